/*
 * Shows a two-column grid of subscription packages fetched from the server and buys one through
 * the Cafe Bazaar Poolakey in-app billing library. In onCreate, renewal mode is decided, the
 * adapter and billing connection are set up, and loadPackages then fills the adapter. Tapping a
 * row calls back into startBazaarIAP. Its purchaseSucceed callback passes the store's purchase
 * token to submitBazaarPurchase for server confirmation, and on success the task is cleared and
 * StartActivity starts. The isLoading and isPaying flags are shared across these calls to block
 * overlapping requests, and the billing connection is closed in onDestroy.
 */
package com.dam.baazdam.meditation.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dam.baazdam.meditation.AppController
import com.dam.baazdam.meditation.R
import com.dam.baazdam.meditation.databinding.ActivityPackagesVipBinding
import com.dam.baazdam.meditation.models.ApiResponse
import com.dam.baazdam.meditation.models.Package
import com.dam.baazdam.meditation.network.ApiController
import com.dam.baazdam.meditation.utils.AccountUtilities
import com.dam.baazdam.meditation.utils.Utilities
import com.dam.baazdam.meditation.utils.ViewUtilities
import com.google.gson.Gson
import ir.cafebazaar.poolakey.Connection
import ir.cafebazaar.poolakey.Payment
import ir.cafebazaar.poolakey.config.PaymentConfiguration
import ir.cafebazaar.poolakey.config.SecurityCheck
import ir.cafebazaar.poolakey.request.PurchaseRequest

class PackagesVipPurchaseActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPackagesVipBinding
    private lateinit var adapter: PackagesAdapter

    /**
     * loadPackages sets this true, and the server callbacks clear it. loadPackages,
     * startBankGatewayPurchase and submitBazaarPurchase all return early while it is true.
     */
    private var isLoading = false
    /**
     * Renewal mode changes the top banner and the row button labels, and adds a success toast
     * after a confirmed purchase.
     */
    private var isRenewalMode = false

    /**
     * True from the purchase request until the store flow fails or is cancelled, or until
     * submitBazaarPurchase returns early or its server call answers; a second tap in that time is
     * ignored.
     */
    private var isPaying = false
    private lateinit var paymentBazaar: Payment
    private lateinit var paymentConnection: Connection

    companion object {
        /**
         * Intent extra key; when true, the screen runs in renewal mode.
         */
        const val EXTRA_IS_RENEWAL = "is_renewal"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPackagesVipBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.statusBarColor = ContextCompat.getColor(this, R.color.darkPrimary)

        // Renewal mode is on if the caller asked for it or AccountUtilities reports active
        // premium, so a premium user opening the plain purchase screen still sees the renewal
        // texts.
        isRenewalMode = intent.getBooleanExtra(EXTRA_IS_RENEWAL, false) || AccountUtilities.hasActivePremium()

        // The adapter starts with an empty list; loadPackages replaces its contents once the
        // server answers.
        adapter = PackagesAdapter(this, ArrayList(), isRenewalMode)

        val manager = GridLayoutManager(this@PackagesVipPurchaseActivity, 2)
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = adapter

        binding.btnBackward.setOnClickListener {
            finish()
        }

        setupRenewalUi()

        // The billing client checks purchases with the RSA key from AppController; the connection
        // is kept in paymentConnection so onDestroy can disconnect it, and its callbacks only log.
        paymentBazaar = Payment(this, PaymentConfiguration(SecurityCheck.Enable(AppController.iapRSA)))
        paymentConnection = paymentBazaar.connect {
            connectionSucceed {
                Utilities.debugLog("_DEV_", " IAP : connectionSucceed")
            }

            connectionFailed {
                Utilities.debugLog("_DEV_", " IAP : connectionFailed")
                it.printStackTrace()
            }

            disconnected {
                Utilities.debugLog("_DEV_", " IAP : disconnected")
            }
        }

        loadPackages(this@PackagesVipPurchaseActivity)
    }

    private fun setupRenewalUi() {
        // Without renewal mode the layout's default banner texts stay as they are.
        if (!isRenewalMode) return
        binding.containerTopBanner.setBackgroundResource(R.drawable.bg_premium_top_container)
        binding.txtTopBannerTitle.text = getString(R.string.renewal_premium_account)
        val daysLeft = AccountUtilities.getAccountPremiumDiffDays()
        // The renewal description is formatted with the remaining premium days, e.g. 12 days left
        // fills its placeholder with 12.
        binding.txtTopBannerDescription.text = getString(R.string.renewal_subscription_description, daysLeft)
        binding.txtPackagesList.text = getString(R.string.renewal_packages_list)
    }

    fun loadPackages(context: Context) {
        // A second call while a fetch is in flight returns at once, so the list is not requested
        // twice.
        if (isLoading) return

        val params = HashMap<String, String>()
        params["example"] = ""

        isLoading = true
        binding.spinKit.visibility = View.VISIBLE

        ApiController.request(
            context, ApiController.PACKAGES_LIST, params,
            object : ApiController.ServerCallback {
                override fun onResponse(response: ApiResponse?) {
                    // The spinner is hidden for every reply. The adapter changes only when status
                    // is true and data is present: a null packages list keeps the current rows,
                    // and an empty list clears them.
                    isLoading = false
                    binding.spinKit.visibility = View.INVISIBLE

                    if (response?.status == true && response.data != null) {
                        val deserializedData = response.data!!
                        deserializedData.packages?.let {
                            adapter.setData(ArrayList(it))
                        }
                    }
                }

                // On failure only the loading flag is reset.
                override fun onFailed(message: String?) {
                    isLoading = false
                }
            }
        )
    }

    /**
     * Starts the store purchase for one package. The SKU is the store product id and the package
     * token travels as the purchase payload; it is later sent to submitBazaarPurchase together
     * with the store's purchase token.
     */
    fun startBazaarIAP(context: Context, packageSKU: String?, packageToken: String?) {
        // A row without a SKU can't be bought through the store, so the tap does nothing.
        if (packageSKU.isNullOrEmpty()) return
        if (isPaying) return

        val request = PurchaseRequest(productId = packageSKU, payload = packageToken)

        // Set before the flow begins; each failure or cancel branch resets it, while the success
        // branch leaves that to submitBazaarPurchase.
        isPaying = true
        paymentBazaar.purchaseProduct(this.activityResultRegistry, request) {
            purchaseFlowBegan {
                Utilities.debugLog("_DEV_", " IAP : purchaseFlowBegan")
            }

            failedToBeginFlow {
                isPaying = false
                Utilities.debugLog("_DEV_", " IAP : failedToBeginFlow")
                it.printStackTrace()
            }

            purchaseSucceed {
                Utilities.debugLog("_DEV_", " IAP : purchaseSucceed => " + Gson().toJson(it))
                // The package token captured for this request is sent, not one read back from the
                // store's reply.
                submitBazaarPurchase(this@PackagesVipPurchaseActivity, packageToken, it.purchaseToken)
            }

            purchaseCanceled {
                isPaying = false
                Utilities.debugLog("_DEV_", " IAP : purchaseCanceled")
            }

            purchaseFailed {
                isPaying = false
                Utilities.debugLog("_DEV_", " IAP : purchaseFailed")
                it.printStackTrace()
            }
        }
    }

    /**
     * Sends the package token to the gateway purchase endpoint; a null or empty token, or a fetch
     * in progress, returns without a request.
     */
    fun startBankGatewayPurchase(context: Context, packageToken: String?) {
        if (packageToken.isNullOrEmpty()) return
        if (isLoading) return

        val params = HashMap<String, String>()
        params["package_token"] = packageToken

        binding.spinKit.visibility = View.VISIBLE
        ApiController.request(
            context, ApiController.GATEWAY_PACKAGES_PURCHASE, params,
            object : ApiController.ServerCallback {
                override fun onResponse(response: ApiResponse?) {
                    isLoading = false
                    binding.spinKit.visibility = View.INVISIBLE

                    if (response?.status == true) {
                        response.data
                    }
                }

                override fun onFailed(message: String?) {
                }
            }
        )
    }

    fun submitBazaarPurchase(
        context: Context,
        packageToken: String?,
        purchaseToken: String?
    ) {
        // Each early return resets isPaying, because the store flow has already ended and the rows
        // must accept a new tap.
        if (packageToken.isNullOrEmpty()) {
            isPaying = false
            return
        }

        if (purchaseToken.isNullOrEmpty()) {
            isPaying = false
            return
        }

        if (isLoading) {
            isPaying = false
            return
        }

        val params = HashMap<String, String>()
        params["package_token"] = packageToken
        params["purchase_token"] = purchaseToken
        params["application_id"] = "com.dam.baazdam.meditation"

        binding.spinKit.visibility = View.VISIBLE
        ApiController.request(
            context, ApiController.PACKAGES_PURCHASE, params,
            object : ApiController.ServerCallback {
                override fun onResponse(response: ApiResponse?) {
                    isPaying = false
                    isLoading = false
                    binding.spinKit.visibility = View.INVISIBLE

                    // Only a true status with data counts as confirmed; the user then lands on a
                    // fresh StartActivity instead of coming back to this screen.
                    if (response?.status == true && response.data != null) {
                        if (isRenewalMode) {
                            ViewUtilities.customSuccessToast(
                                this@PackagesVipPurchaseActivity,
                                getString(R.string.renewal_subscription_success)
                            )
                        }
                        val intent = Intent(this@PackagesVipPurchaseActivity, StartActivity::class.java)
                        // finishAffinity ends this activity and those below it in the task before
                        // StartActivity is started from this context.
                        finishAffinity()
                        startActivity(intent)
                    }
                }

                // On failure both flags are reset, so the user can tap a package again.
                override fun onFailed(message: String?) {
                    isPaying = false
                    isLoading = false
                }
            }
        )
    }

    override fun onDestroy() {
        // Closes the billing connection opened in onCreate before the activity goes away.
        paymentConnection.disconnect()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Row adapter that casts its context back to PackagesVipPurchaseActivity on click, so it must
     * be created with that activity as context.
     */
    class PackagesAdapter(
        val context: Context,
        private val dataItems: ArrayList<Package>,
        private val isRenewalMode: Boolean
    ) : RecyclerView.Adapter<PackagesAdapter.Holder>() {

        /**
         * Contents are replaced in place, and the whole list is redrawn.
         */
        fun setData(data: ArrayList<Package>) {
            dataItems.clear()
            dataItems.addAll(data)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, type: Int): Holder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.package_item_row, parent, false)
            return Holder(view)
        }

        override fun getItemCount(): Int {
            return dataItems.size
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val packageItem = dataItems[position]

            holder.txtItemTitle.text = packageItem.package_title

            val discountPercent = packageItem.package_discount_percent
            // A null or empty discount shows "20"; a server value such as "5" is used as given.
            val discount = if (discountPercent.isNullOrEmpty()) "20"
            else discountPercent

            // The placeholder is filled by plain replacement of %s, not by format arguments.
            holder.txtItemDiscount.text = context.getString(R.string.discount_placeholder)
                .replace("%s", discount)

            val packagePrice = packageItem.package_price
            // Prices pass through Utilities.priceFormat before filling the placeholder; a null or
            // empty price leaves the text blank.
            if (!packagePrice.isNullOrEmpty()) {
                val price = Utilities.priceFormat(packagePrice)
                holder.txtItemPrice.text =
                    context.getString(R.string.price_placeholder).replace("%s", price)
            } else {
                holder.txtItemPrice.text = ""
            }

            holder.btnPurchase.text = if (isRenewalMode) {
                context.getString(R.string.renewal_premium_account)
            } else {
                context.getString(R.string.purchase_subscription)
            }

            // Passes the row's SKU and token to startBazaarIAP, which ignores the tap if the SKU
            // is empty or a payment is already running.
            holder.btnPurchase.setOnClickListener {
                (context as PackagesVipPurchaseActivity).startBazaarIAP(
                    context,
                    packageItem.bazaar_sku,
                    packageItem.package_token
                )
            }
            // Tapping the card's top area acts the same as tapping the button.
            holder.topContainer.setOnClickListener {
                holder.btnPurchase.performClick()
            }
        }

        /**
         * Looks up each row's views once, when the holder is created.
         */
        class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val txtItemTitle: AppCompatTextView = itemView.findViewById(R.id.txtItemTitle)
            val txtItemDiscount: AppCompatTextView = itemView.findViewById(R.id.txtItemDiscount)
            val txtItemPrice: AppCompatTextView = itemView.findViewById(R.id.txtItemPrice)
            val btnPurchase: AppCompatButton = itemView.findViewById(R.id.btnPurchase)
            val topContainer: LinearLayoutCompat = itemView.findViewById(R.id.top_container)
        }
    }

}
