/*
 * Shows a score on a circular progress indicator and colors it by band. Each indicator call is
 * skipped when the indicator is null.
 */
package com.quaberio.iptvstreamerpro.utils;

import android.content.Context;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import com.quaberio.iptvstreamerpro.R;

import listeners.ThemeColors;

public final class ProgressIndicatorUtils {

    public static void updateProgress(CircularProgressIndicator circularProgressIndicator, double progress, Context context) {
        int colorRes;
        if (circularProgressIndicator != null) {
            circularProgressIndicator.setCurrentProgress((double) 0);
        }
        if (circularProgressIndicator != null) {
            circularProgressIndicator.clearAnimation();
        }
        if (circularProgressIndicator != null) {
            circularProgressIndicator.setCurrentProgress(progress);
        }
        if (circularProgressIndicator != null) {
            // The score shows as a percentage, e.g. 75.4 reads "75%".
            circularProgressIndicator.setProgressTextAdapter(value -> (int) value + "%");
        }
        // The bands work like this: below 40 is red, from 40 up to but not including 75 is orange,
        // and 75 and above is green. For example, 40.0 and 74.9 give orange, while 75.0 gives
        // green.
        if (progress < 40.0d) {
            colorRes = R.color.red;
        } else {
            colorRes = progress < 75.0d ? R.color.orange : R.color.green;
        }
        // The color is applied only when both the context and the indicator exist. The band is
        // computed either way.
        if (context != null && circularProgressIndicator != null) {
            circularProgressIndicator.setProgressColor(ThemeColors.ColorResolver.getColor(context, colorRes));
        }
    }
}
