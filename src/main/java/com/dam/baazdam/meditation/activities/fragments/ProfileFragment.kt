/*
 * Profile tab that shows the account's name, phone number and remaining premium days, above a menu
 * whose rows open activities or bottom sheets. Account text is read from AccountUtilities when the
 * view is created and again on every onResume, so changes made in launched screens, such as a new
 * name, appear on return. The background-sound switch starts from the PrefManager value and writes
 * each change back to it. The back button asks the host MainActivity to switch to HomeFragment.
 */
package com.dam.baazdam.meditation.activities.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dam.baazdam.meditation.R
import com.dam.baazdam.meditation.activities.ChangeNameActivity
import com.dam.baazdam.meditation.activities.JournalListActivity
import com.dam.baazdam.meditation.activities.LogoutActivity
import com.dam.baazdam.meditation.activities.MainActivity
import com.dam.baazdam.meditation.activities.NotificationsActivity
import com.dam.baazdam.meditation.activities.PurchasedCoursesActivity
import com.dam.baazdam.meditation.activities.SettingsActivity
import com.dam.baazdam.meditation.activities.SubscriptionStatusActivity
import com.dam.baazdam.meditation.activities.sheets.AboutUsBottomSheet
import com.dam.baazdam.meditation.activities.sheets.ContactBottomSheet
import com.dam.baazdam.meditation.activities.sheets.CopyRightBottomSheet
import com.dam.baazdam.meditation.databinding.FragmentProfileBinding
import com.dam.baazdam.meditation.providers.PrefManager
import com.dam.baazdam.meditation.utils.AccountUtilities
import com.dam.baazdam.meditation.utils.Utilities
import com.dam.baazdam.meditation.views.AdvancedSwitch

@Suppress("DEPRECATION")
class ProfileFragment : Fragment() {

    /**
     * Assigned in onCreateView; onViewCreated and onResume both read it, so they depend on that
     * call order.
     */
    private lateinit var binding: FragmentProfileBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateAccountInfo()

        val prefManager = PrefManager(requireContext())

        // The stored preference sets the starting state before the listener below is assigned, so
        // this call is not written back through it.
        binding.switchBackgroundSound.setChecked(prefManager.enableSoundtrack, false)
        binding.switchBackgroundSound.listener = object : AdvancedSwitch.Listener {
            override fun onChecked(checked: Boolean) {
                // The preference always mirrors the switch's new state.
                if (checked)
                    prefManager.enableSoundtrack = true
                else
                    prefManager.enableSoundtrack = false
            }
        }

        // The profile image, the premium-days button and the subscription row all open
        // SubscriptionStatusActivity.
        binding.imgProfile.setOnClickListener(View.OnClickListener {
            startActivity(Intent(context, SubscriptionStatusActivity::class.java))
        })

        binding.containerShowContentSource.setOnClickListener {
            val copyRightBottomSheet = CopyRightBottomSheet()
            copyRightBottomSheet.isCancelable = true
            // The sheet is shown only while the fragment has an activity; otherwise the tap does
            // nothing.
            activity?.supportFragmentManager?.let { copyRightBottomSheet.show(it, "CopyRightBottomSheet") }
        }

        binding.btnPremiumDiffDays.setOnClickListener {
            startActivity(Intent(context, SubscriptionStatusActivity::class.java))
        }

        binding.containerConfigPurchasedCourses.setOnClickListener {
            startActivity(Intent(activity, PurchasedCoursesActivity::class.java))
        }

        binding.containerConfigProfile.setOnClickListener {
            startActivity(Intent(activity, ChangeNameActivity::class.java))
        }

        binding.containerConfigJournal.setOnClickListener {
            startActivity(Intent(activity, JournalListActivity::class.java))
        }

        binding.containerConfigBackgroundSound.setOnClickListener {
            // The row forwards its tap to the switch, so the whole row acts as the control.
            binding.switchBackgroundSound.toggle()
        }

        binding.containerSubscriptionStatus.setOnClickListener {
            startActivity(Intent(context, SubscriptionStatusActivity::class.java))
        }

        binding.containerConfigSettings.setOnClickListener {
            startActivity(Intent(activity, SettingsActivity::class.java))
        }

        binding.containerConfigNotifications.setOnClickListener {
            startActivity(Intent(activity, NotificationsActivity::class.java))
        }
        // The row is hidden right after its listener is set, so this entry does not appear in the
        // menu.
        binding.containerConfigNotifications.visibility = View.GONE

        binding.containerConfigContactUs.setOnClickListener {
            val contactBottomSheet = ContactBottomSheet()
            contactBottomSheet.isCancelable = true
            activity?.supportFragmentManager?.let { contactBottomSheet.show(it, "ContactBottomSheet") }
        }

        binding.containerConfigAboutUs.setOnClickListener {
            val aboutUsBottomSheet = AboutUsBottomSheet()
            aboutUsBottomSheet.isCancelable = true
            activity?.supportFragmentManager?.let { aboutUsBottomSheet.show(it, "AboutUsBottomSheet") }
        }

        // The cast requires the host activity to be MainActivity; any other host throws
        // ClassCastException.
        binding.btnBackward.setOnClickListener {
            (activity as MainActivity).changeFragment(R.id.HomeFragment)
        }

        binding.btnLogout.setOnClickListener {
            startActivity(Intent(activity, LogoutActivity::class.java))
        }

        // Here the version is passed as a getString format argument, unlike the plain "%s"
        // replacement in updateAccountInfo.
        val versionName = activity?.let { Utilities.getVersionName(it) }
        binding.txtVersion.text = getString(R.string.version_placeholder, versionName)
    }

    override fun onResume() {
        super.onResume()
        // Rereads the account so edits made in screens opened from here are shown on return.
        updateAccountInfo()
    }

    private fun updateAccountInfo() {
        binding.txtFullName.text = AccountUtilities.getFullName()
        binding.txtPhoneNumber.text = AccountUtilities.getPhoneNumber()

        // Without active premium the button is hidden, so a stale day count is not left visible
        // after premium ends; with it, the day count replaces "%s" as plain text.
        if (AccountUtilities.hasActivePremium()) {
            val premiumDiffDays = AccountUtilities.getAccountPremiumDiffDays()
            val premiumDiffDaysText = getString(R.string.premium_diff_days_placeholder).replace("%s", premiumDiffDays.toString())
            binding.btnPremiumDiffDays.text = premiumDiffDaysText
            binding.btnPremiumDiffDays.visibility = View.VISIBLE
        } else {
            binding.btnPremiumDiffDays.visibility = View.GONE
        }
    }
}
