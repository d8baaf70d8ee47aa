/*
 * Gathers one result per API key and settles a completion source once the count of expected
 * results reaches zero. It settles with an AvailabilityException over all results if any result's
 * B() returned false, otherwise with the status strings map.
 */
package app.connect;

import com.google.android.gms.common.api.AvailabilityException;

import java.util.Map;

public final class AvailabilityCollector {
    private boolean hasError;
    private a9.h_2<Map<ApiKey<?>, String>> completionSource;
    /**
     * Completion happens only on the call that brings this count to exactly zero.
     */
    private int remaining;
    private v.b_2<ApiKey<?>, y7.b_2> results;
    private v.b_2<ApiKey<?>, String> statuses;

    public final v.i_2.c_2 getKeys() {
        return (v.i_2.c_2) results.keySet();
    }

    public final void setResult(final ApiKey<?> apiKey, final y7.b_2 connectionResult, final String s) {
        this.results.put(apiKey, connectionResult);
        this.statuses.put(apiKey, s);
        --this.remaining;
        // The error flag is never cleared, so one result whose B() is false decides the outcome.
        if (!connectionResult.B()) {
            this.hasError = true;
        }
        if (this.remaining == 0) {
            if (this.hasError) {
                final AvailabilityException exception = new AvailabilityException(this.results);
                this.completionSource.b((Exception)exception);
            }
            else {
                this.completionSource.c(this.statuses);
            }
        }
    }
}
