/*
 * Lists a series' seasons in a RecyclerView, one card per entry of an int array of season numbers.
 * Each bind labels the card with a localized season string and hides the lock icon. It then shows
 * the series icon right away and asks TmdbUtils for the season's own image, which is loaded only
 * if the holder still sits at the same position when the answer comes. The image's scale type
 * follows the loads: CENTER while a placeholder or fallback shows, CENTER_CROP once a picture is
 * in place. A tap passes the season number, not the row index, to the listener.
 */
package com.quaberio.iptvstreamerpro.mobile.adapters.serie

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.tmdb.api.TmdbUtils
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import com.quaberio.iptvstreamerpro.R
import viewutils.ViewVisibilityUtils
import listeners.OnSeasonSelectedListener

/**
 * Position i shows seasons[i], in array order. When context is null, both the season label and the
 * placeholder are null.
 */
class SeasonsAdapter(
    private val seasons: IntArray,
    private val serie: SerieTO,
    private val context: Context?,
    private val listener: OnSeasonSelectedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_movie, parent, false)
        return SeasonViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SeasonViewHolder
        val seasonNumber: Int = seasons.get(position)
        val seasonName: String? =
            context?.getString(R.string.series_season, seasonNumber)

        viewHolder.serieName?.let {
            it.text = seasonName
        }

        // The shared layout_movie row carries a lock icon that season cards never use, so it is
        // hidden on every bind, including for recycled rows.
        viewHolder.pinLocked?.let {
            ViewVisibilityUtils.hide(it)
        }

        val serieImage: ImageView? = viewHolder.serieImage
        serieImage?.let {
            // CENTER shows the placeholder at its own size until a successful load switches the
            // view to CENTER_CROP.
            it.scaleType = ImageView.ScaleType.CENTER
        }

        val placeholder: Drawable? = context?.let {
            ContextCompat.getDrawable(it, R.drawable.ic_series_padding)
        }

        // Shows the serie's icon until the season image is found
        ImageDownloaderController.loadFullResImage(
            context,
            null,
            serieImage,
            placeholder,
            serie.iconUrl,
            onThumbnailLoaded = {
                serieImage?.let {
                    it.scaleType = ImageView.ScaleType.CENTER_CROP
                }
            }
        )

        // onFailure is empty, so after a failed lookup the card keeps whatever the first load put
        // there.
        TmdbUtils.getSeasonImage(
            serie = serie,
            season = seasonNumber,
            onSuccess = { url ->
                // A row rebound to another season while the lookup ran keeps its own image.
                if (viewHolder.getBindingAdapterPosition() == position) ImageDownloaderController.loadFullResImage(
                    context,
                    url,
                    serieImage,
                    placeholder,
                    serie.iconUrl,
                    onResourceReady = {
                        serieImage?.let {
                            it.scaleType = ImageView.ScaleType.CENTER_CROP
                        }
                    },
                    onLoadFailed = {
                        serieImage?.let {
                            // A failed season load goes back to CENTER, so whatever image remains
                            // is not cropped.
                            it.scaleType = ImageView.ScaleType.CENTER
                        }
                    }
                )
            },
            onFailure = {}
        )
    }

    override fun getItemCount(): Int {
        return seasons.size
    }

    inner class SeasonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val serieName: TextView? = itemView.findViewById(R.id.playlist_name)
        val serieImage: ImageView? = itemView.findViewById(R.id.playlist_image)
        val pinLocked: ImageView? = itemView.findViewById(R.id.pin_locked)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // NO_POSITION comes back while the holder has no binding adapter position, and in that
            // case the tap is dropped.
            val position = getBindingAdapterPosition()
            if (position != RecyclerView.NO_POSITION) {
                // Sends the season number, not the index: position 0 of [1, 2, 3] reports season
                // 1.
                listener.onSeasonClick(seasons.get(position))
            }
        }
    }

}
