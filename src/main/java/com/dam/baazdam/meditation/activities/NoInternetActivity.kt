/*
 * Shown when there is no network connection. The retry button checks connectivity through
 * Utilities.isNetworkConnected and, if connected, restarts the app from its launch activity;
 * otherwise it shows an error toast and the screen stays.
 */
package com.dam.baazdam.meditation.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.dam.baazdam.meditation.R
import com.dam.baazdam.meditation.databinding.ActivityNoInternetBinding
import com.dam.baazdam.meditation.utils.Utilities
import com.dam.baazdam.meditation.utils.ViewUtilities
import kotlin.system.exitProcess

class NoInternetActivity : AppCompatActivity() {

    private lateinit var binding: ActivityNoInternetBinding

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = ActivityNoInternetBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Uses a status bar color for this screen that differs from the app's other screens.
        window.statusBarColor = ContextCompat.getColor(this, R.color.no_internet_color)

        binding.btnTryAgain.setOnClickListener {

            if (Utilities.isNetworkConnected(this)) {
                restartApp()
            } else {
                ViewUtilities.customErrorToast(applicationContext, getString(R.string.no_internet_title))
            }

        }

    }

    /**
     * Closes this task's activities, asks the system to start the package's launch activity, then
     * ends the process with exitProcess(0). The app therefore comes back in a new process, with
     * in-memory state rebuilt from scratch.
     */
    private fun restartApp() {

        val mStartActivity = packageManager.getLaunchIntentForPackage(packageName)

        // finishAffinity runs before startActivity so the relaunched activity does not land on top
        // of the old stack.
        finishAffinity()

        startActivity(mStartActivity)
        exitProcess(0)

    }

    override fun onResume() {

        super.onResume()

    }

    override fun onPause() {

        super.onPause()

    }

}
