package com.quaberio.iptvstreamerpro.mobile.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Forwards onContextAvailable(Context) to the activity's inject() and ignores the context; repeat calls are
 * absorbed by inject()'s flag.
 */
public final class OpenAdActivityContextListener implements OnContextAvailableListener {
    public final InjectableOpenAdActivity activity;

    public OpenAdActivityContextListener(InjectableOpenAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        activity.inject();
    }
}
