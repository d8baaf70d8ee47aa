package com.quaberio.iptvstreamerpro.mobile.ui.downloads;

/**
 * The base fragment casts the result of generatedComponent() to this type and injects once.
 */
public interface DownloadsInjector {
    void inject(DownloadsFragment fragment);
}
