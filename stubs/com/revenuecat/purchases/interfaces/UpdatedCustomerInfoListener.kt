// Stand-in for RevenueCat's SDK (its billing needs Play Billing 7, not served here): the listener for customer info updates.
package com.revenuecat.purchases.interfaces

import com.revenuecat.purchases.CustomerInfo

fun interface UpdatedCustomerInfoListener {
    fun onReceived(customerInfo: CustomerInfo)
}
