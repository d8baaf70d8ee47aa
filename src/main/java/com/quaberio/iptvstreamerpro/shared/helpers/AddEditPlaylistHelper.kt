/*
 * Ties a playlist's protected flag to a toggle, applies a typed icon URL to the playlist's image
 * view, and loads the playlist's current icon. saveIconUrl commits iconUrl and clears isSystemIcon
 * only in the loader's first callback. That switches later loadPlaylistIcon calls from the
 * country-flag branch to the plain URL branch. The second callback reloads the unchanged iconUrl.
 * Both methods choose a fallback drawable from the playlist type, and loadPlaylistIcon uses padded
 * variants.
 */
package com.quaberio.iptvstreamerpro.shared.helpers

import android.app.Dialog
import android.content.Context
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.PlaylistTO.Type
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.utils.CountryFlagsUtils
import extensions.gone
import extensions.visible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AddEditPlaylistHelper {
    companion object {
        fun setupProtectedToggle(
            playlist: PlaylistTO,
            button: CompoundButton,
            context: Context?,
            callback: () -> Unit,
            onPinRequired: () -> Unit
        ) {
            // Mode 0 is MODE_PRIVATE. A null context or a missing key both leave pinEnabled false.
            val prefs = context?.getSharedPreferences(context.getString(R.string.shared_preferences), 0)
            val pinEnabled = prefs?.getBoolean(context.getString(R.string.shared_preferences_pin_control), false) ?: false

            // The toggle starts from the stored flag without triggering a click. The PIN setting
            // is captured once as a Boolean for PlaylistProtectClickListener.
            button.isChecked = playlist.isProtected
            button.setOnClickListener(
                PlaylistProtectClickListener(
                    button,
                    callback,
                    pinEnabled,
                    playlist,
                    onPinRequired
                )
            )
        }

        fun saveIconUrl(
            playlist: PlaylistTO,
            imageView: ImageView,
            progressBarIcon: ProgressBar?,
            dialog: Dialog,
            editText: EditText?,
            context: Context?,
            isDestroyed: Boolean,
            onError: (String) -> Unit,
            callback: () -> Unit = {} // ✅ Opcional para casos especiales
        ) {
            // LIVE maps to the TV icon, MOVIE to the movie icon, and any other type to the series
            // icon. The result is null without a context.
            val errorDrawable = when (playlist.type) {
                Type.LIVE -> context?.let { ContextCompat.getDrawable(context, R.drawable.ic_tv) }
                Type.MOVIE -> context?.let { ContextCompat.getDrawable(context, R.drawable.ic_movie) }
                else -> context?.let { ContextCompat.getDrawable(context, R.drawable.ic_series) }
            }

            // When the screen is already destroyed, the load is skipped and the dialog is left
            // open.
            if (!isDestroyed) {
                progressBarIcon?.visible()
                val iconUrl = editText?.text.toString()
                // The typed text is previewed in imageView first. The first lambda commits it, and
                // the second puts the stored icon back.
                ImageDownloaderController.loadFullResImage(
                    context,
                    iconUrl,
                    imageView,
                    errorDrawable,
                    null,
                    {
                        // Until this assignment playlist.iconUrl keeps the previous value, which
                        // is what the second callback reloads.
                        playlist.iconUrl = iconUrl
                        // Clearing isSystemIcon makes loadPlaylistIcon load iconUrl through
                        // ImageDownloaderController instead of passing it to CountryFlagsUtils.
                        playlist.isSystemIcon = false
                        callback()
                        progressBarIcon?.gone()
                        dialog.dismiss()
                    },
                    {
                        // Invalid URL: restore the previous icon on the main thread
                        CoroutineScope(Dispatchers.Main).launch {
                            ImageDownloaderController.loadFullResImage(
                                context,
                                playlist.iconUrl,
                                imageView,
                                errorDrawable
                            )
                            progressBarIcon?.gone()
                            // With no context there is no message, so onError is skipped entirely,
                            // whereas the asset helper calls it with an empty string.
                            context?.getString(R.string.error_icon_url_invalid)?.let { onError(it) }
                            dialog.dismiss()
                        }
                    },
                )
            }
        }

        fun loadPlaylistIcon(playlist: PlaylistTO, imageView: ImageView, context: Context?) {
            // The padded variants of the per-type icons serve as the fallback here, while
            // saveIconUrl uses the unpadded ones.
            val errorDrawable = when (playlist.type) {
                Type.LIVE -> context?.let { ContextCompat.getDrawable(context, R.drawable.ic_tv_padding) }
                Type.MOVIE -> context?.let { ContextCompat.getDrawable(context, R.drawable.ic_movie_padding) }
                else -> context?.let { ContextCompat.getDrawable(context, R.drawable.ic_series_padding) }
            }
            // For system icons, iconUrl is passed to CountryFlagsUtils.getCountryFlagBitmap
            // instead of being loaded as a URL. A null iconUrl becomes an empty string.
            if (playlist.isSystemIcon) {
                CountryFlagsUtils.getCountryFlagBitmap(
                    context,
                    playlist.iconUrl?:""
                ) { bitmap ->
                    context?.let { context ->
                        with(Glide.with(context)) {
                            // The per-type drawable is shown as a placeholder while Glide loads
                            // the bitmap.
                            load(bitmap).placeholder(errorDrawable).into(imageView)
                        }
                    }
                }
            } else {
                ImageDownloaderController.loadFullResImage(
                    context,
                    playlist.iconUrl,
                    imageView,
                    errorDrawable
                )
            }
        }

        // Overload sin onSuccess
        fun saveIconUrl(
            playlist: PlaylistTO,
            imageView: ImageView,
            progressBarIcon: ProgressBar?,
            dialog: Dialog,
            editText: EditText?,
            context: Context?,
            isDestroyed: Boolean,
            onError: (String) -> Unit
        ) {
            // Forwards with a no-op callback, so the URL is committed, isSystemIcon cleared and
            // the dialog dismissed exactly as in the full version.
            saveIconUrl(playlist, imageView, progressBarIcon, dialog, editText, context, isDestroyed, onError, {})
        }
    }
}
