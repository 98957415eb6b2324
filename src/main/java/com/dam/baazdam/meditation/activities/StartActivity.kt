/*
 * Decides which screen opens at launch and then closes itself. If the intro flag is not set it
 * opens the intro. With a stored token it goes straight to the main screen when offline, or
 * fetches the profile when online, saves its fields to PrefManager and then opens the main screen.
 * With no token it opens the no-internet screen when offline and phone login when online. The
 * profile callbacks share the isLoading flag and the spinner with onCreate, and they check
 * isFinishing because a response can arrive twice.
 */
package com.dam.baazdam.meditation.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.dam.baazdam.meditation.R
import com.dam.baazdam.meditation.databinding.ActivityStartBinding
import com.dam.baazdam.meditation.models.ApiResponse
import com.dam.baazdam.meditation.network.ApiController
import com.dam.baazdam.meditation.notifications.MeditationReminderScheduler
import com.dam.baazdam.meditation.providers.PrefManager
import com.dam.baazdam.meditation.utils.AccountUtilities
import com.dam.baazdam.meditation.utils.Utilities

class StartActivity : AppCompatActivity() {

    private lateinit var binding: ActivityStartBinding

    /**
     * Blocks a second profile request while one is pending. Both callbacks clear it.
     */
    private var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStartBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val context = this@StartActivity
        window.statusBarColor = ContextCompat.getColor(context, R.color.darkPrimary)

        // This call comes before any routing branch, so it runs on every launch whatever screen
        // opens next.
        MeditationReminderScheduler.onAppOpened(context)
        val versionName = Utilities.getVersionName(context)
        binding.txtVersion.text = getString(R.string.version_placeholder, versionName)

        // The checks run in this order: intro flag, then token, then connectivity. A user who has
        // not seen the intro never reaches login, even with a saved token.
        val isIntroSubmit = PrefManager(context).isIntroSubmit
        if (isIntroSubmit) {
            val token = AccountUtilities.getAccountToken()
            if (!token.isNullOrEmpty()) {
                if (!Utilities.isNetworkConnected(context)) {
                    openMainActivity()
                } else {
                    // Stays open until the profile request completes
                    loadUserInfo(context)
                }
                // This skips the shared finish() at the end. openMainActivity already finishes,
                // and the online path must keep this activity alive for its callbacks.
                return
            } else {
                if (!Utilities.isNetworkConnected(context)) {
                    startActivity(Intent(context, NoInternetActivity::class.java))
                    finish()
                    // finish() was just called, so returning avoids reaching the second finish()
                    // below.
                    return
                } else {
                    startActivity(Intent(context, LoginViaPhoneActivity::class.java))
                }
            }
        } else {
            startActivity(Intent(context, IntroActivity::class.java))
        }
        // Only the intro and phone-login routes fall through to here.
        finish()
    }

    /**
     * Shows the spinner and sends GET_PROFILE with an empty parameter map. Every outcome ends by
     * opening the main screen or, on a forced logout, relaunching this router.
     */
    fun loadUserInfo(context: Context) {
        if (isLoading) {
            return
        }
        isLoading = true

        val params = HashMap<String, String>()
        binding.spinKit.visibility = View.VISIBLE
        ApiController.request(context, ApiController.GET_PROFILE, params, object : ApiController.ServerCallback {
            override fun onResponse(apiResponse: ApiResponse?) {
                isLoading = false
                binding.spinKit.visibility = View.INVISIBLE
                // A failed or empty response opens the main screen with the account data already
                // saved, as when offline, unless the cached answer already did.
                if (apiResponse == null || !apiResponse.status || apiResponse.data == null) {
                    if (!isFinishing) openMainActivity()
                    return
                }
                // The null check above ensures data is non-null at this point.
                val data = apiResponse.data!!
                // If profile is null, the stored account fields keep their earlier values, but the
                // main screen still opens.
                data.profile?.let {
                    PrefManager(context).accountFirstName = it.first_name
                    PrefManager(context).accountLastName = it.last_name
                    PrefManager(context).accountPremiumExpireDate = it.premium_expire_date
                    PrefManager(context).accountPremiumExpireDateSolar = it.solar_premium_expire_date
                    PrefManager(context).accountVIP = it.is_vip
                    PrefManager(context).accountDiffDays = it.diff_days
                }
                // The cached answer and the fresh one both arrive here; only the first opens the main screen.
                if (isFinishing) return
                val intent = Intent(this@StartActivity, MainActivity::class.java)
                startActivity(intent)
                finish()
            }

            override fun onFailed(errorMessage: String?) {
                isLoading = false
                binding.spinKit.visibility = View.INVISIBLE
                // Connectivity is checked before the message. When offline, even a FORCE_LOGOUT
                // failure opens the main screen.
                if (!Utilities.isNetworkConnected(this@StartActivity)) {
                    openMainActivity()
                    return
                }
                // A server-forced logout clears the account, finishes this task's activities and
                // relaunches this router. Any other failure, with or without a message, opens the
                // main screen as when offline, unless the cached answer already did.
                if (errorMessage == "FORCE_LOGOUT") {
                    AccountUtilities.logout()
                    finishAffinity()
                    // The new instance routes again from the start, using whatever account state
                    // logout() leaves.
                    startActivity(Intent(this@StartActivity, StartActivity::class.java))
                } else if (!isFinishing) {
                    openMainActivity()
                }
            }
        })
    }

    /**
     * Finishing here means Back from the main screen does not return to this router.
     */
    private fun openMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    fun checkAppUpdate() {}
}
