/*
 * Verifies a phone number with a one-time code and signs the user in, and lets them ask for a new
 * code once a two-minute countdown ends. The verify button sends the phone and the entered code to
 * the server. On a token it stores the account data in PrefManager and opens MainActivity as the
 * only screen left. A CountDownTimer and a resend click share the needResendCode flag, and both
 * network calls share isLoading, so only one request runs at a time. The timer is created and
 * started in onCreate and cancelled in onDestroy.
 */
package com.dam.baazdam.meditation.activities

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.dam.baazdam.meditation.AppController
import com.dam.baazdam.meditation.R
import com.dam.baazdam.meditation.databinding.ActivityVerifyPhoneBinding
import com.dam.baazdam.meditation.models.ApiResponse
import com.dam.baazdam.meditation.network.ApiController
import com.dam.baazdam.meditation.providers.PrefManager
import com.dam.baazdam.meditation.utils.ViewUtilities
import com.otpview.OTPListener

@Suppress("PrivatePropertyName")
class VerifyPhoneActivity : AppCompatActivity() {
    lateinit var binding: ActivityVerifyPhoneBinding
    /**
     * Assigned in onCreate before onDestroy can cancel it; the resend path restarts this same
     * instance.
     */
    lateinit var timer: CountDownTimer
    /**
     * Set to true just before either request and cleared in every callback, so taps on verify or
     * retry are dropped while a call is pending.
     */
    var isLoading: Boolean = false
    /**
     * Read from the "PHONE" extra; while empty, the description shows "?" and verify is refused at
     * the input check.
     */
    private var phone: String = ""
    /**
     * Becomes true only when the countdown reaches zero or a resend attempt fails, and it is the
     * only thing that lets the retry text send a request.
     */
    private var needResendCode: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVerifyPhoneBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.statusBarColor = ContextCompat.getColor(this, R.color.darkPrimary)

        binding.btnBackward.setOnClickListener {
            finish()
        }

        val spannableString = SpannableString(getString(R.string.privacy_hint))
        // Colors characters 56 through 69 of the hint (the end index is exclusive), so the string
        // resource must be at least 70 characters long in every locale or setSpan throws
        // IndexOutOfBoundsException.
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FA9EAE")), 56, 70, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.txtPrivacyHint.text = spannableString

        val extras: Bundle? = intent.extras
        phone = extras?.getString("PHONE", "")!!
        if (phone.isNotEmpty()) {
            binding.txtDescription.text = String.format(getString(R.string.verify_description_placeholder), phone)
        } else {
            binding.txtDescription.text = String.format(getString(R.string.verify_description_placeholder), "?")
        }
        binding.otpInput.requestFocusOTP()
        binding.txtPrivacyHint.setOnClickListener{ ViewUtilities.openPrivacyDialog(this) }
        binding.btnVerify.setOnClickListener {
            if (isLoading) return@setOnClickListener
            val otp = binding.otpInput.otp
            // Both values are required; with either one missing no request is made.
            if (otp.isNullOrEmpty() || phone.isEmpty()) {
                ViewUtilities.customErrorToast(this, getString(R.string.params_required))
                return@setOnClickListener
            }
            val request: HashMap<String, String> = HashMap()
            request["msisdn"] = phone
            request["code"] = otp


            isLoading = true
            // The body carries only msisdn and code; the outcome arrives in onResponse or
            // onFailed.
            ApiController.request(this, ApiController.VERIFY, request, object : ApiController.ServerCallback {
                    override fun onResponse(apiResponse: ApiResponse?) {
                        isLoading = false
                        // A null response only clears the loading flag, and no message is shown.
                        apiResponse?.let {
                            if (it.status) {
                                val accountToken = it.data?.token
                                // A success status without a token clears the code boxes so the
                                // user can type the code again, with no message.
                                if (accountToken.isNullOrEmpty()) {
                                    binding.otpInput.setOTP("")
                                } else {
                                    ViewUtilities.customSuccessToast(AppController.appContext, getString(R.string.login_success))

                                    // Preferences are written before MainActivity starts, so that
                                    // activity can read the new token and profile.
                                    val prefManager = PrefManager(this@VerifyPhoneActivity)
                                    prefManager.accountToken = accountToken
                                    // Stays false when no profile comes back; it turns true only
                                    // for a profile whose first name is null or empty.
                                    var needCompleteProfile = false
                                    val profile = it.data?.profile
                                    profile?.let { user ->
                                        if (!user.first_name.isNullOrEmpty()) {
                                            prefManager.accountFirstName = user.first_name
                                        } else {
                                            needCompleteProfile = true
                                        }
                                        user.last_name.let { lastName ->
                                            if (!lastName.isNullOrEmpty()){
                                                prefManager.accountLastName = lastName
                                            }
                                        }
                                        // These four values are copied as received, with no empty
                                        // check like the one on the names.
                                        prefManager.accountPremiumExpireDate = user.premium_expire_date
                                        prefManager.accountPremiumExpireDateSolar = user.solar_premium_expire_date
                                        prefManager.accountVIP = user.is_vip
                                        prefManager.accountDiffDays = user.diff_days
                                    }

                                    val mainIntent =  Intent(this@VerifyPhoneActivity, MainActivity::class.java)
                                    mainIntent.putExtra("NEED_COMPLETE_PROFILE", needCompleteProfile)
                                    startActivity(mainIntent)
                                    // Also closes the activities below this one in the task, so
                                    // Back cannot return to the sign-in screens.
                                    finishAffinity()
                                }
                            } else {
                                // Maps server error codes to messages; OTP_INVALID and
                                // INVALID_CODE_FORMAT share the same text, and any unknown code
                                // gets the generic API error.
                                when (it.error) {
                                    "INVALID_PHONE_FORMAT" -> ViewUtilities.customErrorToast(this@VerifyPhoneActivity, getString(R.string.phone_number_format_error))
                                    "SERVER_INTERNAL_ERROR" -> ViewUtilities.customErrorToast(this@VerifyPhoneActivity, getString(R.string.server_internal_error))
                                    "OTP_EXPIRED" -> ViewUtilities.customErrorToast(this@VerifyPhoneActivity, getString(R.string.otp_expired))
                                    "OTP_INVALID" -> ViewUtilities.customErrorToast(this@VerifyPhoneActivity, getString(R.string.login_failed))
                                    "INVALID_CODE_FORMAT" -> ViewUtilities.customErrorToast(this@VerifyPhoneActivity, getString(R.string.login_failed))
                                    else -> ViewUtilities.customErrorToast(this@VerifyPhoneActivity, getString(R.string.api_error))
                                }
                            }
                        }
                    }

                    // The entered code is kept, so the user can simply tap verify again.
                    override fun onFailed(errorMessage: String?) {
                        isLoading = false
                    }
                })
        }

