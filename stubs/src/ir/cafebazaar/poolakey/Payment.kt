// Stand-in for Cafe Bazaar's Poolakey billing library (ir.cafebazaar.poolakey.Payment), with only
// the members the app calls. No store is reached: connecting always succeeds, and a purchase
// begins and is then reported as canceled, so the app stays unpaid. Only test code may set
// testPurchaseToken to have purchases reported as succeeded.
package ir.cafebazaar.poolakey

import android.content.Context
import androidx.activity.result.ActivityResultRegistry
import ir.cafebazaar.poolakey.callback.ConnectionCallback
import ir.cafebazaar.poolakey.callback.PurchaseCallback
import ir.cafebazaar.poolakey.config.PaymentConfiguration
import ir.cafebazaar.poolakey.entity.PurchaseInfo
import ir.cafebazaar.poolakey.request.PurchaseRequest

class Payment(context: Context, config: PaymentConfiguration) {

    companion object {
        /** Set only by tests: when non-null, purchases succeed with this purchase token. */
        @JvmStatic
        var testPurchaseToken: String? = null
    }

    fun connect(callback: ConnectionCallback.() -> Unit): Connection {
        val connectionCallback = ConnectionCallback().apply(callback)
        val connection = Connection(connectionCallback)
        connectionCallback.onConnectionSucceed.invoke()
        return connection
    }

    fun purchaseProduct(
        registry: ActivityResultRegistry,
        request: PurchaseRequest,
        callback: PurchaseCallback.() -> Unit
    ) {
        val purchaseCallback = PurchaseCallback().apply(callback)
        purchaseCallback.onPurchaseFlowBegan.invoke()
        val token = testPurchaseToken
        if (token == null) {
            purchaseCallback.onPurchaseCanceled.invoke()
        } else {
            purchaseCallback.onPurchaseSucceed.invoke(PurchaseInfo(request.productId, token))
        }
    }
}
