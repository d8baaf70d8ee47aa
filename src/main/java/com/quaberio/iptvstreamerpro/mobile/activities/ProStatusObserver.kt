/*
 * When the pro flag turns false, asks Purchases for the current customer info, sending the result
 * to an entitlement listener for the activity and any error to a shared handler. A true value does
 * nothing.
 */
package com.quaberio.iptvstreamerpro.mobile.activities

import androidx.lifecycle.Observer
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith

class ProStatusObserver(@JvmField val activity: MainActivity) : Observer<Boolean> {
    override fun onChanged(t: Boolean) {
        if (!t) {
            Purchases.sharedInstance.getCustomerInfoWith(
                PurchaseErrorHandler, ProEntitlementListener(activity),
            )
        }
    }
}
