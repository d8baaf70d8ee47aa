/*
 * Passes focus changes of a settings item view to SettingsFragment's static item handler for the
 * stored fragment.
 */
package com.quaberio.iptvstreamerpro.tv.ui.home;

import android.view.View;

public final class SettingsItemFocusListener implements View.OnFocusChangeListener {
    public final SettingsFragment settings;

    public SettingsItemFocusListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        SettingsFragment.onItemFocusChange(this.settings, z);
    }
}
