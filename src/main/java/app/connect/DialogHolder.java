/*
 * Pairs an AlertDialog with a DialogOwner as a DialogCallback; both are final fields set once in
 * the constructor.
 */
package app.connect;

import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Keeps a dialog together with its owner.
 */
public final class DialogHolder extends DialogCallback {

    public final Dialog dialog;
    public final DialogOwner dialogListener;

    public DialogHolder(DialogOwner owner, AlertDialog dialog) {
        super();
        this.dialogListener = owner;
        this.dialog = dialog;
    }
}
