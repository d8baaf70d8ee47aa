/*
 * Helpers for a series edit dialog. One sets a protection switch from the series' protected flag
 * and attaches a click listener that also receives the PIN-control setting read from shared
 * preferences. The other loads an image from a typed URL into the series image view and stores
 * that URL on the series only after a successful load. On failure, it reloads the previous icon on
 * the main thread, reports an error and dismisses the dialog. The silent variant calls the same
 * path with an empty callback.
 */
package com.quaberio.iptvstreamerpro.shared.helpers

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import com.quaberio.iptvstreamerpro.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import viewutils.ViewVisibilityUtils

class AddEditSerieHelper {

    companion object {

        fun bindProtectionSwitch(
            serie: SerieTO,
            switchProtect: CompoundButton,
            context: Context?,
            callback: () -> Unit,
            onShowError: () -> Unit
        ) {
            val sharedPreferences = context?.getSharedPreferences(
                context.getString(R.string.shared_preferences),
                Context.MODE_PRIVATE
            )
            // With a null context the preferences lookup yields null, so PIN control is treated as
            // disabled.
            val isPinControlEnabled = sharedPreferences?.getBoolean(
                context?.getString(R.string.shared_preferences_pin_control),
                false
            ) ?: false

            // A null protected flag shows the switch as unchecked.
            switchProtect.isChecked = serie.isProtected ?: false
            switchProtect.setOnClickListener(
                SerieProtectClickListener(
                    switchProtect,
                    callback,
                    isPinControlEnabled,
                    serie,
                    onShowError
                )
            )
        }

        fun saveIcon(
            serie: SerieTO,
            serieImage: ImageView,
            progressBar: ProgressBar?,
            dialog: Dialog,
            edtSerieImage: EditText?,
            context: Context?,
            actvIconError: Boolean,
            noIconDrawable: Drawable?,
            onError: (String) -> Unit,
            callback: () -> Unit
        ) {
            // When an icon error is already flagged, nothing is loaded, no callback runs and the
            // dialog stays open.
            if (!actvIconError) {
                progressBar?.let { ViewVisibilityUtils.show(it) }
                val typedUrl = edtSerieImage?.text.toString()
                ImageDownloaderController.loadFullResImage(
                    context,
                    typedUrl,
                    serieImage,
                    noIconDrawable,
                    null,
                    {
                        // The URL is assigned only here, so after a failed load serie.iconUrl
                        // still holds the previous icon, which the error branch reloads.
                        serie.iconUrl = typedUrl
                        callback()
                        progressBar?.let { ViewVisibilityUtils.hide(it) }
                        dialog.dismiss()
                    },
                    {
                        // Restore the previous icon on the main thread when the new URL fails to load
                        CoroutineScope(Dispatchers.Main).launch {
                            // This reload passes only four arguments, so it has no success or
                            // failure handlers of its own.
                            ImageDownloaderController.loadFullResImage(
                                context,
                                serie.iconUrl,
                                serieImage,
                                noIconDrawable
                            )
                            progressBar?.let { ViewVisibilityUtils.hide(it) }
                            // A null context reports an empty message.
                            onError(context?.getString(R.string.error_icon_url_invalid) ?: "")
                            dialog.dismiss()
                        }
                    }
                )
            }
        }

        fun saveIconSilently(
            serie: SerieTO,
            serieImage: ImageView,
            progressBar: ProgressBar?,
            dialog: Dialog,
            edtSerieImage: EditText?,
            context: Context?,
            actvIconError: Boolean,
            noIconDrawable: Drawable?,
            onError: (String) -> Unit
        ) {
            // The empty trailing lambda is the callback, so success only stores the URL, hides
            // progress and dismisses the dialog.
            saveIcon(
                serie,
                serieImage,
                progressBar,
                dialog,
                edtSerieImage,
                context,
                actvIconError,
                noIconDrawable,
                onError
            ) {}
        }
    }
}
