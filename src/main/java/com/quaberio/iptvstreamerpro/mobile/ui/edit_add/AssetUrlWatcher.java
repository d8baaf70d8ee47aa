/*
 * After each edit, copies the field's text into the fragment's asset URL and then flags the
 * fragment as changed.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.edit_add;

import android.text.Editable;
import android.text.TextWatcher;

public final class AssetUrlWatcher implements TextWatcher {
    public final AssetEditFragment fragment;

    public AssetUrlWatcher(AssetEditFragment fragment) {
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
        // No URL format is checked here, so partial text such as "htt" is stored as typed.
        fragment.getAsset().setUrl(String.valueOf(s));
        fragment.markChanged();
    }
}
