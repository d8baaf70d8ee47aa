/*
 * Turns a purchase success callback into a plain callback that runs only when the
 * "all_access_android" entitlement is active; a missing entitlement counts as inactive.
 */
package com.quaberio.iptvstreamerpro.shared.helpers

import android.util.Log
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.models.StoreTransaction

internal class SubscribeSuccessHandler(private val callback: () -> Unit) : (StoreTransaction, CustomerInfo) -> Unit {
    override fun invoke(product: StoreTransaction, purchaserInfo: CustomerInfo) {
        Log.d("Purchasing", "success")
        if (purchaserInfo.entitlements["all_access_android"]?.isActive == true) {
            callback()
        }
    }
}
