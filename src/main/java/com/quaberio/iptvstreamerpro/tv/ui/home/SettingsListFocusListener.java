/*
 * Passes focus gain and loss of the settings list to the stored fragment through
 * SettingsFragment's static list handler.
 */
package com.quaberio.iptvstreamerpro.tv.ui.home;

import android.view.View;

public final class SettingsListFocusListener implements View.OnFocusChangeListener {
    public final SettingsFragment settings;

    public SettingsListFocusListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        SettingsFragment.onListFocusChange(this.settings, z);
    }
}
