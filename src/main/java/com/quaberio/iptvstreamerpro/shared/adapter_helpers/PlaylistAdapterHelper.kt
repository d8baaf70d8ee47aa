/*
 * Fills a playlist row from a PlaylistTO: name, icon, child count and lock marker. System icons
 * come from a flag resource; other URLs load through ImageDownloaderController. Either way, a
 * type-specific drawable serves as the placeholder. The count is fetched through
 * PlaylistController and posted to the main thread, where the view's tag guards against the row
 * having been rebound to another playlist in the meantime. bindPlaylist only unpacks a view
 * holder's views into onBindHelper.
 */
package com.quaberio.iptvstreamerpro.shared.adapter_helpers

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.PlaylistController
import com.quaberio.iptvstreamerpro.utils.CountryFlagsUtils
import extensions.gone
import extensions.visible
import kotlinx.coroutines.CoroutineScope
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlaylistAdapterHelper {

    companion object {

        fun onBindHelper(
            playlist: PlaylistTO,
            playlistName: TextView?,
            playlistImage: ImageView?,
            playlistCount: TextView?,
            pinLocked: ImageView?,
            context: Context?
        ) {
            // LIVE and MOVIE get their own drawables; every other type, including SERIES, falls
            // through to the series drawable. A null context leaves the placeholder null.
            val drawablePadding = when (playlist.type) {
                PlaylistTO.Type.LIVE -> context?.let { ContextCompat.getDrawable(it, R.drawable.ic_tv_padding) }
                PlaylistTO.Type.MOVIE -> context?.let { ContextCompat.getDrawable(it, R.drawable.ic_movie_padding) }
                else -> context?.let { ContextCompat.getDrawable(it, R.drawable.ic_series_padding) }
            }
            playlistName?.text = playlist.name
            if (playlist.isSystemIcon) {
                // System icons resolve through the same flag lookup as country rows. The image is
                // loaded only when both the context and the image view are present.
                CountryFlagsUtils.getCountryFlagBitmap(context, playlist.iconUrl ?: "") { flagResource ->
                    context?.let { ctx ->
                        playlistImage?.let { image ->
                            Glide.with(ctx)
                                .load(flagResource)
                                .placeholder(drawablePadding)
                                .into(image)
                        }
                    }
                }
            } else {
                ImageDownloaderController.loadFullResImage(
                    context,
                    playlist.iconUrl,
                    playlistImage,
                    drawablePadding
                )
            }

            // The count arrives asynchronously; the count view is cleared and hidden until the
            // count for this playlist arrives, and a null count leaves it hidden.
            playlistCount?.tag = playlist
            playlistCount?.text = ""
            playlistCount?.gone()
            PlaylistController.getChildrenCount(playlist) { count ->
                count?.let {
                    // UI changes are re-dispatched to the main thread instead of running on the
                    // callback's coroutine.
                    CoroutineScope(Dispatchers.Main).launch {
                        // Identity check: if the row was recycled and its tag now holds another
                        // playlist, this stale count is ignored, so a count from an earlier
                        // binding never overwrites the current one.
                        if (playlistCount?.tag !== playlist) return@launch
                        playlistCount?.visible()
                        playlistCount?.text = it.toString()
                    }
                }
            }

            // A protected playlist shows the lock only while PIN control is enabled
            if (playlist.isProtected) {
                // A missing context or preference counts as false, so the lock stays hidden.
                val isAuthorized = context
                    ?.getSharedPreferences(context.getString(R.string.shared_preferences), Context.MODE_PRIVATE)
                    ?.getBoolean(context.getString(R.string.shared_preferences_pin_control), false)
                    ?: false
                if (isAuthorized) {
                    pinLocked?.visible()
                    // Returning early skips the gone() call below, which hides the lock for
                    // unprotected playlists and whenever PIN control is off.
                    return
                }
            }
            pinLocked?.gone()
        }

        fun bindPlaylist(playlist: PlaylistTO, holder: PlaylistViewHolder, context: Context?) {
            onBindHelper(
                playlist,
                holder.playlistName,
                holder.playlistImage,
                holder.playlistCount,
                holder.pinLocked,
                context
            )
        }
    }
}
