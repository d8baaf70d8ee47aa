/*
 * Shows playlists as large cards in a RecyclerView. PlaylistAdapterHelper fills in each card, then
 * the pin-lock icon and both checkboxes are hidden, so this list never shows locking or selection.
 * A tap sends the position, the playlist id and its name (an empty string when the name is null)
 * to the listener, then hides the soft keyboard.
 */
package app.adapters

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.utils.SoftKeyboardUtils
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.adapter_helpers.PlaylistAdapterHelper
import extensions.gone
import listeners.OnItemClickListener

class PlaylistAdapter2(
    private val context: Context,
    private val listener: OnItemClickListener,
    playlists: ArrayList<PlaylistTO>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The constructor's list is kept as a read-only List, and nothing here replaces it, so the
     * rows stay as they were at construction.
     */
    private var playlists: List<PlaylistTO> = playlists

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_playlist_large, parent, false)
        return PlaylistItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val playlistViewHolder = (holder as PlaylistItemViewHolder)
        val playlist = playlists[position]
        PlaylistAdapterHelper.bindPlaylist(playlist, playlistViewHolder, context)
        playlistViewHolder.pinLocked?.gone()
        playlistViewHolder.checkboxUnchecked?.gone()
        playlistViewHolder.checkboxChecked?.gone()
    }

    override fun getItemCount(): Int {
        return playlists.size
    }

    inner class PlaylistItemViewHolder(view: View) :
        com.quaberio.iptvstreamerpro.shared.adapter_helpers.PlaylistViewHolder(view) {
        val checkboxChecked: ImageView? = view.findViewById(R.id.checkbox_checked)
        val checkboxUnchecked: ImageView? = view.findViewById(R.id.checkbox_unchecked)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                listener.onItemClick(
                    bindingAdapterPosition,
                    playlists[bindingAdapterPosition].id, playlists[bindingAdapterPosition].name ?: ""
                )
            }
            // This runs on every tap, even when there is no valid position. It requires the
            // adapter's context to be an Activity, or the cast throws a ClassCastException.
            SoftKeyboardUtils().hideSoftKeyboard(context as Activity)
        }
    }
}
