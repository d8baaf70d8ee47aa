// Stand-in for RevenueCat's SDK (its billing needs Play Billing 7, not served here): a customer's entitlements.
package com.revenuecat.purchases

import java.util.Date

class CustomerInfo(val entitlements: EntitlementInfos)

class EntitlementInfos(val all: Map<String, EntitlementInfo>) {
    val active: Map<String, EntitlementInfo> get() = all.filterValues { it.isActive }

    operator fun get(s: String): EntitlementInfo? = all[s]
}

class EntitlementInfo(val isActive: Boolean, val latestPurchaseDate: Date)