        // Both callbacks are empty, so filling every box does not submit; only the button does.
        binding.otpInput.setOtpListener(object : OTPListener{
            override fun onInteractionListener() {
            }
            override fun onOTPComplete(otp: String) {
            }
        })

        // Runs for 120000 ms with a tick every 1000 ms; for example 59400 ms left gives 59 seconds
        // in the text, while anything under 1000 ms gives 0 and shows the retry prompt.
        timer = object : CountDownTimer(120000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Stops view updates once the activity is closing.
                if (this@VerifyPhoneActivity.isFinishing) return
                val seconds = (millisUntilFinished / 1000).toInt()
                if (seconds == 0) {
                    binding.txtTryAgain.text = getString(R.string.retry_send_verify_code)
                    binding.txtTryAgain.setTypeface(binding.txtTryAgain.typeface, Typeface.BOLD)
                    binding.txtTryAgain.setTextColor(Color.parseColor("#023047"))
                    needResendCode = true
                } else {
                    needResendCode = false
                    binding.txtTryAgain.visibility = View.VISIBLE
                    // The placeholder is filled by literal text replacement of "%s" rather than by
                    // String.format.
                    binding.txtTryAgain.text = getString(R.string.retry_send_verify_code_placeholder).replace("%s", seconds.toString(), false)
                }
            }
            // The last tick can come above one second, or not at all when the phone slept, so the
            // end shows the retry prompt as a zero tick does.
            override fun onFinish() {
                onTick(0)
            }
        }
        timer.start()

        binding.txtTryAgain.setOnClickListener {
            if (isLoading) return@setOnClickListener
            // Taps during the countdown do nothing; the flag is cleared at once, so a double tap
            // sends only one request.
            if (needResendCode) {
                needResendCode = false

                val request: HashMap<String, String> = HashMap()
                // A new code is requested from the LOGIN endpoint with the phone number alone.
                request["msisdn"] = phone

                isLoading = true
                ApiController.request(this, ApiController.LOGIN, request, object : ApiController.ServerCallback {
                        override fun onResponse(apiResponse: ApiResponse?) {
                            isLoading = false
                            // Only a sent code restarts the countdown; any other answer allows
                            // another try.
                            needResendCode = apiResponse?.status != true
                            apiResponse?.let {
                                if (it.status) {
                                    // Restarts the full two-minute countdown, and its ticks redraw
                                    // the countdown text.
                                    timer.start()
                                } else {
                                    when (it.error) {
                                        "INVALID_PHONE_FORMAT" -> ViewUtilities.customErrorToast(this@VerifyPhoneActivity, getString(R.string.phone_number_format_error))
                                        "SERVER_INTERNAL_ERROR" -> ViewUtilities.customErrorToast(this@VerifyPhoneActivity, getString(R.string.server_internal_error))
                                        else -> ViewUtilities.customErrorToast(this@VerifyPhoneActivity, getString(R.string.api_error))
                                    }
                                }
                            } ?: ViewUtilities.customErrorToast(this@VerifyPhoneActivity, getString(R.string.api_error))
                        }

                        override fun onFailed(errorMessage: String?) {
                            isLoading = false
                            // The timer is not restarted, so the retry prompt stays on screen and
                            // tapping it tries again.
                            needResendCode = true
                        }
                    })
            }
        }
    }

    override fun onDestroy() {
        // Without this, pending ticks would keep running after the activity is destroyed and write
        // to its views.
        timer.cancel()
        super.onDestroy()
    }
}
