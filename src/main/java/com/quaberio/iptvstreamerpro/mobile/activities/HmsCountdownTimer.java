/*
 * Counts down a duration and writes hours, minutes and seconds into three separate TextViews each
 * second. onFinish does nothing, so the views keep whatever the last tick wrote.
 */
package com.quaberio.iptvstreamerpro.mobile.activities;

import com.quaberio.iptvstreamerpro.utils.AppHelpers;
import android.os.CountDownTimer;
import android.widget.TextView;

public final class HmsCountdownTimer extends CountDownTimer {
    public final TextView hoursView;
    public final TextView minutesView;
    public final TextView secondsView;

    public HmsCountdownTimer(TextView textView, TextView textView1, TextView textView2, long endTimeMs) {
        // endTimeMs is the countdown length handed to CountDownTimer, with a tick every 1000 ms.
        super(endTimeMs, 1000);
        this.hoursView = textView;
        this.minutesView = textView1;
        this.secondsView = textView2;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Whole hours only: 3,600,000 ms gives 3600 s and then 1 hour.
        String hours = AppHelpers.formatHours(millisUntilFinished / (long) 1000 / (long) 3600);
        String minutes = AppHelpers.formatMinutes(millisUntilFinished);
        String seconds = AppHelpers.formatSeconds(millisUntilFinished);
        hoursView.setText(hours);
        minutesView.setText(minutes);
        secondsView.setText(seconds);
    }

    @Override
    public final void onFinish() {
    }
}
