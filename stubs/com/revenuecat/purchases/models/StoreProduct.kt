// Stand-in for RevenueCat's SDK (its billing needs Play Billing 7, not served here): a store product, its price and subscription options.
package com.revenuecat.purchases.models

interface StoreProduct {
    val price: Price
    val subscriptionOptions: SubscriptionOptions?
}

class Price(val formatted: String, val amountMicros: Long)

class PricingPhase(val price: Price)

/** A subscription's phases in the order they are charged; the last is the full price that recurs. */
interface SubscriptionOption {
    val pricingPhases: List<PricingPhase>
    val tags: List<String>

    val isBasePlan: Boolean get() = pricingPhases.size == 1
    val fullPricePhase: PricingPhase? get() = pricingPhases.lastOrNull()
    val freePhase: PricingPhase? get() = pricingPhases.dropLast(1).firstOrNull { it.price.amountMicros == 0L }
    val introPhase: PricingPhase? get() = pricingPhases.dropLast(1).firstOrNull { it.price.amountMicros > 0L }
}

class SubscriptionOptions(private val subscriptionOptions: List<SubscriptionOption>) {
    val basePlan: SubscriptionOption? get() = subscriptionOptions.firstOrNull { it.isBasePlan }
    val freeTrial: SubscriptionOption? get() = subscriptionOptions.firstOrNull { it.freePhase != null }

    fun withTag(tag: String): List<SubscriptionOption> = subscriptionOptions.filter { tag in it.tags }
}
