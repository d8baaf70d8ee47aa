/*
 * Passes the context-available event of a TV activity to its injectOnce method, so injection runs
 * as soon as a Context exists.
 */
package com.quaberio.iptvstreamerpro.tv.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class TvActivityCallback implements OnContextAvailableListener {
  public final TvBaseActivity activity;

  public TvActivityCallback(TvBaseActivity tvBaseActivity) {
    this.activity = tvBaseActivity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    this.activity.injectOnce();
  }
}
