/*
 * Binds episode assets to TV cards in a RecyclerView, showing each episode's name, an optional
 * lock icon, its watch progress and an image built from TMDB data. The list is shared with the
 * reorderable base adapter, which handles key-driven moves and marks the moving item in
 * itemMoving. Each holder finds its episode by adapter position and passes click, long-click,
 * focus and key events to the listener. Images load asynchronously: the listener delivers TMDB
 * data later, and the image is only drawn if the holder still shows the same episode.
 */
package com.quaberio.iptvstreamerpro.tv.adapters

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.tmdb.output_models.TMDBEpisode
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.tv.ui.series.EpisodesFragment
import com.quaberio.iptvstreamerpro.tv.utils.MovableListAdapter
import listeners.ThemeColors
import extensions.hide
import extensions.show
import td.EpisodeImageLoader
import listeners.EpisodeActionListener
import java.util.Locale
import params.com.stepprogressview.StepProgressView

class EpisodesAdapter(
    val episodes: ArrayList<AssetTO>,
    private val serie: SerieTO,
    listener: EpisodesFragment,
    val context: Context?
) : MovableListAdapter(episodes) {

    /**
     * The fragment is kept through the EpisodeActionListener interface, so this compiles only if
     * EpisodesFragment implements it.
     */
    val listener: EpisodeActionListener = listener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tv_layout_episode, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myViewHolder = holder as MyViewHolder
        val episode = episodes[position]

        myViewHolder.episodeName?.text = episode.name

        // The lock icon is only shown when PIN control is enabled in the preferences
        val showPinProtection = episode.isProtected && context?.getSharedPreferences(
            context.getString(R.string.shared_preferences), Context.MODE_PRIVATE
        )?.getBoolean(context.getString(R.string.shared_preferences_pin_control), false) == true
        if (showPinProtection) {
            myViewHolder.pinLocked?.show()
        } else {
            myViewHolder.pinLocked?.hide()
        }
        // A zero length would divide by zero, so the progress bar is reset to zero for those
        // episodes.
        if (episode.mediaLength != 0L) {
            val playerPosition = episode.playerPosition
            // Multiplying before dividing keeps integer precision: a position of 450 in a length
            // of 1800 gives 45000 / 1800 = 25, whereas dividing first would give 0.
            val progressPercents = (playerPosition * 100 / episode.mediaLength).toInt()
            myViewHolder.progress?.setCurrentProgress(progressPercents)
        } else {
            myViewHolder.progress?.setCurrentProgress(0)
        }
        // The locale is cut to its language part, so "ar_EG" becomes "ar", and for Arabic the
        // progress bar is turned 180 degrees to read right to left.
        var lang = Locale.getDefault().toString()
        lang = lang.substringBefore("_")
        lang = lang.lowercase(Locale.ROOT)
        if ("ar" == lang) {
            myViewHolder.progress?.rotation = 180f
        }

        // Highlight the item that is currently being moved
        if (itemMoving != -1 && position == itemMoving && context != null) {
            (myViewHolder.itemView as? CardView)?.setCardBackgroundColor(
                ThemeColors.ColorResolver.resolve(context, R.color.white)
            )
            myViewHolder.episodeName?.setTextColor(
                ThemeColors.ColorResolver.resolve(context, R.color.black)
            )
        } else {
            // Holders are recycled, so the colors captured when the holder was built are restored
            // here to clear any highlight left from an earlier bind.
            myViewHolder.defaultCardColor?.let { (myViewHolder.itemView as? CardView)?.setCardBackgroundColor(it) }
            myViewHolder.defaultTextColors?.let { myViewHolder.episodeName?.setTextColor(it) }
        }

        // The callback may arrive after this holder has been reused for another item. Checking
        // that the bound position still holds the same episode object keeps a late result from
        // drawing the wrong image.
        listener.requestTMDBData(episode) { tmdbEpisode ->
            val boundPosition = myViewHolder.adapterPosition
            if (boundPosition != RecyclerView.NO_POSITION && episodes.getOrNull(boundPosition) === episode) {
                loadEpisodeImage(this, episode, tmdbEpisode, myViewHolder)
            }
        }
    }

    override fun getItemCount(): Int = episodes.size

    /**
     * The index is read before removal because the episode is no longer in the list afterwards.
     * Both calls match the episode with equals.
     */
    fun removeEpisode(episode: AssetTO) {
        val index = episodes.indexOf(episode)
        episodes.remove(episode)
        notifyItemRemoved(index)
    }

    inner class MyViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        View.OnClickListener,
        View.OnLongClickListener,
        View.OnFocusChangeListener,
        View.OnKeyListener {

        val episodeImage: ImageView? = itemView.findViewById(R.id.playlist_image)
        val episodeName: TextView? = itemView.findViewById(R.id.playlist_name)
        val pinLocked: ImageView? = itemView.findViewById(R.id.pin_locked)
        val progress: StepProgressView? = itemView.findViewById(R.id.episode_progress)
        private val borders: android.view.View? = itemView.findViewById(R.id.borders)
        /**
         * Read once at construction, before any highlight is applied, so these act as the card's
         * default colors.
         */
        val defaultCardColor: android.content.res.ColorStateList? = (itemView as? CardView)?.cardBackgroundColor
        val defaultTextColors: android.content.res.ColorStateList? = episodeName?.textColors

        init {
            itemView.setOnClickListener(this)
            itemView.setOnLongClickListener(this)
            itemView.onFocusChangeListener = this
            itemView.setOnKeyListener(this)
            progress?.show()
        }

        override fun onClick(v: android.view.View) {
            // adapterPosition is NO_POSITION while the item is being removed or a layout update is
            // pending, and such events are ignored.
            val position = adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                listener.onEpisodeClick(episodes[position], position)
            }
        }

        override fun onLongClick(v: android.view.View): Boolean {
            val position = adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                listener.onEpisodeLongClick(episodes[position], position)
            }
            // Returning true consumes the long press, so no click also fires for it.
            return true
        }

        /**
         * The border follows focus. Gaining focus reports the episode, and losing it removes that
         * episode's TMDB observer.
         */
        override fun onFocusChange(v: android.view.View, hasFocus: Boolean) {
            borders?.apply {
                if (hasFocus) show() else hide()
            }
            if (hasFocus) {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener.onEpisodeFocus(episodes[position])
                }
            } else {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener.removeTmdbObserver(episodes[position])
                }
            }
        }

        /**
         * Key handling is delegated to the base adapter, which receives the list reorder operation
         * and callbacks for a finished or cancelled move.
         */
        override fun onKey(v: android.view.View, keyCode: Int, event: KeyEvent): Boolean =
            handleKeyEvent(
                keyCode, event, true,
                { from, to -> AssetTO.moveTO(episodes, from, to) },
                { listener.onMove(it) },
                { listener.onMoveCanceled() }
            )
    }

    companion object {
        /**
         * JvmStatic exposes this as a static method to Java callers.
         */
        @JvmStatic
        fun loadEpisodeImage(adapter: EpisodesAdapter, episode: AssetTO, tmdbEpisode: TMDBEpisode?, holder: MyViewHolder) {
            // Without a context no image is loaded and the view keeps its current content.
            if (adapter.context == null) return
            holder.episodeImage?.let { image ->
                EpisodeImageLoader.load(adapter.serie, episode, tmdbEpisode, image, adapter.context)
            }
        }
    }
}
