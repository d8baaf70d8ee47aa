/*
 * Shows one season of a series as a section of a sectioned RecyclerView: a header row with the
 * season number and a button, followed by one row per episode. Each episode row is bound from the
 * episode list and filled in with TMDB details, which are fetched on demand. The rows work in one
 * of two modes set through setIsEnable: in normal mode, tapping a row expands its overview and
 * tapping the image forwards to the click listener; in selection mode, taps mark the row.
 * Expansion and selection are tracked by index into the episode list and redrawn through the
 * parent adapter.
 */
package com.quaberio.iptvstreamerpro.mobile.adapters.serie.serie_episodes

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.tmdb.api.TmdbUtils
import com.example.iptvlibrary.tmdb.output_models.TMDBEpisode
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.utils.recyclerselection.RecyclerSelectionHandler
import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import extensions.hide
import extensions.show
import listeners.AssetSelectListener
import callbacks.SerieEpisodesCallbacks
import listeners.EpisodeClickListener

class EpisodesAdapter(
    private val seasonNumber: Int,
    private val episodes: ArrayList<AssetTO>,
    private var serieTO: SerieTO,
    private val context: Context?,
    private val listener: EpisodeClickListener,
    private val headListener: SerieEpisodesCallbacks,
    selectListener: RecyclerSelectionHandler,
    private val sectionParent : SectionedRecyclerViewAdapter
)
    : Section(
        SectionParameters(
            SectionParameters.builder().apply {
                itemResourceId(R.layout.layout_episode)
                headerResourceId(R.layout.layout_episode_header)
            }
        )
    ) {
    // Selection mode flag; a change only takes effect on rows bound after it.
    private var isEnable = false
    private var selectListener:AssetSelectListener? = null
    // TODO -> could I transform this int array into a boolean array!?
    private var selectedPositions: IntArray = IntArray(episodes.size)
    // Index into episodes of the one row whose overview is open, or -1 when no row is open.
    private var expandedCellPosition = -1

    init {
        this.selectListener = selectListener
    }
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        val headerHolder = holder as SeasonViewHolder
        headerHolder.itemView.id = seasonNumber // the header view's id carries the season number
        val seasonText = context?.getString(R.string.series_season, seasonNumber)
        headerHolder.seasonCount.text = seasonText
        // The lambda reads serieTO at click time, so an id set later through setSerieTO is the one
        // passed.
        headerHolder.nextSeasonButton.setOnClickListener { v ->
            headListener.openSeasons(serieTO.id)
        }
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return EpisodeViewHolder(view)
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return SeasonViewHolder(view)
    }

    override fun getContentItemsTotal(): Int {
        return episodes.size
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as EpisodeViewHolder
        val episode = episodes[position]
        itemHolder.episodeName.setText(episode.name)
        val tmdbEpisode = listener.getTmdbEpisode(episode)
        // The tag records which episode this holder shows right now; the TMDB callback below
        // compares against it by identity, because a recycled holder may be showing a different
        // episode by the time the data arrives.
        itemHolder.itemView.tag = episode
        this.bindEpisodeImage(episode, tmdbEpisode, itemHolder)
        itemHolder.episodeOverview.setText(tmdbEpisode?.overview ?: "")
        // With no cached TMDB data, the row first shows episode.iconUrl and an empty overview,
        // then is redrawn when the request answers.
        if (tmdbEpisode == null) {
            listener.requestTMDBData(episode) { tmdbEpisode ->
                if (itemHolder.itemView.tag === episode) {
                    this.bindEpisodeImage(episode, tmdbEpisode, itemHolder)
                    itemHolder.episodeOverview.setText(tmdbEpisode?.overview ?: "")
                }
            }
        }
        // In selection mode the download button is hidden and the checkboxes follow
        // selectedPositions, where 1 marks a selected episode.
        if (isEnable) {
            itemHolder.downloadButton?.visibility = View.INVISIBLE
            itemHolder.checkbox_unchecked?.hide()
            itemHolder.checkbox_unchecked?.animation = AnimationUtils.loadAnimation(
                context?.applicationContext,
                R.anim.scale_animation
            )
            if (selectedPositions[position] == 1) {
                itemHolder.checkbox_unchecked?.hide()
                itemHolder.checkbox_checked?.show()
            } else {
                itemHolder.checkbox_checked?.hide()
                itemHolder.checkbox_unchecked?.show()
            }
        } else {
            itemHolder.downloadButton?.show()
            itemHolder.checkbox_unchecked?.hide()
            itemHolder.checkbox_checked?.hide()
            // Leaving selection mode drops all marks; the array is rebuilt at the list's current
            // size on every normal-mode bind.
            selectedPositions = IntArray(episodes.size)
        }

        // Listeners are replaced on every bind, so a reused holder does not keep the other mode's
        // handlers.
        if (!isEnable) {
            itemHolder.rootView.setOnClickListener { v: View ->
                val currentlyExpandedPosition = expandedCellPosition
                // The index is looked up at click time rather than captured at bind, so it stays
                // correct after removeEpisode shifts the rows.
                val clickedPosition = episodes.indexOf(episode)
                // Toggle the expanded state of the clicked cell
                expandedCellPosition =
                    if (currentlyExpandedPosition == clickedPosition) -1 else clickedPosition

                // Deactivate the overview for the previously clicked cell
                if (currentlyExpandedPosition != -1) {
                    // Positions sent to the parent adapter are the index plus one for the header
                    // row, and the Boolean payload reaches the three-argument
                    // onBindItemViewHolder. Example: with row 2 open, tapping row 5 sends false to
                    // position 3 and true to position 6, while tapping row 2 again sends only
                    // false to position 3.
                    sectionParent.notifyItemChanged(currentlyExpandedPosition + 1, false)
                }

                // Activate the overview for the clicked cell
                if (expandedCellPosition != -1) {
                    sectionParent.notifyItemChanged(expandedCellPosition + 1, true)
                }
            }

            // Image taps go through ClickAction kind 0 to onImageClick.
            itemHolder.episodeImg.setOnClickListener(ClickAction(0, episode, holder, this))
        } else {
            itemHolder.rootView.setOnClickListener { view -> onSelectClick(episode, itemHolder, view) }

            itemHolder.episodeImg.setOnClickListener(EpisodeSelectListener(episode, itemHolder))
        }

        // An open row shows its overview only when the text is not empty, so an episode without
        // TMDB text stays collapsed.
        if (position == expandedCellPosition) {
            itemHolder.episodeOverview.text?.let {
                if (it != "") itemHolder.episodeOverview.show()
            }
        } else {
            itemHolder.episodeOverview.hide()
        }

        // The button is handed to the listener on every bind; rows whose layout lacks it skip this
        // step.
        itemHolder.downloadButton?.let {
            listener.onDownloadClick(episode, it)
        }
    }

    // Prefers the TMDB image path, prefixed with the ORIGINAL quality value, over the episode's
    // own iconUrl, and does nothing when there is no context.
    fun bindEpisodeImage(episode: AssetTO, tmdbEpisode: TMDBEpisode?, itemHolder: EpisodeViewHolder) {
        if(context == null) return
        ImageDownloaderController.loadFullResImage(
            context,
            tmdbEpisode?.let { TmdbUtils.ImageQuality.ORIGINAL.value + it.imagePath } ?: episode.iconUrl,
            itemHolder.episodeImg,
            ContextCompat.getDrawable(context, R.drawable.ic_episodes_placeholder),
            serieTO.iconUrl
        )
    }

    fun setIsEnable(isEnable: Boolean) {
        this.isEnable = isEnable
    }

    // Clears the list in place; no notification is sent to the parent adapter from here.
    fun clearEpisodes() {
        episodes.clear()
    }


    // The episode must be in the list, since indexOf otherwise gives -1 and removeAt then throws.
    // The open-row index keeps pointing at the same episode: with row 4 open, removing row 1 makes
    // it 3, and removing the open row closes it.
    fun removeEpisode(episode : AssetTO) {
        val episodeIndex = episodes.indexOf(episode)
        episodes.removeAt(episodeIndex)
        if (expandedCellPosition == episodeIndex) expandedCellPosition = -1
        else if (expandedCellPosition > episodeIndex) expandedCellPosition--
        sectionParent.notifyItemRemoved(episodeIndex + 1)
    }

    // Returns the backing list itself, so changes made through it bypass the index bookkeeping
    // above.
    fun getEpisodes() : List<AssetTO> {
        return episodes
    }

    fun setSerieTO(serieTO: SerieTO) {
        this.serieTO = serieTO
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>?) { // FUNCTION OVERWRITTEN IN ORDER TO SHOW AND HIDE OVERVIEW TEXTVIEW
        // Without payloads this is a full bind. With a Boolean first payload, as sent by the row
        // click handler, only the overview's visibility changes, skipping the image and TMDB work.
        // Any other payload changes nothing.
        if (payloads.isNullOrEmpty()) {
            onBindItemViewHolder(holder, position)
        } else {
            if(holder is EpisodeViewHolder && payloads[0] is Boolean) {
                if(payloads[0] == true){
                    holder.episodeOverview.show()
                } else {
                    holder.episodeOverview.hide()
                }
            }
        }
    }

    private fun onSelectClick(
        episode: AssetTO,
        itemHolder: EpisodeViewHolder,
        view: View
    ) {
        // The mark flips between 1 and 0, so a rebound row shows the same checkbox.
        val position = episodes.indexOf(episode)
        selectedPositions[position] = if (selectedPositions[position] == 1) 0 else 1
        // The select listener is told about the row view and episode after the mark has flipped.
        selectListener?.toggleItemSelection(itemHolder.rootView, episode)
    }

    // -----------------------------------------------------------------------------------------------
    private inner class EpisodeSelectListener(private val episode : AssetTO, private val itemHolder: EpisodeViewHolder) : View.OnClickListener {
        /**
         * Image taps in selection mode act exactly like row taps.
         */
        override fun onClick(v: View) {
            onSelectItem(v)
        }
        private fun onSelectItem(view: View) {
            onSelectClick(episode, itemHolder, view)
        }
    }

    companion object {
        fun onImageClick(episode: AssetTO, holder: RecyclerView.ViewHolder, adapter: EpisodesAdapter) {
            val episodeId = episode.id
            // bindingAdapterPosition is -1 when the holder is no longer bound to an adapter, and
            // in that case the click is dropped.
            val position = (holder as EpisodeViewHolder).bindingAdapterPosition

            if(position != -1) {
                adapter.listener.onEpisodeClick(episode, position)
            }

        }
    }
}
