/*
 * Caches the four child views of one playlist row: name, image, item count and lock icon. They are
 * looked up once when the holder is built, so an adapter can rebind them cheaply. Subclasses
 * supply onClick.
 */
package com.quaberio.iptvstreamerpro.shared.adapter_helpers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberio.iptvstreamerpro.R;

public abstract class PlaylistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView playlistName;
    private ImageView playlistImage, pinLocked;
    private TextView playlistCountTextView;


    public PlaylistViewHolder(View view) {
        super(view);
        playlistName = view.findViewById(R.id.playlist_name);
        playlistImage = view.findViewById(R.id.playlist_image);
        playlistCountTextView = view.findViewById(R.id.playlist_count);
        // The lock icon is found like the other views; showing or hiding it is left to the binding
        // code.
        pinLocked = view.findViewById(R.id.pin_locked);
    }

    /**
     * Returns the count TextView itself, and the caller sets its text.
     */
    public final TextView getPlaylistCount() {
        return playlistCountTextView;
    }

    public final ImageView getPinLocked() {
        return pinLocked;
    }

    public final TextView getPlaylistName() {
        return playlistName;
    }

    public final ImageView getPlaylistImage() {
        return playlistImage;
    }
}
