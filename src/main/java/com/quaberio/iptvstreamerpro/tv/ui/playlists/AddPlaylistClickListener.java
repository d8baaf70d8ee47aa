/*
 * Forwards a click to AddEditPlaylistFragment's confirm handler with the fragment, dialog and text
 * field captured at construction. The listener keeps no other state, so the same three objects are
 * passed on every click.
 */
package com.quaberio.iptvstreamerpro.tv.ui.playlists;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

public final class AddPlaylistClickListener implements View.OnClickListener {
    public final AddEditPlaylistFragment fragment;
    public final AlertDialog dialog;
    public final EditText editText;

    public AddPlaylistClickListener(AddEditPlaylistFragment addEditPlaylistFragment, AlertDialog alertDialog, EditText editText) {
        this.fragment = addEditPlaylistFragment;
        this.dialog = alertDialog;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        AddEditPlaylistFragment.onDialogConfirmClicked(this.fragment, this.dialog, this.editText);
    }
}
