/*
 * Lets the user switch between dark and light themes and turn app notifications on or off, saving
 * both choices through PrefManager. A theme change stores the flag, sets AppCompat's night mode
 * and recreates the screen, but only when the choice differs from what is stored. Turning
 * notifications on first requests POST_NOTIFICATIONS on Android 13 and above when it is not yet
 * granted. The permission result and direct toggles both end in applyNotificationToggle, which
 * saves the flag, sets the switch and informs MeditationReminderScheduler.
 */
package com.dam.baazdam.meditation.activities

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import com.dam.baazdam.meditation.databinding.ActivitySettingsBinding
import com.dam.baazdam.meditation.notifications.MeditationReminderScheduler
import com.dam.baazdam.meditation.providers.PrefManager
import com.dam.baazdam.meditation.views.AdvancedSwitch

class SettingsActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySettingsBinding

    private lateinit var prefManager: PrefManager
    private var isUpdatingNotificationSwitch = false
    /**
     * Registered as a field initializer, before the activity starts; a refused permission calls
     * applyNotificationToggle(false), so the switch goes back off.
     */
    private val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        applyNotificationToggle(granted)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBackward.setOnClickListener { finish() }

        prefManager = PrefManager(this)
        binding.switchAppNotifications.setChecked(prefManager.enableAppNotifications, false)
        binding.radioThemeDark.isChecked = prefManager.enableDarkTheme
        binding.radioThemeLight.isChecked = !prefManager.enableDarkTheme

        binding.switchAppNotifications.listener = object : AdvancedSwitch.Listener {
            override fun onChecked(checked: Boolean) {
                // Ignore changes made programmatically in applyNotificationToggle
                if (isUpdatingNotificationSwitch) {
                    return
                }
                handleNotificationToggle(checked)
            }
        }

        // Tapping anywhere on the theme row flips to whichever theme is not checked.
        binding.containerThemeMode.setOnClickListener {
            if (binding.radioThemeDark.isChecked) {
                binding.radioThemeLight.isChecked = true
                applyThemeSelection(prefManager, false)
            } else {
                binding.radioThemeDark.isChecked = true
                applyThemeSelection(prefManager, true)
            }
        }

        binding.radioThemeDark.setOnClickListener {
            applyThemeSelection(prefManager, true)
        }
        binding.radioThemeLight.setOnClickListener {
            applyThemeSelection(prefManager, false)
        }
        binding.containerAppNotifications.setOnClickListener {
            binding.switchAppNotifications.toggle()
        }
    }

    private fun applyThemeSelection(prefManager: PrefManager, enableDarkTheme: Boolean) {
        // An unchanged choice returns early, so tapping the radio that is already checked does not
        // recreate the activity.
        if (prefManager.enableDarkTheme == enableDarkTheme) {
            return
        }

        prefManager.enableDarkTheme = enableDarkTheme
        AppCompatDelegate.setDefaultNightMode(
            if (enableDarkTheme) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        )
        recreate()
    }

    private fun handleNotificationToggle(enabled: Boolean) {
        if (!enabled) {
            applyNotificationToggle(false)
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(
                this,
                "android.permission.POST_NOTIFICATIONS"
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
            return
        }

        applyNotificationToggle(true)
    }

    private fun applyNotificationToggle(enabled: Boolean) {
        prefManager.enableAppNotifications = enabled
        // The flag wraps setChecked, so the listener set in onCreate skips this change instead of
        // sending it back into handleNotificationToggle.
        isUpdatingNotificationSwitch = true
        binding.switchAppNotifications.setChecked(enabled, true)
        isUpdatingNotificationSwitch = false
        // The scheduler is informed on every applied change, including after a refused permission.
        MeditationReminderScheduler.onNotificationsSettingChanged(this, enabled)
    }
}
