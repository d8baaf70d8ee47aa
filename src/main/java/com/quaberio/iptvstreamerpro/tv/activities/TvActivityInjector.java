/*
 * Injection entry point that TvBaseActivity reaches by casting its generated component.
 */
package com.quaberio.iptvstreamerpro.tv.activities;

public interface TvActivityInjector {
    void injectTvActivity();
}
