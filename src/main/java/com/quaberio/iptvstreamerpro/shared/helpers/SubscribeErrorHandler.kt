/*
 * Turns a purchase failure callback into a plain callback that runs on every error, cancelled or
 * not; cancellation is only logged.
 */
package com.quaberio.iptvstreamerpro.shared.helpers

import android.util.Log
import com.revenuecat.purchases.PurchasesError

internal class SubscribeErrorHandler(private val callback: () -> Unit) : (PurchasesError, Boolean) -> Unit {
    override fun invoke(error: PurchasesError, userCancelled: Boolean) {
        if (userCancelled) {
            Log.d("Purchasing", "userCancelled")
        }
        // An error occurred
        callback()
    }
}
