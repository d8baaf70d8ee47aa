/*
 * Click handler for a serie dialog that hands saveSerie a text input layout, an image view, a
 * progress bar and the AlertDialog itself. All five references are fixed at construction, so the
 * listener serves only the one dialog whose views it was built with.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.edit_add;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.material.textfield.TextInputLayout;

public final class SerieFetchClickListener implements View.OnClickListener {
    /**
     * The listener keeps this dialog and its views reachable for as long as the listener stays
     * attached to a view.
     */
    public final androidx.appcompat.app.AlertDialog dialog;
    public final android.widget.ProgressBar progressBar;
    public final com.google.android.material.textfield.TextInputLayout inputLayout;
    public final ImageView imageView;
    public final SerieEditFragment fragment;

    /**
     * Arguments are stored in fields and passed on to saveSerie in the same order as the
     * constructor takes them, after the fragment.
     */
    public SerieFetchClickListener(SerieEditFragment fragment, TextInputLayout inputLayout, ImageView imageView, ProgressBar progressBar, androidx.appcompat.app.AlertDialog dialog) {
        this.fragment = fragment;
        this.inputLayout = inputLayout;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Every click passes these same view instances and dialog to saveSerie.
        fragment.saveSerie(inputLayout, imageView, progressBar, dialog);
    }
}
