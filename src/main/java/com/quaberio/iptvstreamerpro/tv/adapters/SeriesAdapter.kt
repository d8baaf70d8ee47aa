/*
 * Shows a list of SerieTO items as TV cards and passes clicks and long-presses to a
 * SerieClickListener with the item and its position. Focus toggles the card's borders and focus
 * style, and asks the listener to set up a preview of the focused series. Key events pass through
 * the inherited handleKeyEvent with callbacks that reorder series and report a move or its
 * cancellation. The card at itemMoving is drawn with a white background and a black name. series
 * has a private setter, so it is replaced only through setSeries, which also hands the new list to
 * the base class.
 */
package com.quaberio.iptvstreamerpro.tv.adapters

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import listeners.SerieClickListener
import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.viewholder.TvSeriesViewHolder
import com.quaberio.iptvstreamerpro.tv.utils.FocusStyles
import com.quaberio.iptvstreamerpro.tv.utils.MovableListAdapter
import listeners.ThemeColors
import viewutils.ViewVisibilityUtils

class SeriesAdapter(
    series: ArrayList<SerieTO>,
    val listener: SerieClickListener,
    private val context: Context?,
) : MovableListAdapter(series) {

    var series: MutableList<SerieTO> = series
        private set

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as MyViewHolder
        viewHolder.bindTvData(series[position], context)
        itemMoving.let {
            // Only the card at itemMoving is highlighted; unlike the playlist cards, no moving
            // animation runs.
            if (position == itemMoving && context != null) {
                (viewHolder.itemView as? CardView)?.setCardBackgroundColor(
                    ThemeColors.ColorResolver.resolve(context, R.color.white)
                )
                ThemeColors.accent
                viewHolder.serieName?.setTextColor(
                    ThemeColors.ColorResolver.resolve(context, R.color.black)
                )
            } else {
                // Restores the colors saved at holder creation, since a recycled view may still
                // carry the highlight.
                viewHolder.defaultCardColor?.let { (viewHolder.itemView as? CardView)?.setCardBackgroundColor(it) }
                viewHolder.defaultNameColors?.let { viewHolder.serieName?.setTextColor(it) }
            }
        }
    }

    override fun getItemCount(): Int = series.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.tv_layout_series, parent, false)
        return MyViewHolder(v)
    }

    fun removeSerie(serie: SerieTO) {
        val index = series.indexOf(serie)
        series.removeAt(index)
        notifyItemRemoved(index)
    }

    fun setSeries(series: ArrayList<SerieTO>) {
        this.setObjects(series)
        // The old size is announced as removed before the reference is swapped, and the new size
        // as inserted, keeping RecyclerView's counts consistent.
        notifyItemRangeRemoved(0, this.series.size)
        this.series = series
        notifyItemRangeInserted(0, this.series.size)
    }

    inner class MyViewHolder(view: View) :
        TvSeriesViewHolder(view),
        View.OnClickListener,
        View.OnLongClickListener,
        View.OnFocusChangeListener,
        View.OnKeyListener {

        /**
         * Captured once when the holder is created, before any highlight, so later binds can
         * restore them.
         */
        val defaultCardColor = (view as? CardView)?.cardBackgroundColor
        val defaultNameColors = serieName?.textColors

        init {
            view.setOnClickListener(this)
            view.setOnLongClickListener(this)
            view.setOnFocusChangeListener(this)
            view.setOnKeyListener(this)
        }

        override fun onClick(view: View?) {
            val position = this.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) listener.onSeriesClick(
                series[position],
                position
            )
        }


        override fun onLongClick(view: View?): Boolean {
            val position: Int = this.bindingAdapterPosition // gets item position
            if (position != RecyclerView.NO_POSITION) listener.onSeriesLongClick(
                series.get(position),
                position
            )
            // Consuming the long press keeps a click from following it.
            return true
        }

        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            if (hasFocus) {
                borders?.let { ViewVisibilityUtils.show(it) }
            } else {
                borders?.let { ViewVisibilityUtils.hide(it) }
            }
            
            FocusStyles.applyFocusStyleSimple(context, itemView, hasFocus)
            
            // The preview is requested only when focus is gained, and only while the holder is
            // bound to a position.
            if (hasFocus) {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val focusedSeries = series[position]
                    // Notify listener about series focus
                    listener.setupSeriesPreview(focusedSeries, position)
                }
            }
        }

        override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
            // Same move flow as the playlist adapter but with the flag set to true; moves call
            // SerieTO.moveTO on series and report the new position through moveSerie.
            return handleKeyEvent(
                keyCode,
                event,
                true,
                { from, to -> SerieTO.moveTO(series, from, to) },
                { position -> listener.moveSerie(position) },
                { listener.onMoveCanceled() }
            )
        }
    }
}
