/*
 * Offers a bottom sheet of support channels, where each button hands the user to email, Telegram,
 * WhatsApp, SMS, Bale or a Rubika details dialog. Most buttons build an Intent and start it.
 * WhatsApp and SMS catch ActivityNotFoundException and show an error toast instead of crashing.
 * The Rubika button builds a custom AlertDialog whose copy buttons go through
 * copyPlainTextToClipboard, which writes to the clipboard and confirms with a success toast.
 */
package com.dam.baazdam.meditation.activities.sheets

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.dam.baazdam.meditation.AppController
import com.dam.baazdam.meditation.R
import com.dam.baazdam.meditation.databinding.BottomSheetContactUsBinding
import com.dam.baazdam.meditation.utils.Utilities
import com.dam.baazdam.meditation.utils.ViewUtilities
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ContactBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: BottomSheetContactUsBinding

    companion object {
        const val TAG = "ContactBottomSheet"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetContactUsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /* Email */
        binding.btnEmail.setOnClickListener {
            // ACTION_SENDTO with a mailto URI matches only apps that handle mail addresses, and
            // the chooser lets the user pick one each time.
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:${AppController.appSupportEmail}")
            }
            startActivity(Intent.createChooser(intent, getString(R.string.send_feedback)))
        }

        /* Telegram */
        binding.btnTelegramSupport.setOnClickListener {
            Utilities.launchTelegram(it.context, AppController.appSupportTelegram)
        }

        /* WhatsApp */
        binding.btnWhatsAppSupport.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("https://wa.me/980000000000")
                // Because the intent is limited to the WhatsApp package, no browser takes the link
                // when the app is missing; startActivity then throws, and the catch turns that
                // into a toast.
                setPackage("com.whatsapp")
            }

            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                ViewUtilities.customErrorToast(requireActivity(), getString(R.string.whatsapp_not_installed))
            }
        }

        /* SMS */
        binding.btnSms.setOnClickListener {
            // A device without an SMS app, such as a tablet, throws ActivityNotFoundException.
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_SENDTO, Uri.parse("smsto:+980000000000")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                ViewUtilities.customErrorToast(requireActivity(), getString(R.string.not_available_now))
            }
        }

        /* Bale */
        binding.btnBale.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://ble.ir/example_channel")))
        }

        /* Rubika */
        binding.btnRubika.setOnClickListener {
            // A null parent is passed because the dialog supplies the container once setView is
            // called, so the layout root's own layout parameters are not applied.
            val dialogView =
                LayoutInflater.from(requireContext()).inflate(R.layout.dialog_rubika_support, null)

            // The dialog is created before the buttons are wired so that the confirm handler can
            // capture it and dismiss it.
            val dialog =
                AlertDialog.Builder(requireContext()).setView(dialogView).create()

            dialogView.findViewById<AppCompatTextView>(R.id.dialogRubikaTitle).text =
                getString(R.string.send_rubika)

            dialogView.findViewById<AppCompatTextView>(R.id.dialogRubikaMessage).text =
                getString(R.string.contact_rubika_support_message)

            dialogView.findViewById<AppCompatButton>(R.id.dialogRubikaBtnCopyPhone)
                .setOnClickListener {
                    copyPlainTextToClipboard(
                        getString(R.string.dialog_rubika_copy_phone),
                        getString(R.string.rubika_support_phone)
                    )
                }

            dialogView.findViewById<AppCompatButton>(R.id.dialogRubikaBtnCopyId)
                .setOnClickListener {
                    copyPlainTextToClipboard(
                        getString(R.string.dialog_rubika_copy_id),
                        getString(R.string.rubika_support_username)
                    )
                }

            dialogView.findViewById<AppCompatButton>(R.id.dialogRubikaBtnConfirm)
                .setOnClickListener {
                    dialog.dismiss()
                }

            // A transparent window background lets the layout's own background show instead of the
            // default dialog frame.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            dialog.show()
        }
    }

    /**
     * label is the clip description shown by the system and text is what gets pasted; at both call
     * sites these come from string resources.
     */
    private fun copyPlainTextToClipboard(label: String, text: String) {
        val clipboard =
            requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))

        ViewUtilities.customSuccessToast(requireContext(), getString(R.string.copied_to_clipboard))
    }
}
