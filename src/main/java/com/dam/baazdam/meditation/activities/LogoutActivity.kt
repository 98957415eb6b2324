/*
 * Asks the user to confirm logout in a non-cancelable dialog that is the activity's only UI, and
 * on confirm asks the server to log out. The activity's life follows the dialog: any dismissal
 * finishes it, and onDestroy dismisses it. serverLogout shows the spinner and uses isLoading to
 * block repeat taps until the callback answers. doLogout then clears the local account and
 * restarts the app at StartActivity with no earlier screens left behind.
 */
package com.dam.baazdam.meditation.activities

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import com.dam.baazdam.meditation.R
import com.dam.baazdam.meditation.models.ApiResponse
import com.dam.baazdam.meditation.network.ApiController
import com.dam.baazdam.meditation.utils.AccountUtilities
import com.dam.baazdam.meditation.utils.ViewUtilities
import com.github.ybq.android.spinkit.SpinKitView

class LogoutActivity : AppCompatActivity() {

    /**
     * Assigned from the dialog's layout in onCreate, so serverLogout must not run before onCreate.
     */
    lateinit var spinKit: SpinKitView
    private lateinit var dialog: Dialog

    private var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // With cancel disabled, Back and outside taps do nothing; only the buttons end the dialog.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.activity_logout)

        val btnLogout = dialog.findViewById<AppCompatButton>(R.id.btnLogout)
        val btnCancel = dialog.findViewById<AppCompatButton>(R.id.btnCancel)
        val btnClose = dialog.findViewById<AppCompatImageButton>(R.id.btnClose)
        spinKit = dialog.findViewById(R.id.spinKit)

        // Dismissing also fires the dismiss listener, which calls finish, so finish runs twice
        // here with the same result.
        btnCancel.setOnClickListener {
            dialog.dismiss()
            finish()
        }

        // The dialog stays, with its spinner, until the logout request answers.
        btnLogout.setOnClickListener {
            serverLogout(this@LogoutActivity)
        }

        btnClose.setOnClickListener {
            btnCancel.performClick()
        }

        // Every path that closes the dialog, including Cancel, Close and onDestroy's own dismiss,
        // ends the activity through this listener.
        dialog.setOnDismissListener {
            finish()
        }

        dialog.show()

    }

    /**
     * finishAffinity closes the activities of this task that share its affinity, so Back from
     * StartActivity cannot return to signed-in screens.
     */
    fun doLogout() {

        AccountUtilities.logout()

        val intent = Intent(this@LogoutActivity, StartActivity::class.java)
        startActivity(intent)
        finishAffinity()

    }

    fun serverLogout(context: Context) {

        // Ignores repeat taps on Logout while a request is in flight.
        if (isLoading) {
            return
        }

        val params: HashMap<String, String> = HashMap()
        params["example"] = ""

        isLoading = true
        spinKit.visibility = View.VISIBLE

        ApiController.request(
            context,
            ApiController.LOGOUT,
            params,
            object : ApiController.ServerCallback {

                override fun onResponse(apiResponse: ApiResponse?) {

                    isLoading = false
                    spinKit.visibility = View.INVISIBLE

                    // Logs out locally only when status is true and data is present. Any other
                    // response keeps the session and the dialog, and shows an error.
                    if (apiResponse != null && apiResponse.status && apiResponse.data != null) {

                        doLogout()

                    } else {
                        ViewUtilities.customErrorToast(this@LogoutActivity, getString(R.string.api_error))
                    }

                }

                // Unlike a negative server response, a request that fails outright still clears
                // the local session and leaves to StartActivity.
                override fun onFailed(errorMessage: String?) {

                    isLoading = false
                    spinKit.visibility = View.INVISIBLE

                    doLogout()

                }

            })

    }

    override fun onDestroy() {
        // The dialog goes with the activity; its listener is dropped first, so finish() does not
        // end a recreated activity.
        dialog.setOnDismissListener(null)
        dialog.dismiss()
        super.onDestroy()
    }

}
