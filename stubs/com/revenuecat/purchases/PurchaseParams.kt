// Stand-in for RevenueCat's SDK (its billing needs Play Billing 7, not served here): what purchaseWith is asked to buy.
package com.revenuecat.purchases

import android.app.Activity
import com.revenuecat.purchases.models.SubscriptionOption

class PurchaseParams(val builder: Builder) {

    open class Builder {
        constructor(activity: Activity, packageToPurchase: Package)
        constructor(activity: Activity, subscriptionOption: SubscriptionOption)

        open fun build(): PurchaseParams = PurchaseParams(this)
    }
}
