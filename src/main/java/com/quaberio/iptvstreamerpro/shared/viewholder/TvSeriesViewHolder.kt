/*
 * Binds a series row for the TV layout, adding a borders view and a series-specific placeholder to
 * SeriesViewHolder's binding. When the normal icon load fails, the same icon is requested again
 * through loadFullResImage.
 */
package com.quaberio.iptvstreamerpro.shared.viewholder

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import com.quaberio.iptvstreamerpro.R

open class TvSeriesViewHolder(itemView: View) : SeriesViewHolder(itemView) {
    val borders: ConstraintLayout? = itemView.findViewById(R.id.borders)
    fun bindTvData(
        serie: SerieTO,
        context: Context?,
    ){
        val errorDrawable = context?.let {
            ContextCompat.getDrawable(
                it,
                R.drawable.ic_series_padding,
            )
        }
        bindData(
            serie = serie,
            context = context,
            errorDrawable = errorDrawable,
            onImageFailedToLoad = {
                ImageDownloaderController.loadFullResImage(
                    context,
                    serie.iconUrl,
                    serieImage,
                    errorDrawable
                )
            }
        )
    }
}
