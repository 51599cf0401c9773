// Stand-in for the Play billing wrapper (ai.utils.playbilling), which no registry serves. There is no
// billing service here, so it answers unpaid: nothing was bought, no price is known, and a subscription
// fails as billing unavailable. Only a test's own call (reportPurchaseForTest) reports a purchase.
package ai.utils.playbilling

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.BillingClient

class IapConnector(
    context: Context,
    nonConsumableKeys: List<String>,
    consumableKeys: List<String>,
    subscriptionKeys: List<String>,
    key: String? = null,
    enableLogging: Boolean = false
) {
    private val listeners = mutableListOf<SubscriptionServiceListener>()
    private val main = Handler(Looper.getMainLooper())

    init {
        live += this
        // Once connected, the query of owned subscriptions finds none.
        main.post { listeners.toList().forEach { it.onEmptySubscription(BillingClient.ProductType.SUBS) } }
    }

    fun addSubscriptionListener(listener: SubscriptionServiceListener) {
        listeners += listener
    }

    fun subscribe(activity: Activity, sku: String) {
        main.post { listeners.toList().forEach { it.onPurchaseFailed(null, BILLING_UNAVAILABLE) } }
    }

    fun destroy() {
        live -= this
        listeners.clear()
    }

    companion object {
        /** BillingClient.BillingResponseCode.BILLING_UNAVAILABLE */
        private const val BILLING_UNAVAILABLE = 3
        private val live = mutableListOf<IapConnector>()

        /** For tests only (the app never calls it): every connector not destroyed reports [sku] purchased, or restored. */
        fun reportPurchaseForTest(sku: String, restored: Boolean = false) = live.toList().forEach { connector ->
            connector.listeners.toList().forEach {
                if (restored) it.onSubscriptionRestored(DataWrappers.PurchaseInfo(sku))
                else it.onSubscriptionPurchased(DataWrappers.PurchaseInfo(sku))
            }
        }
    }
}

interface SubscriptionServiceListener {
    fun onSubscriptionRestored(purchaseInfo: DataWrappers.PurchaseInfo)
    fun onSubscriptionPurchased(purchaseInfo: DataWrappers.PurchaseInfo)
    fun onEmptySubscription(billingType: String)
    fun onPurchaseFailed(purchaseInfo: DataWrappers.PurchaseInfo?, billingResponseCode: Int?)
    fun onPricesUpdated(iapKeyPrices: Map<String, List<DataWrappers.ProductDetails>>)
}

class DataWrappers {
    data class PurchaseInfo(val sku: String)

    data class ProductDetails(val price: String?, val priceAmount: Double?, val priceCurrencyCode: String?)
}
