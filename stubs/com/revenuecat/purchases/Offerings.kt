// Stand-in for RevenueCat's SDK (its billing needs Play Billing 7, not served here): offerings and their packages.
package com.revenuecat.purchases

import com.revenuecat.purchases.models.StoreProduct

class Offerings(val current: Offering?)

class Offering(val availablePackages: List<Package>) {
    val annual: Package? get() = availablePackages.firstOrNull { it.packageType == PackageType.ANNUAL }
}

class Package(val identifier: String, val packageType: PackageType, val product: StoreProduct)

enum class PackageType { ANNUAL }
