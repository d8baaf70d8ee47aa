package com.quaberio.iptvstreamerpro.mobile.activities;

import com.quaberio.iptvstreamerpro.utils.AppOpenAdManager;

/**
 * Holds the activity strongly and hands it to its showNextActivity once the ad flow completes.
 */
public final class OpenAdCallbackListener implements AppOpenAdManager.OnAdFlowComplete {
    public final OpenAdActivity activity;

    public OpenAdCallbackListener(OpenAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        activity.showNextActivity(activity);
    }
}
