// Stand-in for the OTP input library's com.otpview.OTPTextView: a single digits-only input field
// limited to the code length (5 unless the layout sets app:length). The listener hears every
// change and, once the code has the full length, onOTPComplete.
package com.otpview

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class OTPTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    private val length =
        attrs?.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "length", 5) ?: 5
    private var otpListener: OTPListener? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(length))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val listener = otpListener ?: return
                listener.onInteractionListener()
                val code = s?.toString().orEmpty()
                if (code.length == length) listener.onOTPComplete(code)
            }
        })
    }

    val otp: String?
        get() = text?.toString()

    fun setOTP(otp: String) {
        setText(otp)
    }

    fun requestFocusOTP() {
        requestFocus()
    }

    fun setOtpListener(listener: OTPListener) {
        otpListener = listener
    }
}
