/*
 * Forwards changes of a settings switch to the fragment, which stores the cellular-data
 * preference.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.settings;

import android.widget.CompoundButton;

public final class SettingsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment fragment;

    public SettingsCheckedChangeListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The new checked state is passed straight through as the value to save.
        SettingsFragment.saveCellularDataSetting(this.fragment, isChecked);
    }
}
