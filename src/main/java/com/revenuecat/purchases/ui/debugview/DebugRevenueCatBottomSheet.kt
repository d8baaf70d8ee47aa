package com.revenuecat.purchases.ui.debugview

import androidx.compose.runtime.Composable
import com.revenuecat.purchases.PurchasesTransactionException
import com.revenuecat.purchases.models.StoreTransaction

/**
 * Composable for easier access to showing the Debug View.
 * @param onPurchaseCompleted callback for when a purchase is completed
 * @param onPurchaseErrored callback for when a purchase errors
 * @param isVisible controls the visibility of the bottom sheet; defaults to false
 * @param onDismissCallback callback for when the bottom sheet is dismissed; defaults to null
 */
@Composable
fun DebugRevenueCatBottomSheet(
    onPurchaseCompleted: (transaction: StoreTransaction) -> Unit,
    onPurchaseErrored: (error: PurchasesTransactionException) -> Unit,
    isVisible: Boolean = false,
    onDismissCallback: (() -> Unit)? = null
) {
    // Passes every argument through unchanged. With the defaults, the sheet starts hidden and no
    // dismiss callback is set.
    InternalDebugRevenueCatBottomSheet(
        onPurchaseCompleted,
        onPurchaseErrored,
        isVisible = isVisible,
        onDismissCallback = onDismissCallback
    )
}
