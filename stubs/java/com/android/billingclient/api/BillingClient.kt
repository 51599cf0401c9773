// Stand-in for Google Play Billing (com.android.billingclient.api), which no registry serves: only the
// product type names the app compares with.
package com.android.billingclient.api

abstract class BillingClient {
    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }
}
