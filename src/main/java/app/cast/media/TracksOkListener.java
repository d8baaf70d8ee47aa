/*
 * OK-button handler that passes its fragment and the text and audio adapters captured when the
 * dialog was built to applySelectedTracks, which reads their current selections and sends them.
 */
package app.cast.media;

import android.content.DialogInterface;

public final class TracksOkListener implements DialogInterface.OnClickListener {
    public final TracksChooserDialog fragment;
    public final TrackChooserAdapter textAdapter;
    public final TrackChooserAdapter audioAdapter;

    public TracksOkListener(TracksChooserDialog tracksChooserDialog,
                            TrackChooserAdapter trackChooserAdapter,
                            TrackChooserAdapter trackChooserAdapter2) {
        this.fragment = tracksChooserDialog;
        this.textAdapter = trackChooserAdapter;
        this.audioAdapter = trackChooserAdapter2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        TrackChooserAdapter trackChooserAdapter = this.textAdapter;
        TrackChooserAdapter trackChooserAdapter2 = this.audioAdapter;
        TracksChooserDialog.applySelectedTracks(this.fragment, trackChooserAdapter, trackChooserAdapter2);
    }
}
