/*
 * Shows a tabbed chooser for the subtitle and audio tracks of the current media and sends the
 * chosen set as active track ids. s1 gathers state: it marks the fragment not ready unless a
 * remote client with active media and media info is found, then splits the tracks by type and puts
 * a none entry at the front of the text list. n2 builds the dialog from those lists, preselects
 * the tracks that are currently active, and keeps the dialog in a field. TracksOkListener calls
 * applySelectedTracks, which merges the selections with active ids that are in neither list, while
 * TracksCancelListener only cancels the stored dialog.
 */
package app.cast.media;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.GetRetainInstanceUsageViolation;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaTrack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class TracksChooserDialog extends androidx.fragment.app.o_2 {
    /**
     * Holds the last dialog built by n2; the button handlers cancel and clear it, and each n2 call
     * replaces it.
     */
    private Dialog dialog;
    private RemoteMediaClient remoteClient;
    private MediaInfo mediaInfo;
    /**
     * When non-null, s1 uses it instead of the status's Q ids as the starting active set.
     */
    private long[] pendingTrackIds;
    /**
     * Set false when s1 lacked session, media or track data; applySelectedTracks then only closes
     * the dialog.
     */
    public boolean isReady;
    public ArrayList audioTracks;
    public ArrayList textTracks;
    /**
     * Starts empty. It is used to preselect rows and, when applying, to keep tracks that are
     * neither audio nor text.
     */
    private long[] activeTrackIds;

    /**
     * Example: text list [none(-1), 11, 12], audio list [21, 22], active ids [11, 21, 30], with 12
     * and 22 selected. Ids 12 and 22 are added, 30 is kept because it is in neither list, 11 and
     * 21 are dropped, and [12, 22, 30] is sent after sorting.
     */
    public static void applySelectedTracks(TracksChooserDialog fragment, TrackChooserAdapter textAdapter, TrackChooserAdapter audioAdapter) {
        if (!fragment.isReady) {
            if (fragment.dialog != null) {
                fragment.dialog.cancel();
                fragment.dialog = null;
            }
            return;
        }
        RemoteMediaClient rmc = fragment.remoteClient;
        c8.o_2.i(rmc);
        if (!rmc.hasActiveMedia()) {
            if (fragment.dialog != null) {
                fragment.dialog.cancel();
                fragment.dialog = null;
            }
            return;
        }
        ArrayList tracksToUse = new ArrayList<>();
        MediaTrack selectedTextTrack = textAdapter.getSelectedTrack();
        // The none entry at the front of the text list has id -1, so choosing it adds no text
        // track.
        if (selectedTextTrack != null && selectedTextTrack.r() != -1L) {
            tracksToUse.add(Long.valueOf(selectedTextTrack.r()));
        }
        MediaTrack selectedAudioTrack = audioAdapter.getSelectedTrack();
        if (selectedAudioTrack != null) {
            tracksToUse.add(Long.valueOf(selectedAudioTrack.r()));
        }

        long[] activeTrackIds = fragment.activeTrackIds;
        if (activeTrackIds != null && activeTrackIds.length > 0) {
            // active tracks that are neither audio nor text tracks of this media are kept
            HashSet allTrackIds = new HashSet<>();
            for (MediaTrack mediaTrack : (ArrayList<MediaTrack>) fragment.audioTracks) {
                allTrackIds.add(mediaTrack.r());
            }
            for (MediaTrack mediaTrack : (ArrayList<MediaTrack>) fragment.textTracks) {
                allTrackIds.add(mediaTrack.r());
            }
            for (long trackId : activeTrackIds) {
                Long activeTrackId = trackId;
                if (!allTrackIds.contains(activeTrackId)) {
                    tracksToUse.add(activeTrackId);
                }
            }
        }

        long[] tracksArray = new long[tracksToUse.size()];
        for (int idx = 0; idx < tracksToUse.size(); ++idx) {
            tracksArray[idx] = (Long) tracksToUse.get(idx);
        }

        Arrays.sort(tracksArray);
        c8.o_2.d("Must be called from the main thread.");
        if (!rmc.hasChannel()) {
            RemoteMediaClient.createNoSessionResult();
        } else {
            RemoteMediaClient.executeRequest(new ActiveTracksRequest(rmc, tracksArray));
        }

        // The dialog is closed whether or not a request was sent.
        if (fragment.dialog != null) {
            fragment.dialog.cancel();
            fragment.dialog = null;
        }
    }

    @Override
    public final void s1(Bundle savedInstanceState) {
        super.s1(savedInstanceState);
        this.isReady = true;
        this.audioTracks = new ArrayList<>();
        this.textTracks = new ArrayList<>();
        this.activeTrackIds = new long[0];
        q7.e_2 castSession = q7.b_2.e(this.a1()).c().c();
        if (castSession != null && castSession.c()) {
            this.remoteClient = castSession.r();
            if (this.remoteClient == null || !this.remoteClient.hasActiveMedia() || this.remoteClient.getMediaInfo() == null) {
                this.isReady = false;
                return;
            }
            // pendingTrackIds takes priority over the status ids; if the status is also missing,
            // activeTrackIds stays empty.
            if (this.pendingTrackIds != null) {
                this.activeTrackIds = this.pendingTrackIds;
            } else {
                p7.o_2 mediaStatus = this.remoteClient.getMediaStatus();
                if (mediaStatus != null) {
                    this.activeTrackIds = mediaStatus.Q;
                }
            }
            // The mediaInfo field takes priority over the client's current media info.
            MediaInfo mediaInfo = this.mediaInfo != null ? this.mediaInfo : this.remoteClient.getMediaInfo();
            if (mediaInfo == null) {
                this.isReady = false;
                return;
            }
            List<MediaTrack> mediaTracks = mediaInfo.y();
            if (mediaTracks == null) {
                this.isReady = false;
                return;
            }
            // Type 2 goes to audioTracks and type 1 to textTracks; other types end up in neither
            // list, which is why applySelectedTracks keeps their active ids.
            this.audioTracks = filterTracksByType(mediaTracks, 2);
            this.textTracks = filterTracksByType(mediaTracks, 1);
            // The none entry with id -1 is inserted at index 0 only when at least one text track
            // exists, so the text list never has exactly one entry.
            if (!this.textTracks.isEmpty()) {
                ArrayList tracks = this.textTracks;
                MediaTrack.a_2 builder = new MediaTrack.a_2(1, -1L);
                builder.d(Y0().getString(q7.n_2.cast_tracks_chooser_dialog_none));
                builder.e();
                builder.b("");
                tracks.add(0, builder.a());
            }
            return;
        }

        // Reached when no session was obtained or its c() check was false.
        this.isReady = false;
    }

    @Override
    public final void w1() {
        Dialog dialog = l2();
        if (dialog != null) {
            int tracksFragment = FragmentStrictMode.a;
            GetRetainInstanceUsageViolation violation = new GetRetainInstanceUsageViolation(this);
            FragmentStrictMode.c(violation);
            FragmentStrictMode.b_2 info = FragmentStrictMode.a(this);
            if (info.a().contains(FragmentStrictMode.Flag.DETECT_RETAIN_INSTANCE_USAGE)) {
                if (FragmentStrictMode.e(info, this.getClass(), GetRetainInstanceUsageViolation.class)) {
                    FragmentStrictMode.b(info, violation);
                }
            }
            if (g0) {
                dialog.setDismissMessage(null);
            }
        }
        super.w1();
    }

    @Deprecated
    public TracksChooserDialog() {
    }

    /**
     * Keeps the input order; an empty input gives an empty list.
     */
    public static ArrayList filterTracksByType(List tracks, int type) {
        ArrayList filteredTracks = new ArrayList<>();
        for (MediaTrack track : (List<MediaTrack>) tracks) {
            if (track.z() == type) {
                filteredTracks.add(track);
            }
        }
        return filteredTracks;
    }

    public static Dialog getDialog(TracksChooserDialog dialog) {
        return dialog.dialog;
    }

    public static void clearDialog(TracksChooserDialog dialog) {
        dialog.dialog = null;
    }

    /**
     * Scans the tracks in list order and returns the first index whose id is in activeTrackIds, so
     * list order decides when several match. Example: tracks [none(-1), 11, 12] with active ids
     * [12, 21] give 2; with active ids [30], defaultIndex is returned.
     */
    public static int findSelectedTrackIndex(List tracks, long[] activeTrackIds, int defaultIndex) {
        if (activeTrackIds != null && tracks != null) {
            for (int i = 0; i < tracks.size(); ++i) {
                for (long activeTrackId : activeTrackIds) {
                    if (activeTrackId == ((MediaTrack) tracks.get(i)).r()) {
                        return i;
                    }
                }
            }
        }
        return defaultIndex;
    }

    @Override
    public final Dialog n2() {
        // Text defaults to index 0, which is the none entry when the list is non-empty; audio
        // defaults to -1 when no audio track is active.
        int selectedTextTrackIndex = findSelectedTrackIndex(this.textTracks, this.activeTrackIds, 0);
        int selectedAudioTrackIndex = findSelectedTrackIndex(this.audioTracks, this.activeTrackIds, -1);
        TrackChooserAdapter textAdapter = new TrackChooserAdapter(this.Y0(), this.textTracks, selectedTextTrackIndex);
        TrackChooserAdapter audioAdapter = new TrackChooserAdapter(this.Y0(), this.audioTracks, selectedAudioTrackIndex);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.Y0());
        View contentView = this.Y0().getLayoutInflater().inflate(q7.m_2.cast_tracks_chooser_dialog_layout, null);
        ListView textListView = (ListView) contentView.findViewById(q7.l_2.text_list_view);
        ListView audioListView = (ListView) contentView.findViewById(q7.l_2.audio_list_view);
        TabHost tabHost = (TabHost) contentView.findViewById(q7.l_2.tab_host);
        tabHost.setup();
        // The text tab is added only when there are text entries; because of the none entry, that
        // means at least two rows.
        if (textAdapter.getCount() == 0) {
            textListView.setVisibility(4);
        } else {
            textListView.setAdapter(textAdapter);
            TabHost.TabSpec tabSpec = tabHost.newTabSpec("textTab");
            tabSpec.setContent(q7.l_2.text_list_view);
            tabSpec.setIndicator(this.Y0().getString(q7.n_2.cast_tracks_chooser_dialog_subtitles));
            tabHost.addTab(tabSpec);
        }

        // A single audio track offers no choice, so the audio tab needs at least two tracks.
        if (audioAdapter.getCount() <= 1) {
            audioListView.setVisibility(4);
        } else {
            audioListView.setAdapter(audioAdapter);
            TabHost.TabSpec tabSpec = tabHost.newTabSpec("audioTab");
            tabSpec.setContent(q7.l_2.audio_list_view);
            tabSpec.setIndicator(this.Y0().getString(q7.n_2.cast_tracks_chooser_dialog_audio));
            tabHost.addTab(tabSpec);
        }

        builder.setView(contentView)
                .setPositiveButton(this.Y0().getString(q7.n_2.cast_tracks_chooser_dialog_ok), new TracksOkListener(this, textAdapter, audioAdapter))
                .setNegativeButton(q7.n_2.cast_tracks_chooser_dialog_cancel, new TracksCancelListener(this));
        // Any earlier dialog is cancelled before the new one is stored, so the listeners can only
        // cancel the latest dialog.
        if (this.dialog != null) {
            this.dialog.cancel();
            this.dialog = null;
        }

        this.dialog = builder.create();
        return this.dialog;
    }
}
