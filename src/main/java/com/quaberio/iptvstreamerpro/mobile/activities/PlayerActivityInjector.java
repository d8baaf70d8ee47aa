package com.quaberio.iptvstreamerpro.mobile.activities;

/**
 * The object returned by InjectablePlayerActivity.generatedComponent() must implement this; it receives the
 * activity to fill.
 */
public interface PlayerActivityInjector {
    void inject(PlayerActivity activity);
}
