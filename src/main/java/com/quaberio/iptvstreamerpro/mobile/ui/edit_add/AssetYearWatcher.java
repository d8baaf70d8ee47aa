/*
 * After each edit, parses the field's text as the asset's year, then flags the fragment as changed
 * even when the text is not a number.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.edit_add;

import android.text.Editable;
import android.text.TextWatcher;

public final class AssetYearWatcher implements TextWatcher {
    public final AssetEditFragment fragment;

    public AssetYearWatcher(AssetEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        try {
            // For example "2020" sets 2020, while "" or "20x" throws NumberFormatException, which
            // is caught, so the year keeps its last parsed value.
            fragment.getAsset().setYear(Integer.parseInt(String.valueOf(s)));
        } catch (NumberFormatException ignored) {
        }

        // This call runs whether or not parsing succeeded.
        fragment.markChanged();
    }
}
