/*
 * Passes focus changes of a settings switch view to SettingsFragment's static switch handler with
 * the stored fragment.
 */
package com.quaberio.iptvstreamerpro.tv.ui.home;

import android.view.View;

public final class SettingsSwitchFocusListener implements View.OnFocusChangeListener {
    public final SettingsFragment settings;

    public SettingsSwitchFocusListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        SettingsFragment.onSwitchFocusChange(this.settings, z);
    }
}
