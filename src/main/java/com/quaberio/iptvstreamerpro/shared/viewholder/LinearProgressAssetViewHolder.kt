/*
 * Binds an asset row whose progress appears on a linear progress indicator and whose icon comes
 * from the asset's iconUrl. bindAssetIcon hands the indicator to the inherited bindData, then
 * loads the icon into channelImg through loadImageToAsset, with a placeholder chosen by content
 * type.
 */
package com.quaberio.iptvstreamerpro.shared.viewholder

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.quaberio.iptvstreamerpro.R
import sd.EpgDataListener

open class LinearProgressAssetViewHolder(itemView: View, listener: EpgDataListener) : AssetViewHolder(itemView, listener) {
    /**
     * Null when the layout has no program_progress view, and it is then passed on as null.
     */
    private var programProgress: LinearProgressIndicator? = itemView.findViewById(R.id.program_progress)

    fun bindAssetIcon(asset: AssetTO, isMovie: Boolean, context: Context?) {
        bindData(asset, context, programProgress)
        // Movies get the movie placeholder and everything else gets the TV one. With a null
        // context the drawable is null.
        val errorDrawable =
            if (isMovie)
                context?.let {
                    ContextCompat.getDrawable(
                        it,
                        R.drawable.ic_movie_padding,
                    )
                }
            else
                context?.let {
                    ContextCompat.getDrawable(
                        it,
                        R.drawable.ic_tv_padding,
                    )
                }
        ImageDownloaderController.loadImageToAsset(
            context,
            asset.iconUrl, channelImg, errorDrawable,
        )
    }
}
