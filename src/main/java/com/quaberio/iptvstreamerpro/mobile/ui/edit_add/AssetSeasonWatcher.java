/*
 * After each edit, parses the field's text as the asset's season number, then flags the fragment
 * as changed even when the text is not a number.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.edit_add;

import android.text.Editable;
import android.text.TextWatcher;

public final class AssetSeasonWatcher implements TextWatcher {
    public final AssetEditFragment fragment;

    public AssetSeasonWatcher(AssetEditFragment fragment) {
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
        // For example "3" sets season 3, while "", "3a" or a value above Integer.MAX_VALUE throws
        // NumberFormatException, which is swallowed, so the season keeps its last parsed value.
        try {
            fragment.getAsset().setSeason(Integer.parseInt(String.valueOf(s)));
        } catch (NumberFormatException ignored) {
        }
        // This call sits outside the try, so clearing the field still marks the form changed.
        fragment.markChanged();
    }
}
