package com.quaberio.iptvstreamerpro.mobile.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Forwards onContextAvailable(Context) to the activity's inject() and ignores the context, so later calls do
 * nothing once injection has run.
 */
public final class MainActivityContextListener implements
        OnContextAvailableListener {
    public final InjectableMainActivity activity;

    public MainActivityContextListener(InjectableMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        activity.inject();
    }
}
