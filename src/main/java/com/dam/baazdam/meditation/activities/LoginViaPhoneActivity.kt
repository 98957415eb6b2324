/*
 * Lets the user enter a mobile number and asks the server to send a verification code to it.
 * onCreate sets up the screen: it colors a fixed keyword inside the privacy hint, makes the hint
 * open the privacy dialog, and makes the login button check the number and call ApiController with
 * the LOGIN action. updateLoadingState locks the button and the field while a request runs. The
 * callback unlocks them first, then either opens VerifyPhoneActivity or shows an error toast.
 * Focus and the keyboard move to the phone field once the window is ready.
 */
package com.dam.baazdam.meditation.activities

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.dam.baazdam.meditation.R
import com.dam.baazdam.meditation.databinding.ActivityLoginPhoneBinding
import com.dam.baazdam.meditation.models.ApiResponse
import com.dam.baazdam.meditation.network.ApiController
import com.dam.baazdam.meditation.providers.PrefManager
import com.dam.baazdam.meditation.utils.ViewUtilities

class LoginViaPhoneActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginPhoneBinding
    /**
     * Blocks a second submit while a request is pending. Only updateLoadingState changes it.
     */
    private var isLoading = false
    /**
     * Read in onCreate before any request, so it still holds the layout's own label when
     * updateLoadingState(false) restores it.
     */
    private var defaultLoginButtonText: CharSequence = ""

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = ActivityLoginPhoneBinding.inflate(layoutInflater)

        setContentView(binding.root)

        window.statusBarColor = ContextCompat.getColor(
            this,
            R.color.darkPrimary
        )

        defaultLoginButtonText = binding.btnLogin.text

        val hintText = getString(R.string.privacy_hint)

        val spannable = SpannableString(hintText)

        val keyword = "\u0634\u0631\u0627\u06cc\u0637 \u0648 \u0642\u0648\u0627\u0646\u06cc\u0646"

        // indexOf gives -1 when the hint resource lacks the keyword, for example in another
        // translation. The span is then skipped and the hint shows as plain text.
        val start = hintText.indexOf(keyword)

        if (start != -1) {

            // The span covers the range from start up to start + keyword.length, end excluded, so
            // only the keyword itself takes the color.
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#FA9EAE")),
                start,
                start + keyword.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

        }

        binding.txtPrivacyHint.text = spannable

        // The listener is on the whole text view, so a tap anywhere in the hint opens the dialog,
        // not only a tap on the colored keyword.
        binding.txtPrivacyHint.setOnClickListener {

            ViewUtilities.openPrivacyDialog(this)

        }

        binding.btnLogin.setOnClickListener {

            // The button is also disabled while loading, but this check stops any click that still
            // arrives during a request.
            if (isLoading) {
                return@setOnClickListener
            }

            val phoneNumber = binding.edtPhoneNumber.text.toString().trim()

            // The branch order picks the message. For example, "09123456789" is sent, "0912" gets
            // the format error, and an empty or all-space entry, which trim turns to "", gets the
            // required error.
            if (phoneNumber.isNotEmpty() && isValidPhoneNumber(phoneNumber)) {

                binding.edtPhoneNumber.clearFocus()

                hideKeyboard()

                val params: HashMap<String, String> = HashMap()

                params["msisdn"] = phoneNumber

                // Set before the request starts, so a tap during the network call hits the
                // isLoading guard.
                updateLoadingState(true)

                ApiController.request(
                    this,
                    ApiController.LOGIN,
                    params,
                    object : ApiController.ServerCallback {

                        override fun onResponse(apiResponse: ApiResponse?) {

                            // Reset first on every path, so the user can retry after any outcome.
                            updateLoadingState(false)

                            if (apiResponse != null) {

                                if (apiResponse.status) {

                                    // msisdn comes from the server and may be null; it is stored
                                    // in PrefManager as it is.
                                    val phone = apiResponse.data?.msisdn

                                    PrefManager(this@LoginViaPhoneActivity).accountPhone = phone

                                    val intent = Intent(
                                        this@LoginViaPhoneActivity,
                                        VerifyPhoneActivity::class.java
                                    )
                                    // The extra carries the number typed here, not the server's
                                    // msisdn. This activity is not finished, so Back returns to
                                    // it.
                                    intent.putExtra("PHONE", phoneNumber)
                                    startActivity(intent)

                                } else {

                                    // Maps known server error codes to their own messages. Any
                                    // other code, including null, falls to the generic api_error
                                    // text.
                                    when (apiResponse.error) {

                                        "INVALID_PHONE_FORMAT" -> {

                                            ViewUtilities.customErrorToast(
                                                this@LoginViaPhoneActivity,
                                                getString(R.string.phone_number_format_error)
                                            )

                                        }

                                        "SERVER_INTERNAL_ERROR" -> {

                                            ViewUtilities.customErrorToast(
                                                this@LoginViaPhoneActivity,
                                                getString(R.string.server_internal_error)
                                            )

                                        }

                                        else -> {

                                            ViewUtilities.customErrorToast(
                                                this@LoginViaPhoneActivity,
                                                getString(R.string.api_error)
                                            )

                                        }

                                    }

                                }

                            } else {

                                ViewUtilities.customErrorToast(this@LoginViaPhoneActivity, getString(R.string.api_error))

                            }

                        }

                        override fun onFailed(errorMessage: String?) {

                            updateLoadingState(false)

                            // A null, empty or all-space message falls back to api_error. For
                            // example, "  " trims to "", ifEmpty turns it into null, and the
                            // generic text is shown.
                            val message = errorMessage
                                ?.trim()
                                ?.ifEmpty { null }
                                ?: getString(R.string.api_error)

                            ViewUtilities.customErrorToast(this@LoginViaPhoneActivity, message)

                        }

                    }
                )

            } else if (phoneNumber.isNotEmpty()) {

                binding.edtPhoneNumber.error = getString(R.string.phone_number_format_error)

                ViewUtilities.customErrorToast(
                    this@LoginViaPhoneActivity,
                    getString(R.string.phone_number_format_error)
                )

            } else {

                binding.edtPhoneNumber.error = getString(R.string.phone_number_required)

                ViewUtilities.customErrorToast(
                    this@LoginViaPhoneActivity,
                    getString(R.string.params_required)
                )

            }

        }

        // Posting defers the focus request until the decor view runs its queued messages, after
        // setContentView has attached the layout.
        window.decorView.post {
            requestPhoneInputFocus()
        }

    }

    private fun requestPhoneInputFocus() {

        try {

            // Focus comes before showSoftInput because the input method shows for the view that
            // has focus. SHOW_IMPLICIT only requests the keyboard, so the system may decline.
            binding.edtPhoneNumber.requestFocus()

            val imm =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager

            imm.showSoftInput(
                binding.edtPhoneNumber,
                InputMethodManager.SHOW_IMPLICIT
            )

        } catch (e: Exception) {

            e.printStackTrace()

        }

    }

    /**
     * Disabling both the button and the field keeps the submitted number from changing
     * mid-request. The lowered alpha and the loading label show the state.
     */
    internal fun updateLoadingState(loading: Boolean) {

        isLoading = loading

        binding.btnLogin.isEnabled = !loading
        binding.edtPhoneNumber.isEnabled = !loading

        binding.btnLogin.alpha = if (loading) 0.7f else 1f

        binding.btnLogin.text = if (loading) {
            getString(R.string.loading_verification_code)
        } else {
            defaultLoginButtonText
        }

    }

    private fun isValidPhoneNumber(phoneNumber: String): Boolean {

        // Accepts exactly 11 digits that start with "09". "09123456789" matches; "9123456789" and
        // "+989123456789" do not.
        return phoneNumber.matches(Regex("^09\\d{9}$"))

    }

    private fun hideKeyboard() {

        try {

            val imm =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager

            // Uses the phone field's window token to close the keyboard. If this fails, the error
            // is swallowed and the request still goes on.
            imm.hideSoftInputFromWindow(binding.edtPhoneNumber.windowToken, 0)

        } catch (e: Exception) {
            // ignore
        }

    }

}
