/*
 * Passes panel focus changes to SettingsFragment's static panel handler, always for the one
 * fragment stored at construction.
 */
package com.quaberio.iptvstreamerpro.tv.ui.home;

import android.view.View;

public final class SettingsPanelFocusListener implements View.OnFocusChangeListener {
    public final SettingsFragment settings;

    public SettingsPanelFocusListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        SettingsFragment.onPanelFocusChange(this.settings, hasFocus);
    }
}
