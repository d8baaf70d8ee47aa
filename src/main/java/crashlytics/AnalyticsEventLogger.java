/*
 * Passes each event bundle unchanged to the gateway's logEvent, with the fixed strings "clx" and
 * "_ae" as its first two arguments.
 */
package crashlytics;

import android.os.Bundle;

import analytics.AnalyticsGateway;

public final class AnalyticsEventLogger implements AnalyticsListener {
    private final AnalyticsGateway analyticsConnector;

    public AnalyticsEventLogger(AnalyticsGateway analyticsConnector) {
        this.analyticsConnector = analyticsConnector;
    }

    @Override
    public final void onEvent(Bundle bundle) {
        this.analyticsConnector.logEvent("clx", "_ae", bundle);
    }
}
