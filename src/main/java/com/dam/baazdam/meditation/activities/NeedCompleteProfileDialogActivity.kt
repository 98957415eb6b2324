/*
 * Shows a dialog, which Back and outside taps cannot close, telling the user to complete their
 * profile. The accept button opens ChangeNameActivity, and any dismissal of the dialog also
 * finishes this activity.
 */
package com.dam.baazdam.meditation.activities

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.dam.baazdam.meditation.R

class NeedCompleteProfileDialogActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        val content = getString(R.string.need_complete_profile_content)

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.activity_need_complete_profile)

        val txtContent = dialog.findViewById<AppCompatTextView>(R.id.txtContent)
        val btn = dialog.findViewById<AppCompatButton>(R.id.btnAccept)

        txtContent.text = content

        btn.setOnClickListener {
            // Dismissing first fires the dismiss listener, which calls finish. startActivity is
            // still called afterward, so ChangeNameActivity opens as this activity closes.
            dialog.dismiss()
            val intent = Intent(this@NeedCompleteProfileDialogActivity, ChangeNameActivity::class.java)
            startActivity(intent)
            finish()
        }

        dialog.setOnDismissListener {
            finish()
        }

        dialog.show()

    }

}
