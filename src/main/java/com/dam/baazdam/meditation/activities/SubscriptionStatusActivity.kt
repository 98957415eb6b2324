/*
 * Shows the account's subscription status in a top banner, with a button that opens the package
 * purchase screen. The banner and button text are recomputed in onCreate and again in onResume, so
 * they reflect any change made on the purchase screen. The purchase screen gets an is_renewal flag
 * only while premium is active.
 */
package com.dam.baazdam.meditation.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.dam.baazdam.meditation.R
import com.dam.baazdam.meditation.databinding.ActivitySubscriptionStatusBinding
import com.dam.baazdam.meditation.utils.AccountUtilities

class SubscriptionStatusActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySubscriptionStatusBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySubscriptionStatusBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val context = this@SubscriptionStatusActivity
        window.statusBarColor = ContextCompat.getColor(context, R.color.darkPrimary)

        binding.btnBackward.setOnClickListener { finish() }
        binding.btnPurchaseSubscription.setOnClickListener { openPackagesPurchase() }
        // A tap on the banner triggers the button's click, so both share the one handler.
        binding.containerTopBanner.setOnClickListener { binding.btnPurchaseSubscription.performClick() }

        updateSubscriptionUi()
    }

    private fun openPackagesPurchase() {
        val intent = Intent(this, PackagesVipPurchaseActivity::class.java)
        if (AccountUtilities.hasActivePremium()) {
            // The extra is absent, not false, when there is no active premium.
            intent.putExtra("is_renewal", true)
        }
        startActivity(intent)
    }

    private fun updateSubscriptionUi() {
        val isVip = AccountUtilities.isAccountVip()
        // Both conditions are required. A VIP account with 0 remaining days shows the
        // no-subscription banner and the purchase text.
        if (isVip && AccountUtilities.getAccountPremiumDiffDays() > 0) {
            binding.containerTopBanner.setBackgroundResource(R.drawable.bg_premium_top_container)
            binding.txtTopBannerTitle.setText(getString(R.string.premium_account))
            val diffDaysStr = AccountUtilities.getAccountPremiumDiffDays().toString()
            // The day count is inserted by replacing the literal "%s" rather than by format
            // arguments. For example, 12 days turns "%s" into "12".
            binding.txtTopBannerDescription.text = getString(R.string.Premium_description_placeholder).replace("%s", diffDaysStr)
            binding.btnPurchaseSubscription.text = getString(R.string.renewal_premium_account)
        } else {
            binding.containerTopBanner.setBackgroundResource(R.drawable.bg_no_sub_top_container)
            binding.txtTopBannerTitle.setText(getString(R.string.no_subscription_yet))
            binding.txtTopBannerDescription.setText(getString(R.string.no_subscription_description))
            binding.btnPurchaseSubscription.text = getString(R.string.purchase_subscription)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the banner after returning from the purchase screen.
        updateSubscriptionUi()
    }
}
