// Stand-in for RevenueCat's debug view (its purchases-debug-view module is not served here): a bottom sheet with the customer's entitlements and the current offering's packages to buy.
package com.revenuecat.purchases.ui.debugview

import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesTransactionException
import com.revenuecat.purchases.getCustomerInfoWith
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.purchaseWith

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun InternalDebugRevenueCatBottomSheet(
    onPurchaseCompleted: (transaction: StoreTransaction) -> Unit,
    onPurchaseErrored: (error: PurchasesTransactionException) -> Unit,
    isVisible: Boolean,
    onDismissCallback: (() -> Unit)?,
) {
    if (!isVisible) return
    var customerInfo by remember { mutableStateOf<CustomerInfo?>(null) }
    var offerings by remember { mutableStateOf<Offerings?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    // Both loads only ever succeed in this stub, because the ...With calls drop onError, so the
    // error line never appears; the real SDK reports fetch failures there.
    LaunchedEffect(Unit) {
        Purchases.sharedInstance.getCustomerInfoWith({ error = it.message }) { customerInfo = it }
        Purchases.sharedInstance.getOfferingsWith({ error = it.message }) { offerings = it }
    }
    val activity = LocalContext.current as? Activity
    ModalBottomSheet(onDismissRequest = { onDismissCallback?.invoke() }) {
        Column(Modifier.padding(16.dp)) {
            Text("App user ID: ${Purchases.sharedInstance.appUserID}")
            Text("Active entitlements: ${customerInfo?.entitlements?.active?.keys?.joinToString() ?: "-"}")
            error?.let { Text("Error: $it") }
            // These buttons' purchases always fail in this stub, because purchaseWith always
            // reports the store's error, so onPurchaseCompleted is never called; the real SDK
            // passes a finished purchase to it.
            offerings?.current?.availablePackages?.forEach { pkg ->
                Button(enabled = activity != null, onClick = {
                    Purchases.sharedInstance.purchaseWith(
                        PurchaseParams.Builder(activity!!, pkg).build(),
                        onError = { purchasesError, userCancelled ->
                            onPurchaseErrored(PurchasesTransactionException(purchasesError, userCancelled))
                        },
                        onSuccess = { transaction, _ -> transaction?.let(onPurchaseCompleted) },
                    )
                }) {
                    Text("${pkg.identifier}: ${pkg.product.price.formatted}")
                }
            }
        }
    }
}
