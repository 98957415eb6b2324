/*
 * Shows a notification settings screen with four switches, each mirroring a boolean flag kept by
 * PrefManager. On creation every switch is set from its stored flag. Tapping a row's container
 * then saves the inverse of the switch's current state and toggles the switch, so the stored flag
 * and the switch end up equal. The back button closes the screen.
 */
package com.dam.baazdam.meditation.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dam.baazdam.meditation.databinding.ActivityNotificationsBinding
import com.dam.baazdam.meditation.providers.PrefManager

class NotificationsActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before any view is touched.
     */
    private lateinit var binding: ActivityNotificationsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBackward.setOnClickListener {
            finish()
        }

        // One instance is shared by all four click listeners below.
        val manager = PrefManager(this)

        // Restore the saved states without animating the switches
        binding.switchRememberMeditation.setChecked(manager.rememberMeditationNotify, false)
        binding.switchRememberBreath.setChecked(manager.rememberBreathNotify, false)
        binding.switchRememberCourses.setChecked(manager.rememberCourseNotify, false)
        binding.switchRememberPremium.setChecked(manager.rememberPremiumNotify, false)

        binding.containerRememberMeditation.setOnClickListener {
            // The flag is computed before toggle() runs. For example, a switch that is on stores
            // false, and toggle() then turns it off. Reversing the two steps would save the old
            // state.
            manager.rememberMeditationNotify = ! binding.switchRememberMeditation.isChecked
            binding.switchRememberMeditation.toggle()
        }
        binding.containerRememberBreath.setOnClickListener {
            manager.rememberBreathNotify = ! binding.switchRememberBreath.isChecked
            binding.switchRememberBreath.toggle()
        }
        binding.containerRememberCourses.setOnClickListener {
            manager.rememberCourseNotify = ! binding.switchRememberCourses.isChecked
            binding.switchRememberCourses.toggle()
        }
        binding.containerRememberPremium.setOnClickListener {
            manager.rememberPremiumNotify = ! binding.switchRememberPremium.isChecked
            binding.switchRememberPremium.toggle()
        }
    }
}
