/*
 * Binds a mutable list of PlaylistTO items to TV cards in a RecyclerView, using the layout that
 * displayType selects and a narrower card when shown in search. Each view holder wires click,
 * long-press, focus and key listeners, and passes clicks and long-presses to the
 * PlaylistActionListener with the item and its position. Key events go through the inherited
 * handleKeyEvent with callbacks that reorder the list and report a move or its cancellation. While
 * itemMoving is set, binding animates every card and recolors the one at that position. The same
 * list is handed to MovableListAdapter at construction and replaced through setObjects.
 */
package com.quaberio.iptvstreamerpro.tv.adapters

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import listeners.PlaylistActionListener
import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.adapter_helpers.PlaylistAdapterHelper
import com.quaberio.iptvstreamerpro.shared.adapter_helpers.PlaylistViewHolder
import com.quaberio.iptvstreamerpro.tv.utils.FocusStyles
import com.quaberio.iptvstreamerpro.tv.utils.MovableListAdapter
import listeners.ThemeColors
import viewutils.ViewVisibilityUtils

class PlaylistsAdapter(
    private var playlists: MutableList<PlaylistTO>,
    private val context: Context?,
    private val listener: PlaylistActionListener,
    private var displayType: DisplayType = DisplayType.Grid,
    private val inSearch: Boolean = false
) : MovableListAdapter(playlists) {

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as MyViewHolder
        val playlist = playlists[position]
        // baseId is read from the inflated layout before any rebinding, so the id stays base plus
        // position even for recycled holders; with baseId 1000, position 3 gets 1003.
        holder.itemView.id = holder.baseId + position

        // Set placeholder icon based on playlist type
        when (playlist.type) {
            PlaylistTO.Type.LIVE -> holder.playlistImage?.setImageResource(R.drawable.ic_tv_padding)
            PlaylistTO.Type.MOVIE -> holder.playlistImage?.setImageResource(R.drawable.ic_movie_padding)
            PlaylistTO.Type.SERIES -> holder.playlistImage?.setImageResource(R.drawable.ic_series_padding)
            else -> Unit
        }

        PlaylistAdapterHelper.bindPlaylist(playlist, holder, context)
        // The favorite icon is visible only for playlists with no providerID; both branches set it
        // because recycled holders keep their previous state.
        if (playlist.providerID == null) {
            holder.favoriteIcon?.let { ViewVisibilityUtils.show(it) }
        } else {
            holder.favoriteIcon?.let { ViewVisibilityUtils.hide (it) }
        }
        // Any value other than -1 animates every bound card, not just the one at itemMoving.
        if (itemMoving != -1)
            holder.itemView.startAnimation(
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.playlist_is_moving
                )
            )
        // Check if the item is being moved
        if (position == itemMoving && context != null) {
            (holder.itemView as? CardView)?.setCardBackgroundColor(ThemeColors.ColorResolver.resolve(context, R.color.white))
            listeners.ThemeColors.accent
            holder.playlistName?.setTextColor(ThemeColors.ColorResolver.resolve(context, R.color.black))
        } else {
            // Restores the colors captured when the holder was created, undoing a highlight left
            // by an earlier bind of this recycled view.
            holder.defaultCardColor?.let { (holder.itemView as? CardView)?.setCardBackgroundColor(it) }
            holder.defaultNameColors?.let { holder.playlistName?.setTextColor(it) }
        }
    }

    override fun getItemCount(): Int {
        return playlists.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val layoutId = if (displayType == DisplayType.Grid) R.layout.tv_layout_playlist else R.layout.tv_layout_playlist_large
        val v = LayoutInflater.from(parent.context)
            .inflate(layoutId, parent, false)

        if (inSearch) {
            // Converts 150 dp to pixels, rounding to nearest: at density 2.0, 2*150+0.5 = 300.5,
            // which truncates to 300 px.
            val density = context?.resources?.displayMetrics?.density ?: 0f
            val layoutParams = v.layoutParams
            layoutParams.width = (density * 150 + 0.5f).toInt()
            v.layoutParams = layoutParams
        }

        return  MyViewHolder(v)
    }

    fun addPlaylist(playlist: PlaylistTO) {
        playlists.add(playlist)
        notifyItemInserted(playlists.size - 1)
    }

    fun removePlaylist(playlist: PlaylistTO) {
        val index = playlists.indexOf(playlist)
        playlists.removeAt(index)
        notifyItemRemoved(index)
    }

    /**
     * Returns the adapter's backing list itself rather than a copy.
     */
    fun getPlaylists(): List<PlaylistTO?> {
        return playlists
    }

    fun setPlaylists(playlists: ArrayList<PlaylistTO>) {
        // Removal is announced with the old list's size before the reference is swapped, then
        // insertion with the new size, so RecyclerView sees consistent counts at each step.
        this.setObjects(playlists)
        notifyItemRangeRemoved(0, this.playlists.size)
        this.playlists = playlists
        notifyItemRangeInserted(0, this.playlists.size)
    }

    inner class MyViewHolder(view: View) :
        PlaylistViewHolder(view),
        View.OnLongClickListener, View.OnFocusChangeListener, View.OnKeyListener {

        private val borders: ConstraintLayout? = view.findViewById(R.id.borders)
        val favoriteIcon: ImageView? = view.findViewById(R.id.favoriteIcon)
        /**
         * Captured at construction, before onBindViewHolder overwrites itemView.id.
         */
        val baseId: Int = view.id
        /**
         * Original card and name colors are saved so onBindViewHolder can undo the moving
         * highlight.
         */
        val defaultCardColor = (view as? CardView)?.cardBackgroundColor
        val defaultNameColors = playlistName?.textColors

        init {
            view.setOnClickListener(this)
            view.setOnFocusChangeListener(this)
            view.setOnLongClickListener(this)
            view.setOnKeyListener(this)
        }

        override fun onClick(view: View?) {
            val position = this.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) listener.onPlaylistClick(
                playlists.get(
                    position
                ), position
            )
        }

        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            if (hasFocus) {
                borders?.let { ViewVisibilityUtils.show(it) }
            } else {
                borders?.let { ViewVisibilityUtils.hide(it) }
            }

            FocusStyles.applyFocusStyleSimple(context, itemView, hasFocus)
        }

        override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
            // The lambdas reorder playlists via PlaylistTO.moveTO, report the new position to the
            // listener, and report cancellation; the result tells Android whether the key was
            // consumed.
            return handleKeyEvent(
                keyCode,
                event,
                false,
                { from, to -> PlaylistTO.moveTO(playlists, from, to) },
                { position -> listener.onItemMoved(position) },
                { listener.onMoveCanceled() }
            )
        }

        override fun onLongClick(v: View?): Boolean {
            val position: Int = this.bindingAdapterPosition // gets item position
            if (position != RecyclerView.NO_POSITION) listener.onPlaylistLongPress(
                playlists.get(
                    position
                ), position
            )
            // Returning true consumes the long press, so no click follows it.
            return true
        }
    }

    /**
     * Grid selects tv_layout_playlist in onCreateViewHolder and List the larger layout; each value
     * carries an icon resource.
     */
    enum class DisplayType(val iconDrawableRes: Int) {
        List(R.drawable.ic_list),
        Grid(R.drawable.ic_grid)
    }
}
