/*
 * Inflates its view-binding layout and shows it as the content, with no further behavior.
 */
package com.dam.baazdam.meditation.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dam.baazdam.meditation.databinding.ActivityThanksgivingBinding

class ThanksgivingActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate. Reading it earlier throws, since it is lateinit.
     */
    private lateinit var binding: ActivityThanksgivingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityThanksgivingBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
