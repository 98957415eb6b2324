package com.dam.baazdam.meditation.activities

import android.os.Bundle
import android.text.Editable
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.dam.baazdam.meditation.R
import com.dam.baazdam.meditation.databinding.ActivityChangeNameBinding
import com.dam.baazdam.meditation.models.ApiResponse
import com.dam.baazdam.meditation.network.ApiController
import com.dam.baazdam.meditation.providers.PrefManager
import com.dam.baazdam.meditation.utils.AccountUtilities
import com.dam.baazdam.meditation.utils.ViewUtilities

/**
 * Edits the account's first and last name, opened from the profile tab and from the "complete
 * profile" dialog. The stored names fill the fields; a successful save stores the new names and
 * closes the screen.
 */
class ChangeNameActivity : AppCompatActivity() {

    private lateinit var binding: ActivityChangeNameBinding

    /**
     * Set while UPDATE_PROFILE is in flight, so repeated taps send only one request.
     */
    private var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangeNameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = ContextCompat.getColor(this, R.color.darkPrimary)

        val prefManager = PrefManager(this)
        binding.edtFirstName.text = Editable.Factory.getInstance().newEditable(prefManager.accountFirstName ?: "")
        binding.edtLastName.text = Editable.Factory.getInstance().newEditable(prefManager.accountLastName ?: "")
        binding.txtAccountFullName.text = AccountUtilities.getFullName()
        binding.txtAccountPhoneNumber.text = AccountUtilities.getPhoneNumber()

        binding.btnBackward.setOnClickListener {
            finish()
        }

        binding.btnSubmitChanges.setOnClickListener {
            if (isLoading) {
                return@setOnClickListener
            }

            val firstName = binding.edtFirstName.text.toString().trim()
            val lastName = binding.edtLastName.text.toString().trim()

            // The first name is the one the app needs (an empty one asks for this screen again);
            // the last name may stay empty.
            if (firstName.isEmpty()) {
                binding.edtFirstName.error = getString(R.string.first_name_required)
                ViewUtilities.customErrorToast(this, getString(R.string.first_name_required))
                return@setOnClickListener
            }

            updateProfile(firstName, lastName)
        }
    }

    private fun updateProfile(firstName: String, lastName: String) {
        val params = HashMap<String, String>()
        params["first_name"] = firstName
        params["last_name"] = lastName

        isLoading = true
        binding.btnSubmitChanges.isEnabled = false

        ApiController.request(this, ApiController.UPDATE_PROFILE, params, object : ApiController.ServerCallback {
            override fun onResponse(apiResponse: ApiResponse?) {
                isLoading = false
                binding.btnSubmitChanges.isEnabled = true

                if (apiResponse != null && apiResponse.status) {
                    val prefManager = PrefManager(this@ChangeNameActivity)
                    prefManager.accountFirstName = firstName
                    prefManager.accountLastName = lastName
                    ViewUtilities.customSuccessToast(this@ChangeNameActivity, getString(R.string.update_success))
                    finish()
                } else if (apiResponse?.error == "SERVER_INTERNAL_ERROR") {
                    ViewUtilities.customErrorToast(this@ChangeNameActivity, getString(R.string.server_internal_error))
                } else {
                    ViewUtilities.customErrorToast(this@ChangeNameActivity, getString(R.string.api_error))
                }
            }

            override fun onFailed(errorMessage: String?) {
                isLoading = false
                binding.btnSubmitChanges.isEnabled = true

                // A null, empty or whitespace-only message falls back to the generic api_error.
                val message = errorMessage
                    ?.trim()
                    ?.ifEmpty { null }
                    ?: getString(R.string.api_error)
                ViewUtilities.customErrorToast(this@ChangeNameActivity, message)
            }
        })
    }
}
