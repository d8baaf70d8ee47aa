/*
 * Handles fetched customer info: an active "all_access_android" entitlement sets pro to true in
 * the activity's view model; anything else leaves the pro state unchanged.
 */
package com.quaberio.iptvstreamerpro.mobile.activities

import com.revenuecat.purchases.CustomerInfo

internal class ProEntitlementListener(private val activity: MainActivity): Function1<CustomerInfo, Unit> {

    override operator fun invoke(purchaserInfo: CustomerInfo) {
        if (purchaserInfo.entitlements["all_access_android"]?.isActive == true) {
            activity.revenueCatViewModel.setPro(true)
        }
    }
}
