/*
 * Drives a debug countdown in the given text view: each promotion emitted while the activity is
 * started triggers a customer info fetch, and the "all_access_android" entitlement from it, with
 * the promotion and its remaining time, starts an entitlement countdown timer. Fetch errors are
 * only printed.
 */
package com.quaberio.iptvstreamerpro.mobile.activities

import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/* Shows the pro entitlement details against the running promotion */
internal fun MainActivity.setupRevenueCatDetailsDebug(countDownTimerDetail: TextView) {
    lifecycleScope.launch {
        // collectLatest cancels the handling of a promotion once a newer one arrives, but a fetch
        // already sent still runs its callback and starts its timer.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            revenueCatViewModel.promotion
                .collectLatest { currentPromotion ->
                    Purchases.sharedInstance.getCustomerInfoWith(onError = {
                        System.out.print(it)
                    }) { customerInfo ->
                        // Null when the user has no such entitlement
                        val entitlementInfo = customerInfo.entitlements["all_access_android"]
                        EntitlementCountdownTimer(
                            countDownTimerDetail,
                            entitlementInfo,
                            currentPromotion,
                            currentPromotion.remainingTime
                        ).start()
                    }
                }
        }
    }
}
