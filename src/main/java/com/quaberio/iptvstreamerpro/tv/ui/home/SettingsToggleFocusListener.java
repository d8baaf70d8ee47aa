/*
 * Passes toggle view focus changes to SettingsFragment's static toggle handler for the fragment
 * stored at construction.
 */
package com.quaberio.iptvstreamerpro.tv.ui.home;

import android.view.View;

public final class SettingsToggleFocusListener implements View.OnFocusChangeListener {
    public final SettingsFragment settings;

    public SettingsToggleFocusListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        SettingsFragment.onToggleFocusChange(this.settings, z);
    }
}
