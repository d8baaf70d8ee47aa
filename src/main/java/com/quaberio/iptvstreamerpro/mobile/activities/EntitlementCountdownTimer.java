/*
 * Shows a once-per-second readout in a single TextView: whether the entitlement is active, its
 * latest purchase time in epoch milliseconds, the promotion state, and the promotion time left as
 * hours:minutes:seconds. CountDownTimer calls onTick every second until the duration runs out,
 * then onFinish writes the same fields with "finished" in place of the countdown.
 */
package com.quaberio.iptvstreamerpro.mobile.activities;

import com.quaberio.iptvstreamerpro.utils.AppHelpers;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.quaberio.iptvstreamerpro.utils.revenuecat.RevenueCatViewModel;
import com.revenuecat.purchases.EntitlementInfo;

import java.util.Date;

public final class EntitlementCountdownTimer extends CountDownTimer {
    public final TextView textView;
    public final EntitlementInfo entitlementInfo;
    public final RevenueCatViewModel.Promotion uiState;

    public EntitlementCountdownTimer(TextView textView, EntitlementInfo entitlementInfo, RevenueCatViewModel.Promotion promotion, long endTimeMs) {
        // endTimeMs is handed to CountDownTimer as the length of the countdown, not a clock time,
        // and ticks come every 1000 ms.
        super(endTimeMs, 1000);
        this.textView = textView;
        this.entitlementInfo = entitlementInfo;
        this.uiState = promotion;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Whole hours only: 7,265,000 ms gives 7265 s and then 2 hours; the minutes and seconds
        // helpers receive the raw milliseconds instead.
        String hours = AppHelpers.formatHours(millisUntilFinished / (long) 1000 / (long) 3600);
        String minutes = AppHelpers.formatMinutes(millisUntilFinished);
        String seconds = AppHelpers.formatSeconds(millisUntilFinished);
        // A null entitlement leaves both values null, and the string concatenation prints them as
        // "null".
        Object isActive = this.entitlementInfo != null ? entitlementInfo.isActive() : null;
        Date latestPurchaseDate = this.entitlementInfo != null ? this.entitlementInfo.getLatestPurchaseDate() : null;
        textView.setText("Entitlement is active = " + isActive + " \nEntitlemenet last purchase time = " + (latestPurchaseDate != null ? Long.valueOf(latestPurchaseDate.getTime()) : null) + " \nuiState = " + uiState + "\npromotion: " + hours + ':' + minutes + ':' + seconds);
    }

    @Override
    public final void onFinish() {
        Object isActive = this.entitlementInfo != null ? entitlementInfo.isActive() : null;
        Date latestPurchaseDate = this.entitlementInfo != null ? this.entitlementInfo.getLatestPurchaseDate() : null;
        textView.setText("Entitlement is active = " + isActive + " \nEntitlemenet last purchase time = " + (latestPurchaseDate != null ? Long.valueOf(latestPurchaseDate.getTime()) : null) + " \nuiState = " + uiState + "\npromotion: finished");
    }
}
