/*
 * Shows a searchable, selectable grid of series cards backed by two lists: series holds
 * everything, and seriesFiltered holds what the RecyclerView displays. The two are the same list
 * object until a non-empty search publishes a new one. The Filter matches names case-insensitively
 * on a worker thread, then publishes the result and rebuilds the per-position selection flags from
 * the selection handler's items. In selection mode a tap flips a flag and forwards the series to
 * the RecyclerSelectionHandler, and binds draw a colored border on flagged cards. Outside
 * selection mode a tap reports the item to the OnItemClickListener, and each bind clears all
 * flags.
 */
package com.quaberio.iptvstreamerpro.mobile.adapters.serie

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.utils.SoftKeyboardUtils
import com.google.android.material.card.MaterialCardView
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.viewholder.SeriesViewHolder
import com.quaberio.iptvstreamerpro.utils.recyclerselection.RecyclerSelectionHandler
import viewutils.ViewVisibilityUtils
import listeners.OnItemClickListener
import java.util.ArrayList
import java.util.Locale

/**
 * The series list is taken as given, not copied, so clearSeries and edits through getSeriesList
 * change the caller's list.
 */
class SerieAdapter(
    series: ArrayList<SerieTO>,
    private val context: Context?,
    private val listener: OnItemClickListener,
    private val selectListener: RecyclerSelectionHandler?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    private var series: MutableList<SerieTO>
    private var seriesFiltered: MutableList<SerieTO>
    /**
     * Loaded once from context and shared by every bound card; it is null when context is null.
     */
    private var PLACEHOLDER: Drawable?
    private var isEnable = false
    /**
     * Set by performFiltering: true while the last query was non-empty, false after an empty one.
     */
    private var isSearching = false

    // 1 marks a selected position, 0 an unselected one
    private var selectedPositions: IntArray

    init {
        this.series = series
        this.PLACEHOLDER = context?.let {
            ContextCompat.getDrawable(it, R.drawable.ic_series_padding)
        }
        // One flag per entry of the full list, indexed by adapter position. While a filter is
        // active, positions refer to seriesFiltered, and each filter moves a flag with its series.
        this.selectedPositions = IntArray(this.series.size) { 0 }
        // Same object as series, so until a filter publishes a new list, an edit to one shows in
        // the other.
        this.seriesFiltered = series
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_movie, parent, false)
        return SerieViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SerieViewHolder
        val serie = seriesFiltered.get(position)
        val cardImageHolder = viewHolder.cardImageHolder
        // The title is shown first and hidden only once an image loads, so a card without artwork
        // keeps its name visible.
        viewHolder.titleHolder?.let { ViewVisibilityUtils.show(it) }
        viewHolder.bindData(serie, context, PLACEHOLDER, onImageLoaded = {
            viewHolder.serieImage?.scaleType = ImageView.ScaleType.CENTER_CROP
            viewHolder.titleHolder?.let { ViewVisibilityUtils.hide(it) }
        }, onImageFailedToLoad = {
            viewHolder.serieImage?.scaleType = ImageView.ScaleType.CENTER
            viewHolder.titleHolder?.let { ViewVisibilityUtils.show(it) }
        })
        // A rating of exactly 0 hides the badge; any other value shows the rounded rating text.
        if (serie.tmdbRating != 0.0f) {
            viewHolder.ratingHolder?.let { ViewVisibilityUtils.show(it) }
            viewHolder.ratingTextView?.let {
                it.text = serie.getTmdbRatingRoundedValue().toString()
            }
        } else {
            viewHolder.ratingHolder?.let { ViewVisibilityUtils.hide(it) }
        }
        // In selection mode the card border shows whether the item is selected
        if (isEnable) {
            val strokeWidth: Float
            val density: Float
            if (selectedPositions[position] == 1) {
                cardImageHolder?.strokeColor = ContextCompat.getColor(context!!, R.color.app_color)
                // The border color is already set at this point; a missing card view ends the bind
                // here and skips the width.
                if (cardImageHolder == null) {
                    return
                }
                strokeWidth = 2f
                // With no context the density is 0, which gives a border width of 0.
                density = context?.resources?.displayMetrics?.density ?: 0f
            } else {
                cardImageHolder?.strokeColor =
                    ContextCompat.getColor(context!!, R.color.cell_border_color)
                if (cardImageHolder == null) {
                    return
                }
                strokeWidth =
                    context!!.resources?.getDimension(R.dimen.layout_movie_border_width) ?: 0f
                density = 1f
            }
            // Adding 0.5 before toInt rounds to the nearest pixel. For example, a selected card at
            // density 2.75 gets 2 * 2.75 + 0.5 = 6.0, so 6 px. An unselected card uses the
            // dimension, already in pixels, times 1.
            cardImageHolder?.strokeWidth = (strokeWidth * density + 0.5f).toInt()
        } else {
            cardImageHolder?.strokeColor =
                ContextCompat.getColor(context!!, R.color.cell_border_color)
            if (cardImageHolder != null) {
                val strokeWidth =
                    context!!.resources?.getDimension(R.dimen.layout_movie_border_width) ?: 0f
                cardImageHolder.strokeWidth = (strokeWidth + 0.5f).toInt()
            }
            // Outside selection mode every bind replaces the flags with zeros, one per entry of
            // series, so leaving selection mode drops all marks.
            selectedPositions = IntArray(series.size) { 0 }
        }
    }

    override fun getItemCount(): Int {
        return seriesFiltered.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            public override fun performFiltering(constraint: CharSequence): FilterResults {
                val query = constraint.toString()
                val result: MutableList<SerieTO>
                // An empty query returns series itself rather than a copy, so seriesFiltered and
                // series become the same object again.
                if (query.length == 0) {
                    setSearching(false)
                    result = series
                } else {
                    setSearching(true)
                    val filteredList = ArrayList<SerieTO>()
                    // Both sides are lowercased with Locale.ROOT and tested for containment, so
                    // the query "wire" matches "The Wire". An item whose name is null never
                    // matches.
                    for (item in series) {
                        item.name?.lowercase(Locale.ROOT)
                            ?.contains(query.lowercase(Locale.ROOT))
                            ?.let {
                                if (it) {
                                    filteredList.add(item)
                                }
                            }
                    }
                    result = filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }

            public override fun publishResults(
                charSequence: CharSequence,
                filterResults: FilterResults
            ) {
                // The cast holds because performFiltering always stores a MutableList in values.
                seriesFiltered = filterResults.values as MutableList<SerieTO>
                // The marks follow the selected series to their new positions.
                val selected = selectListener?.selectedItems.orEmpty()
                // The check uses the handler's current items, so a series selected before a search
                // stays flagged wherever it lands. With no handler, every flag is 0.
                selectedPositions = IntArray(seriesFiltered.size) { if (seriesFiltered[it] in selected) 1 else 0 }
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Only stores the mode; borders change on the next bind of each card.
     */
    fun setEnable(enable: Boolean) {
        isEnable = enable
    }

    /**
     * When no search is active both fields hold the same list, so the second clear finds nothing
     * left.
     */
    fun clearSeries() {
        series.clear()
        seriesFiltered.clear()
        notifyDataSetChanged()
    }

    /**
     * Removes the series from both lists without notifying the adapter.
     */
    fun removeSerie(serie: SerieTO?) {
        series.remove(serie)
        seriesFiltered.remove(serie)
    }

    fun getSeriesList(): MutableList<SerieTO> {
        return series
    }

    fun getSeriesFiltered(): MutableList<SerieTO> {
        return seriesFiltered
    }

    fun isEnable(): Boolean {
        return isEnable
    }

    fun isSearching(): Boolean {
        return isSearching
    }

    /**
     * Both fields take the same new list, ending any filtered view. selectedPositions and
     * isSearching are left as they were.
     */
    fun setSeries(items: ArrayList<SerieTO>) {
        this.series = items
        this.seriesFiltered = items
        notifyDataSetChanged()
    }

    fun setSearching(searching: Boolean) {
        this.isSearching = searching
    }

    /**
     * Replaces the displayed list without notifying the adapter or rebuilding the selection flags.
     */
    fun setSeriesFiltered(seriesFiltered: MutableList<SerieTO>) {
        this.seriesFiltered = seriesFiltered
    }

    inner class SerieViewHolder(itemView: View) : SeriesViewHolder(itemView),
        View.OnClickListener {
        val cardImageHolder: MaterialCardView? =
            itemView.findViewById(R.id.card_image_holder)
        val ratingHolder: View? = itemView.findViewById(R.id.rating_holder)
        val ratingTextView: TextView? = itemView.findViewById(R.id.star_rating)
        val titleHolder: View? = itemView.findViewById(R.id.movie_title_holder)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            val position = getBindingAdapterPosition()
            if (position != RecyclerView.NO_POSITION) {
                // The position, id and name all come from seriesFiltered, and a null name is sent
                // as an empty string.
                if (!isEnable()) {
                    val streamId = seriesFiltered.get(position).id
                    listener.onItemClick(position, streamId, seriesFiltered.get(position).name ?: "")
                } else {
                    // The flag flipped here decides the border color on the next bind; the handler
                    // receives both the card view and the series.
                    if (selectedPositions[position] == 1) {
                        selectedPositions[position] = 0
                    } else {
                        selectedPositions[position] = 1
                    }
                    selectListener?.toggleItemSelection(
                        itemView, seriesFiltered.get(
                            position
                        )
                    )
                }
            }
            val softKeyboardUtils = SoftKeyboardUtils()
            // Runs after every tap, including one dropped for NO_POSITION. A null context goes
            // through the cast as null, and any other non-Activity context skips the call.
            if ((context == null) || (context is Activity)) {
                softKeyboardUtils.hideSoftKeyboard(context as Activity?)
            }
        }
    }

}
