/*
 * Binds an asset row whose progress goes to a step progress view and whose icon loads at full
 * resolution. bindAssetIcon passes the given chronometer to the inherited bindData and picks a
 * movie or TV placeholder from isMovie. It then loads iconUrl into channelImg through
 * loadFullResImage. The row's step progress view and borders layout are public so callers can
 * reach them.
 */
package com.quaberio.iptvstreamerpro.shared.viewholder

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import com.quaberio.iptvstreamerpro.R
import sd.EpgDataListener
import params.com.stepprogressview.StepProgressView

open class StepProgressAssetViewHolder(itemView: View, assetsEPGManagerListener: EpgDataListener) : AssetViewHolder(itemView, assetsEPGManagerListener) {
    /**
     * A var, so it can be replaced after construction. It is null when the layout lacks
     * program_progress.
     */
    var stepProgressView: StepProgressView? = itemView.findViewById(R.id.program_progress)
    val borders: ConstraintLayout? = itemView.findViewById(R.id.borders)

    fun bindAssetIcon(assetTO: AssetTO, isMovie: Boolean, context: Context?, chronometer: StepProgressView?) {
        // Progress is bound to the chronometer argument, which callers take from stepProgressView.
        bindData(assetTO, context, chronometer)
        // Null whenever context is null, and the image load then runs without a placeholder.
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
        ImageDownloaderController.loadFullResImage(
            context,
            assetTO.iconUrl, channelImg, errorDrawable,
        )
    }
}
