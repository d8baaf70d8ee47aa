/*
 * Shows playlists on TV using the shared playlist binding helper and a TV-specific layout. Binding
 * delegates to PlaylistAdapterHelper and then always hides the pin-lock view. The holder sends
 * clicks, with the playlist and its position, to the PlaylistSelectListener. While a row has
 * focus, it shows a border and the simple focus style.
 */
package com.quaberio.iptvstreamerpro.tv.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.adapter_helpers.PlaylistAdapterHelper
import com.quaberio.iptvstreamerpro.tv.utils.FocusStyles
import listeners.PlaylistSelectListener
import viewutils.ViewVisibilityUtils

/**
 * RecyclerView Adapter for Android TV that binds [PlaylistTO] items.
 * Implements [View.OnFocusChangeListener] to show border effects on focus.
 */
class PlaylistAdapter2(
    val playlists: ArrayList<PlaylistTO>,
    val listener: PlaylistSelectListener,
    val context: Context?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val playlistHolder = holder as PlaylistViewHolder
        val playlist = playlists[position]
        PlaylistAdapterHelper.bindPlaylist(playlist, playlistHolder, context)
        // Runs after the shared helper, so the lock indicator ends up hidden whatever the helper
        // set.
        playlistHolder.pinLocked?.let { ViewVisibilityUtils.hide(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Use the TV-specific layout
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tv_layout_series, parent, false)
        return PlaylistViewHolder(view)
    }

    override fun getItemCount(): Int = playlists.size

    /**
     * ViewHolder that extends the shared playlist view holder and implements
     * click and focus-change listeners for TV interaction.
     */
    inner class PlaylistViewHolder(view: View) : com.quaberio.iptvstreamerpro.shared.adapter_helpers.PlaylistViewHolder(view)
    , View.OnFocusChangeListener {

        private val borders: ConstraintLayout? = view.findViewById(R.id.borders)

        init {
            // Passing this as the click listener requires the shared base holder to be a
            // View.OnClickListener, which the onClick override confirms.
            view.setOnClickListener(this)
            view.onFocusChangeListener = this
        }

        /**
         * The listener gets both the playlist and its index. The index is the current adapter
         * position, checked against NO_POSITION first.
         */
        override fun onClick(view: View) {
            val position = adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                listener.onSelectPlaylist(playlists[position], position)
            }
        }

        /**
         * Same focus handling as the guide rows: the border is visible only while focused, and
         * then the shared style is applied for either state.
         */
        override fun onFocusChange(view: View, hasFocus: Boolean) {
            if (hasFocus) {
                borders?.let { ViewVisibilityUtils.show(it) }
            } else {
                borders?.let { ViewVisibilityUtils.hide(it) }
            }
            FocusStyles.applyFocusStyleSimple(context, itemView, hasFocus)
        }
    }
}
