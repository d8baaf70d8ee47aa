/*
 * Converts a start time from SystemClock.elapsedRealtimeNanos into the milliseconds elapsed since
 * then.
 */
package app.cache;

import android.os.SystemClock;

public final class ElapsedTimer {
    /**
     * Ten to the minus sixth.
     */
    private static final double MILLIS_MULTIPLIER = (1.0d / Math.pow(10.0d, 6.0d));
    public static final int UNSET_VALUE = 0;

    public static double elapsedMillis(long j) {
        return ((double) (SystemClock.elapsedRealtimeNanos() - j)) * MILLIS_MULTIPLIER;
    }
}
