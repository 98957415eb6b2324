/*
 * Shows the privacy text from a raw resource in a cancelable dialog without a title over this
 * activity, and ends the activity whenever the dialog closes. The close and accept buttons both
 * dismiss the dialog and finish; a back press or outside touch finishes through the dismiss
 * listener.
 */
package com.dam.baazdam.meditation.activities

import android.app.Dialog
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import com.dam.baazdam.meditation.R
import com.dam.baazdam.meditation.utils.Utilities

class PrivacyActivity : AppCompatActivity() {

    private lateinit var dialog: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val privacyContent = Utilities.getRawContent(this, R.raw.privacy)

        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.activity_privacy)

        val btnClose: AppCompatImageButton = dialog.findViewById(R.id.btnClose)
        val txtPrivacyContent: AppCompatTextView = dialog.findViewById(R.id.txtPrivacyContent)
        val btnAccept: AppCompatButton = dialog.findViewById(R.id.btnAccept)

        // The text view scrolls by itself, so long content fits inside the dialog.
        txtPrivacyContent.movementMethod = ScrollingMovementMethod()
        txtPrivacyContent.text = privacyContent

        // Both buttons behave the same; accepting stores nothing.
        btnClose.setOnClickListener {
            dialog.dismiss()
            finish()
        }

        btnAccept.setOnClickListener {
            dialog.dismiss()
            finish()
        }

        // Covers dismissal by back press or outside touch, which are possible because the dialog
        // is cancelable.
        dialog.setOnDismissListener {
            finish()
        }

        dialog.show()
    }

    override fun onDestroy() {
        // The dialog goes with the activity; its listener is dropped first, so finish() does not
        // end a recreated activity.
        dialog.setOnDismissListener(null)
        dialog.dismiss()
        super.onDestroy()
    }

}
