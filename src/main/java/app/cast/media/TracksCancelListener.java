/*
 * Cancel-button handler for the tracks chooser: it cancels the dialog stored on its fragment and
 * clears that reference, and it does nothing when the reference is already null.
 */
package app.cast.media;

import android.content.DialogInterface;

public final class TracksCancelListener implements DialogInterface.OnClickListener {
    public final TracksChooserDialog fragment;

    public TracksCancelListener(TracksChooserDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        TracksChooserDialog tracksChooserDialog = this.fragment;
        if (TracksChooserDialog.getDialog(tracksChooserDialog) != null) {
            TracksChooserDialog.getDialog(tracksChooserDialog).cancel();
            TracksChooserDialog.clearDialog(tracksChooserDialog);
        }
    }
}
