package com.quaberio.iptvstreamerpro.mobile.activities;

import android.content.Context;

/**
 * Forwards a(Context) to the activity's inject() and ignores the context; repeat calls are
 * absorbed by inject()'s flag.
 */
public final class OpenAdActivityContextListener implements f.b_2 {
    public final InjectableOpenAdActivity activity;

    public OpenAdActivityContextListener(InjectableOpenAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Context context) {
        activity.inject();
    }
}
