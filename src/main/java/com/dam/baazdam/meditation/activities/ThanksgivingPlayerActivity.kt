/*
 * Inflates its player layout through view binding and sets it as the content. It adds no other
 * logic.
 */
package com.dam.baazdam.meditation.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dam.baazdam.meditation.databinding.ActivityThanksgivingPlayerBinding

class ThanksgivingPlayerActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate. Reading it earlier throws, since it is lateinit.
     */
    private lateinit var binding: ActivityThanksgivingPlayerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityThanksgivingPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
