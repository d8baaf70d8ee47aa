// Stand-in for RevenueCat's SDK (its billing needs Play Billing 7, not served here): it offers one yearly package at a price of its own; a purchase fails with the store's error, as no store is reachable; the customer, also on a restore, is unpaid unless a test's own call adds the entitlement.
package com.revenuecat.purchases

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.SubscriptionOptions
import java.util.Date
import java.util.UUID

class Purchases private constructor(private val configuration: PurchasesConfiguration) {

    /** An anonymous id, as the SDK makes for a customer not logged in. */
    val appUserID: String = "\$RCAnonymousID:" + UUID.randomUUID().toString().replace("-", "")

    /** The entitlements this app user holds: none, as no purchase can reach it; only a test's own call adds one. */
    val activeEntitlements: MutableSet<String> = mutableSetOf()

    internal fun customerInfo(onSuccess: (CustomerInfo) -> Unit) {
        val entitlements = activeEntitlements.associateWith { EntitlementInfo(true, Date()) }
        Handler(Looper.getMainLooper()).post { onSuccess(CustomerInfo(EntitlementInfos(entitlements))) }
    }

    /** The current offering: one yearly package at the stand-in's own price. */
    internal fun offerings(onSuccess: (Offerings) -> Unit) {
        val product = object : StoreProduct { override val price = Price("€29.99", 29_990_000); override val subscriptionOptions: SubscriptionOptions? = null }
        Handler(Looper.getMainLooper()).post { onSuccess(Offerings(Offering(listOf(Package("\$rc_annual", PackageType.ANNUAL, product))))) }
    }

    /** A purchase needs the store, which can't be reached. */
    internal fun storeUnavailable(onError: (PurchasesError) -> Unit) {
        val error = PurchasesError(PurchasesErrorCode.StoreProblemError, "Billing service unavailable")
        if (logLevel <= LogLevel.WARN) Log.w("[Purchases]", error.toString())
        Handler(Looper.getMainLooper()).post { onError(error) }
    }

    companion object {
        private var backingFieldSharedInstance: Purchases? = null

        @JvmStatic
        var logLevel: LogLevel = LogLevel.INFO

        @JvmStatic
        val sharedInstance: Purchases
            get() = backingFieldSharedInstance ?: throw UninitializedPropertyAccessException(
                "There is no singleton instance. Configure Purchases before reading sharedInstance."
            )

        @JvmStatic
        fun configure(configuration: PurchasesConfiguration): Purchases =
            Purchases(configuration).also { backingFieldSharedInstance = it }
    }
}
