/*
 * Click handler for the backup-name dialog's button. It hands the text input layout and the dialog
 * to the fragment, which creates the backup from them.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.google_drive;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

public final class GoogleDriveBackupClickListener implements View.OnClickListener {
    public final GoogleDriveBackupFragment fragment;
    public final TextInputLayout inputLayout;
    public final androidx.appcompat.app.AlertDialog dialog;

    public GoogleDriveBackupClickListener(GoogleDriveBackupFragment googleDriveBackupFragment, TextInputLayout textInputLayout, androidx.appcompat.app.AlertDialog alertDialog) {
        this.fragment = googleDriveBackupFragment;
        this.inputLayout = textInputLayout;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        // Every click uses the same input layout and dialog captured at construction.
        this.fragment.createBackupFromDialog(this.inputLayout, this.dialog);
    }
}
