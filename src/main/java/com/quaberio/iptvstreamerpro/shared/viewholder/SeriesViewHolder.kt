/*
 * Binds a series row: its name, a PIN lock badge and an icon that loads asynchronously. bindData
 * sets the name and decides the badge from the series' protected flag and the PIN-control
 * preference. It then shows the placeholder at once and starts the icon load on the main
 * dispatcher. The caller's success and failure callbacks are each posted back to the main
 * dispatcher. Subclasses may override the name and image views, and they read the badge through
 * getPinLocked.
 */
package com.quaberio.iptvstreamerpro.shared.viewholder

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import com.quaberio.iptvstreamerpro.R
import extensions.hide
import extensions.show
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class SeriesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Open so subclasses can supply their own views. Every step in bindData reaches these views
     * through safe calls, so a null view is simply skipped.
     */
    open val serieName: TextView? = itemView.findViewById(R.id.playlist_name)
    open val serieImage: ImageView? = itemView.findViewById(R.id.playlist_image)
    private val pinLocked: ImageView? = itemView.findViewById(R.id.pin_locked)

    fun getPinLocked(): ImageView? = pinLocked

    fun bindData(
        serie: SerieTO,
        context: Context?,
        errorDrawable: Drawable?,
        onImageLoaded:()->Unit = {},
        onImageFailedToLoad:()->Unit,
    ) {
        serieName?.text  = serie.name

        // The lock icon is only shown for protected series while PIN control is enabled
        if (serie.isProtected == true) {
            // A null context and an absent preference both count as PIN control being off, so in
            // either case the badge is hidden.
            val pinControl = context?.let {
                val sharedPref = it.getSharedPreferences(
                    context.getString(R.string.shared_preferences),
                    Context.MODE_PRIVATE
                )
                sharedPref.getBoolean(
                    context.getString(R.string.shared_preferences_pin_control),
                    false
                )
            } ?: false
            if (pinControl)
                pinLocked?.show()
            else
                pinLocked?.hide()
        } else
            pinLocked?.hide()

        // Showing the placeholder first replaces whatever image a recycled row still holds until
        // the new load finishes.
        serieImage?.setImageDrawable(errorDrawable)
        CoroutineScope(Dispatchers.Main).launch {
            // With a null context no load starts, and neither callback ever runs.
            context?.let {
                ImageDownloaderController.loadImageToMovie(
                    context = it,
                    source = serie.iconUrl,
                    target = serieImage,
                    placeholder = errorDrawable,
                    onResourceReady = {
                        CoroutineScope(Dispatchers.Main).launch {
                            onImageLoaded()
                        }
                    },
                    onLoadFailed =  {
                        CoroutineScope(Dispatchers.Main).launch {
                            onImageFailedToLoad()
                        }
                    }
                )
            }
        }
    }
}
