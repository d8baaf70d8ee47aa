package com.quaberio.iptvstreamerpro.mobile.activities;

import android.content.Context;

/**
 * Forwards a(Context) to the activity's inject() and ignores the context, so later calls do
 * nothing once injection has run.
 */
public final class MainActivityContextListener implements
        f.b_2 {
    public final InjectableMainActivity activity;

    public MainActivityContextListener(InjectableMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Context context) {
        activity.inject();
    }
}
