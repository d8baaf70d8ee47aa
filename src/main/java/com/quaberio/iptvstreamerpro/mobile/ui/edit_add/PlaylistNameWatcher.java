/*
 * After each edit, copies the field's text into the fragment's playlist name and then flags the
 * fragment as changed.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.edit_add;

import android.text.Editable;
import android.text.TextWatcher;

public final class PlaylistNameWatcher implements TextWatcher {
    public final PlaylistEditFragment fragment;

    public PlaylistNameWatcher(PlaylistEditFragment fragment) {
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
        // String.valueOf yields "null" for a null Editable, and an empty field sets an empty name.
        fragment.getPlaylist().setName(String.valueOf(s));
        fragment.markChanged();
    }
}
