/*
 * On each click, asks the AddEditSeriesFragment captured at construction to load an icon for a
 * URL, handing it the dialog, text field and drawable it was built with. Nothing is read from the
 * clicked view, so the same arguments go out every time.
 */
package com.quaberio.iptvstreamerpro.tv.ui.series;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;

public final class AddSeriesClickListener implements View.OnClickListener {
    public final AddEditSeriesFragment fragment;
    public final AlertDialog dialog;
    public final EditText editText;
    public final Drawable drawable;

    public AddSeriesClickListener(AddEditSeriesFragment addEditSeriesFragment, AlertDialog alertDialog, EditText editText, Drawable drawable) {
        this.fragment = addEditSeriesFragment;
        this.dialog = alertDialog;
        this.editText = editText;
        this.drawable = drawable;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.loadIconForUrl(this.dialog, this.editText, this.drawable);
    }
}
