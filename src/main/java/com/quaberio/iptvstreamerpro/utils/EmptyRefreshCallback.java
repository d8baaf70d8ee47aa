/*
 * A completion callback for the app-open ad flow whose onComplete does nothing.
 */
package com.quaberio.iptvstreamerpro.utils;

public final class EmptyRefreshCallback implements AppOpenAdManager.OnAdFlowComplete {
    @Override
    public final void onComplete() {
    }
}
