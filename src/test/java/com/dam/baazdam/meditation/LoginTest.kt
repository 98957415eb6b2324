/*
 * Drives a new user's phone login from the first screen to the home feed under Robolectric,
 * against the server that TestHost restarts. Each screen is obtained by passing
 * TestHost.launchNext the activity class the previous screen is expected to start, so the steps
 * must run in this order: start, intro, phone form, verification, main. The form's validation and
 * the wrong code are checked through the last toast. The countdown is expired with a simulated
 * deep sleep, and the real code is read back from the server with TestHost.codeFor. The account
 * token in PrefManager marks the login: it is empty after the wrong code and set after the right
 * one.
 */
package com.dam.baazdam.meditation

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dam.baazdam.meditation.activities.IntroActivity
import com.dam.baazdam.meditation.activities.LoginViaPhoneActivity
import com.dam.baazdam.meditation.activities.MainActivity
import com.dam.baazdam.meditation.activities.StartActivity
import com.dam.baazdam.meditation.activities.VerifyPhoneActivity
import com.dam.baazdam.meditation.databinding.ActivityLoginPhoneBinding
import com.dam.baazdam.meditation.providers.PrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * A getter, so each use reads the application of the test that is currently running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** A new user: intro, phone login with its checks, the code the server sent, then the main screen with its data. */
    @Test
    fun newUserLogsInByPhoneAndReachesTheHomeFeed() {
        // Runs before any screen is built, so the first request the app sends goes to the freshly
        // restarted server.
        TestHost.restartServer()
        TestHost.phone()
        Robolectric.buildActivity(StartActivity::class.java).setup()
        val intro = TestHost.launchNext(IntroActivity::class.java)
        // The test expects the intro to hand over to the phone login only after three taps on
        // continue.
        repeat(3) { intro.findViewById<android.view.View>(R.id.btnContinue).performClick() }
        val login = TestHost.launchNext(LoginViaPhoneActivity::class.java)
        // Binds the generated binding to the first child of the content frame, which is the root
        // of the activity's layout, so the form's views are reached as typed fields.
        val form = ActivityLoginPhoneBinding.bind(login.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))

        form.btnLogin.performClick()
        assertEquals(app.getString(R.string.params_required), TestHost.lastToast())
        // Five digits must fail the format check, while the eleven-digit number starting with 09
        // used below must pass it.
        form.edtPhoneNumber.setText("12345")
        form.btnLogin.performClick()
        assertEquals(app.getString(R.string.phone_number_format_error), TestHost.lastToast())

        val phone = "09123334455"
        form.edtPhoneNumber.setText(phone)
        form.btnLogin.performClick()
        val verify = TestHost.launchNext(VerifyPhoneActivity::class.java)
        // the phone sleeps while the user waits for the SMS and the countdown runs out: the retry prompt;
        // a resend that fails keeps it, one that goes through counts down again
        val tryAgain = verify.findViewById<TextView>(R.id.txtTryAgain)
        // Deep sleep moves the clock 121 seconds ahead, and idling one second lets the countdown's
        // due callbacks run, so the prompt shows the retry text.
        ShadowSystemClock.simulateDeepSleep(Duration.ofSeconds(121))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(app.getString(R.string.retry_send_verify_code), tryAgain.text.toString())
        // With the network off, the first resend fails and the retry text stays. The second tap,
        // with the network back, must restart the countdown.
        TestHost.setNetwork(false)
        tryAgain.performClick()
        TestHost.setNetwork(true)
        tryAgain.performClick()
        TestHost.waitFor("the countdown to start again") { tryAgain.text.toString() != app.getString(R.string.retry_send_verify_code) }
        val code = TestHost.codeFor(phone)!!
        val otp = verify.findViewById<com.otpview.OTPTextView>(R.id.otpInput)
        // Each digit moves up by one and 9 wraps to 0, so "4829" becomes "5930". Every position
        // then differs from the real code.
        val wrong = code.map { if (it == '9') '0' else it + 1 }.joinToString("")
        otp.setOTP(wrong)
        verify.findViewById<android.view.View>(R.id.btnVerify).performClick()
        TestHost.waitFor("the wrong code's message") { TestHost.lastToast() == app.getString(R.string.login_failed) }
        // A rejected code must not store a token.
        assertTrue(PrefManager(app).accountToken.isNullOrEmpty())

        otp.setOTP(code)
        verify.findViewById<android.view.View>(R.id.btnVerify).performClick()
        val main = TestHost.launchNext(MainActivity::class.java)
        assertFalse(PrefManager(app).accountToken.isNullOrEmpty())
        // The safe calls with ?: 0 treat a view or adapter that is not there yet as not loaded.
        // More than one tag means the strip holds more than a single entry.
        TestHost.waitFor("the home feed, tags and categories") {
            (main.findViewById<ViewGroup>(R.id.feedsContainer)?.childCount ?: 0) > 0 &&
                (main.findViewById<RecyclerView>(R.id.recyclerTags)?.adapter?.itemCount ?: 0) > 1
        }
    }
}
