package com.quaberio.iptvstreamerpro.mobile.activities

import com.revenuecat.purchases.PurchasesError

/**
 * A single object, so every customer info fetch reuses the same error callback.
 */
internal object PurchaseErrorHandler : Function1<PurchasesError, Unit> {

    // Errors while fetching the customer info are ignored
    override operator fun invoke(error: PurchasesError) {
    }
}
