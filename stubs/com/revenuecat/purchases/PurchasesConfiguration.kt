// Stand-in for RevenueCat's SDK (its billing needs Play Billing 7, not served here): the configuration Purchases.configure takes.
package com.revenuecat.purchases

import android.content.Context

open class PurchasesConfiguration(builder: Builder) {
    val context: Context = builder.context
    val apiKey: String = builder.apiKey

    open class Builder(internal val context: Context, internal val apiKey: String) {
        open fun build(): PurchasesConfiguration = PurchasesConfiguration(this)
    }
}
