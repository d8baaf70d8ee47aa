// Stand-in for RevenueCat's SDK (its billing needs Play Billing 7, not served here): the callback forms of its calls, answered on the main thread.
package com.revenuecat.purchases

import com.revenuecat.purchases.models.StoreTransaction

private val ON_ERROR_STUB: (error: PurchasesError) -> Unit = {}
private val ON_PURCHASE_ERROR_STUB: (error: PurchasesError, userCancelled: Boolean) -> Unit = { _, _ -> }

fun Purchases.getCustomerInfoWith(
    onError: (error: PurchasesError) -> Unit = ON_ERROR_STUB,
    onSuccess: (customerInfo: CustomerInfo) -> Unit,
) = customerInfo(onSuccess)

fun Purchases.getOfferingsWith(
    onError: (error: PurchasesError) -> Unit = ON_ERROR_STUB,
    onSuccess: (offerings: Offerings) -> Unit,
) = offerings(onSuccess)

fun Purchases.restorePurchasesWith(
    onError: (error: PurchasesError) -> Unit = ON_ERROR_STUB,
    onSuccess: (customerInfo: CustomerInfo) -> Unit,
) = customerInfo(onSuccess)

fun Purchases.purchaseWith(
    purchaseParams: PurchaseParams,
    onError: (error: PurchasesError, userCancelled: Boolean) -> Unit = ON_PURCHASE_ERROR_STUB,
    onSuccess: (purchase: StoreTransaction?, customerInfo: CustomerInfo) -> Unit,
) = storeUnavailable { onError(it, false) }
