package com.quaberio.iptvstreamerpro.mobile.dialog;

import android.content.DialogInterface;

/**
 * Button handler that reads which button was pressed but takes no action of its own.
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener{
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only touches the dialogs creator; the click needs no further action.
        MaterialDialogsCreator instance = MaterialDialogsCreator.INSTANCE;
    }
}
