/*
 * Drives a one-second countdown that writes the remaining time into three text views, split into
 * hours, minutes and seconds. Android's CountDownTimer calls onTick with the milliseconds left,
 * and each tick overwrites all three views at once.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.proversion;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.quaberio.iptvstreamerpro.utils.AppHelpers;

public final class CountdownViewTimer extends CountDownTimer {
    public final TextView hoursText;
    public final TextView minutesText;
    public final TextView secondsText;

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onTick(long millis) {
        // Hours come from integer division, so 7,265,000 ms gives 7265 s and then 2 hours. The
        // minute and second helpers get the raw milliseconds and derive their own parts.
        String formatHours = AppHelpers.formatHours(millis / 1000 / 3600);
        String formatMinutes = AppHelpers.formatMinutes(millis);
        String formatSeconds = AppHelpers.formatSeconds(millis);
        this.hoursText.setText(formatHours);
        this.minutesText.setText(formatMinutes);
        this.secondsText.setText(formatSeconds);
    }

    public CountdownViewTimer(TextView textView, TextView textView2, TextView textView3, long millis) {
        // The 1000 ms interval makes onTick fire about once per second, counting down from the
        // given total.
        super(millis, 1000L);
        this.hoursText = textView;
        this.minutesText = textView2;
        this.secondsText = textView3;
    }
}
