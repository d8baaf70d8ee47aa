/*
 * Binds movie assets from the inherited filtered list (assetsFiltered) to poster cards, using the
 * base adapter's context, listeners, selection flag and per-row mark array. Each bind sets the
 * title, shows a lock icon when PIN control applies and a rating badge for non-zero ratings, and
 * puts up a placeholder poster that the image loader's callbacks either replace with a cropped
 * image or keep centred. The card stroke signals selection: an app-coloured border about 2dp wide
 * for marked rows in selection mode, the regular border otherwise. Binding any row with the mode
 * off zeroes all marks, and clicks either report the asset or toggle its mark.
 */
package com.quaberio.iptvstreamerpro.mobile.adapters.asset

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.utils.SoftKeyboardUtils
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import com.google.android.material.card.MaterialCardView
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.utils.recyclerselection.RecyclerSelectionHandler
import java.util.ArrayList
import java.util.Arrays
import listeners.OnItemClickListener
import viewutils.ViewVisibilityUtils

class MovieAdapter(
    list: ArrayList<AssetTO>,
    context: Context?,
    listener: OnItemClickListener,
    selectListener: RecyclerSelectionHandler?
) : AbstractAssetAdapter(list, context, listener, selectListener) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val asset = assetsFiltered[position]
        // Only MovieViewHolder rows are bound; any other holder is left untouched.
        if (holder is MovieViewHolder) {
            holder.movieName?.text = asset.name
            // The lock icon is shown only for protected assets while PIN control is on
            val isPinControl = asset.isProtected && context != null && context.getSharedPreferences(
                context.getString(R.string.shared_preferences), Context.MODE_PRIVATE
            )?.getBoolean(context.getString(R.string.shared_preferences_pin_control), false) ?: false
            var defaultImage: Drawable? = null
            if (isPinControl) {
                holder.pinLocked?.let { ViewVisibilityUtils.show(it) }
            } else {
                holder.pinLocked?.let { ViewVisibilityUtils.hide(it) }
            }
            holder.titleHolder?.let { ViewVisibilityUtils.show(it) }
            // The placeholder is set before loading so a recycled card does not keep showing the
            // previous movie's poster.
            if (context != null) {
                defaultImage = ContextCompat.getDrawable(context, R.drawable.ic_movie_padding)
            }
            holder.movieImage?.scaleType = ImageView.ScaleType.CENTER
            holder.movieImage?.setImageDrawable(defaultImage)
            // The first callback hides the title and crops the image to fill the card; the second
            // restores the centred placeholder look with the title visible.
            ImageDownloaderController.loadImageToMovie(
                context, asset.iconUrl,
                holder.movieImage,
                defaultImage,
                { _ ->
                    holder.titleHolder?.let { ViewVisibilityUtils.hide(it) }
                    holder.movieImage?.scaleType = ImageView.ScaleType.CENTER_CROP
                },
                {
                    holder.titleHolder?.let { ViewVisibilityUtils.show(it) }
                    holder.movieImage?.scaleType = ImageView.ScaleType.CENTER
                }
            )
            val value = asset.tmdbRating
            // A rating of exactly 0 hides the badge; otherwise the badge shows the rounded value.
            if (value != 0f) {
                holder.ratingHolder?.let { ViewVisibilityUtils.show(it) }
                holder.ratingTextView?.text = asset.tmdbRatingRoundedValue.toString()
            } else {
                holder.ratingHolder?.let { ViewVisibilityUtils.hide(it) }
            }
            if (context != null) {
                val cardView = holder.cardImageHolder
                if (isEnable) {
                    // Converts the 2dp selected stroke to pixels and rounds: at density 3, 2 × 3 +
                    // 0.5 = 6.5, giving 6 px.
                    val scale = context.resources?.displayMetrics?.density ?: 0f
                    val width: Float
                    if (selectedPositions[position] == 1) {
                        cardView?.setStrokeColor(ContextCompat.getColor(context, R.color.app_color))
                        width = 2f
                        cardView?.strokeWidth = (width * scale + 0.5f).toInt()
                    } else {
                        cardView?.setStrokeColor(
                            ContextCompat.getColor(
                                context,
                                R.color.cell_border_color
                            )
                        )
                        // getDimension already returns pixels, so only rounding is applied: 1.5 px
                        // becomes 2.
                        width = context.resources?.getDimension(R.dimen.layout_movie_border_width) ?: 0f
                        cardView?.strokeWidth = (width + 0.5f).toInt()
                    }
                } else {
                    cardView?.setStrokeColor(
                        ContextCompat.getColor(
                            context,
                            R.color.cell_border_color
                        )
                    )
                    val width = context.resources?.getDimension(R.dimen.layout_movie_border_width) ?: 0f
                    cardView?.strokeWidth = (width + 0.5f).toInt()
                    // Binding with selection mode off resets the marks to zeros sized to the
                    // filtered list, so earlier selections are lost.
                    selectedPositions = IntArray(assetsFiltered.size)
                    Arrays.fill(selectedPositions, 0)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MovieViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_movie, parent, false)
        )
    }

    inner class MovieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val cardImageHolder: MaterialCardView?
        val movieImage: ImageView?
        val movieName: TextView?
        val pinLocked: ImageView?
        val ratingHolder: View?
        val ratingTextView: TextView?
        val titleHolder: View?

        init {
            // The title and poster views use the playlist_name and playlist_image ids inside
            // layout_movie.
            movieName = itemView.findViewById(R.id.playlist_name)
            movieImage = itemView.findViewById(R.id.playlist_image)
            cardImageHolder = itemView.findViewById(R.id.card_image_holder)
            pinLocked = itemView.findViewById(R.id.pin_locked)
            ratingHolder = itemView.findViewById(R.id.rating_holder)
            ratingTextView = itemView.findViewById(R.id.star_rating)
            titleHolder = itemView.findViewById(R.id.movie_title_holder)
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            val position = adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                // Outside selection mode the click is reported with the asset id and name, using
                // an empty string for a null name.
                if (!isEnable) {
                    val id = assetsFiltered[position]!!.id
                    listener.onItemClick(position, id, assetsFiltered[position]!!.name ?: "")
                } else {
                    // Flips this row's mark and forwards the asset to the selection handler; the
                    // stroke updates only when the row is rebound.
                    if (selectedPositions[position] == 1) {
                        selectedPositions[position] = 0
                    } else {
                        selectedPositions[position] = 1
                    }
                    selectListener?.toggleItemSelection(itemView, assetsFiltered[position])
                }
            }
            // Runs for every click, including clicks on a row whose position is no longer valid.
            SoftKeyboardUtils().hideSoftKeyboard(context as Activity?)
        }
    }
}
