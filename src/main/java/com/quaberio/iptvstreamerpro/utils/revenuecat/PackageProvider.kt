package com.quaberio.iptvstreamerpro.utils.revenuecat

import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package

/**
 * The subscription on sale and whether the user is pro, shared by the app's screens: MyApplication
 * hands it the offerings once they arrive, RevenueCatViewModel sets the pro flag from the
 * entitlement. Until then there is no package and the user is not pro.
 */
object PackageProvider {
    private var offerings: Offerings? = null

    @Volatile
    var isProUser: Boolean = false
        private set

    fun updateOfferings(offerings: Offerings) {
        this.offerings = offerings
    }

    /** The yearly package of the current offering, or its first package. */
    fun getPackage(): Package? =
        offerings?.current?.let { it.annual ?: it.availablePackages.firstOrNull() }

    fun setPro(isPro: Boolean) {
        isProUser = isPro
    }
}
