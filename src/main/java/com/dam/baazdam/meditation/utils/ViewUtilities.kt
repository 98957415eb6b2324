/*
 * Provides view-level helpers: dp and px conversion using the same densityDpi/160 scale as
 * Utilities, short toasts built from custom error or success layouts, and a launch of
 * PrivacyActivity. Nothing is stored between calls.
 */
package com.dam.baazdam.meditation.utils

import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import com.dam.baazdam.meditation.R
import com.dam.baazdam.meditation.activities.PrivacyActivity

class ViewUtilities {

    companion object {
        fun convertDpToPixel(dp: Float, context: Context): Float {
            return dp * (context.resources
                .displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
        }

        fun convertPixelsToDp(px: Float, context: Context): Float {
            return px / (context.resources
                .displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
        }

        fun customErrorToast(context: Context, message: String) {
            // The layout is inflated with no parent, so its root layout attributes are not
            // applied; it must contain a txtMessage view for the text to be set.
            val toastView =
                LayoutInflater.from(context).inflate(R.layout.custom_error_toast, null)
            val toast = Toast(context)
            toast.duration = Toast.LENGTH_SHORT
            toastView.findViewById<AppCompatTextView>(R.id.txtMessage).text = message
            toast.view = toastView
            toast.show()
        }

        /**
         * Same as customErrorToast, except it inflates custom_success_toast.
         */
        fun customSuccessToast(context: Context, message: String) {
            val toastView =
                LayoutInflater.from(context).inflate(R.layout.custom_success_toast, null)
            val toast = Toast(context)
            toast.duration = Toast.LENGTH_SHORT
            toastView.findViewById<AppCompatTextView>(R.id.txtMessage).text = message
            toast.view = toastView
            toast.show()
        }

        fun openPrivacyDialog(context: Context) {
            // Starts PrivacyActivity as a full activity rather than building a dialog.
            val intent = Intent(context, PrivacyActivity::class.java)
            context.startActivity(intent)
        }
    }
}
