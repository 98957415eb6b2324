/*
 * Login entry screen. It colors a fixed character range of the privacy hint text and makes the
 * whole hint open the privacy dialog through ViewUtilities. The phone-number button starts
 * LoginViaPhoneActivity.
 */
package com.dam.baazdam.meditation.activities

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.dam.baazdam.meditation.R
import com.dam.baazdam.meditation.databinding.ActivityLoginBinding
import com.dam.baazdam.meditation.utils.ViewUtilities

/**
 * Activity for user Login ----------------------------------------------------------------------->
 */

class LoginActivity : AppCompatActivity(){
    private lateinit var binding: ActivityLoginBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        window.statusBarColor = ContextCompat.getColor(this,R.color.darkPrimary)
        val privacySpan = SpannableString(getString(R.string.privacy_hint))
        // These are character offsets into the privacy_hint text; the end is exclusive, so
        // characters 56 to 69 get the color. The text must be at least 70 characters long, or
        // setSpan throws an IndexOutOfBoundsException. Any change to the text or a translation
        // needs these offsets checked.
        val startSpanPoint = 56
        val endSpanPoint = 70
        privacySpan.setSpan(ForegroundColorSpan(
            Color.parseColor("#FA9EAE")),
            startSpanPoint, endSpanPoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.txtPrivacyHint.text = privacySpan
        // The listener is on the whole text view, so tapping anywhere in the hint opens the
        // dialog, not only the colored range.
        binding.txtPrivacyHint.setOnClickListener {
            ViewUtilities.openPrivacyDialog(this)
        }
        binding.btnLoginAsGuest.setOnClickListener {

        }
        binding.btnLoginViaPhoneNumber.setOnClickListener {
            val nextIntent = Intent(this, LoginViaPhoneActivity::class.java)
            startActivity(nextIntent)
        }

    }
}
