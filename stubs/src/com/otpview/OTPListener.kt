// Stand-in for the OTP input library's com.otpview.OTPListener.
package com.otpview

interface OTPListener {
    fun onInteractionListener()
    fun onOTPComplete(otp: String)
}
