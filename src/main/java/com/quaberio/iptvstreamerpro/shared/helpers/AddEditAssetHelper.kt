/*
 * Ties an asset's protected flag to a toggle, opens a dialog for typing an icon URL, and applies
 * that URL to the asset's image view. showURLDialog passes its AlertDialog and EditText to
 * onConfirm, which is the same kind of dialog and field that saveIconUrl takes. saveIconUrl
 * previews the typed URL through ImageDownloaderController with two callbacks. The first callback
 * writes asset.iconUrl. The second reloads the URL the asset already held. Both callbacks hide the
 * progress bar and dismiss the dialog.
 */
package com.quaberio.iptvstreamerpro.shared.helpers

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.PlaylistTO.Type
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import com.quaberio.iptvstreamerpro.R
import extensions.gone
import extensions.visible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AddEditAssetHelper {
    companion object {
        fun setupProtectedToggle(
            asset: AssetTO,
            button: CompoundButton,
            context: Context?,
            callback: () -> Unit,
            onPinRequired: () -> Unit
        ) {
            // Mode 0 is Context.MODE_PRIVATE. With a null context the prefs and the lookup both
            // collapse to null, so pinEnabled falls back to false, as it also does when the key
            // was never stored.
            val prefs = context?.getSharedPreferences(context.getString(R.string.shared_preferences), 0)
            val pinEnabled = prefs?.getBoolean(context.getString(R.string.shared_preferences_pin_control), false) ?: false
            
            // Setting isChecked here does not trigger an OnClickListener. The PIN setting is read
            // once and handed to ProtectionToggleListener as a plain Boolean, so a later change to
            // the preference is not seen until this setup runs again.
            button.isChecked = asset.isProtected
            button.setOnClickListener(
                ProtectionToggleListener(
                    button,
                    callback,
                    pinEnabled,
                    asset,
                    onPinRequired
                )
            )
        }

        /**
         * Shows the icon URL dialog; its positive button hands the dialog and the URL field to
         * onConfirm, the negative one closes it. Nothing opens without a context.
         */
        fun showURLDialog(context: Context?, onConfirm: (AlertDialog, EditText) -> Unit) {
            val dialog = AlertDialog.Builder(context ?: return).setView(R.layout.tv_dialog_change_icon).create()
            // Shown first so that the layout's views can be found.
            dialog.show()
            // requireViewById throws instead of returning null if the inflated layout lacks this
            // id.
            val urlEditText = dialog.requireViewById<EditText>(R.id.iconUrl)
            dialog.requireViewById<Button>(R.id.pos_button).setOnClickListener { onConfirm(dialog, urlEditText) }
            dialog.requireViewById<Button>(R.id.neg_button).setOnClickListener { dialog.dismiss() }
        }

        fun saveIconUrl(
            asset: AssetTO,
            imageView: ImageView,
            progressBarIcon: ProgressBar?,
            dialog: Dialog,
            editText: EditText?,
            context: Context?,
            isDestroyed: Boolean,
            playlistType: Type,
            onError: (String) -> Unit,
            callback: () -> Unit = {}
        ) {
            // LIVE falls back to the TV icon and every other type to the movie icon. The drawable
            // is null when there is no context.
            val errorDrawable = when {
                playlistType == Type.LIVE -> context?.let { 
                    ContextCompat.getDrawable(context, R.drawable.ic_tv)
                }
                else -> context?.let { 
                    ContextCompat.getDrawable(context, R.drawable.ic_movie)
                }
            }

            // If the screen is already destroyed nothing happens: no progress bar, no load, and
            // the dialog stays open.
            if (!isDestroyed) {
                progressBarIcon?.visible()
                val iconUrl = editText?.text.toString()
                // The typed text is loaded straight into imageView as a preview before it is
                // stored. The first lambda commits it, and the second reverts the view.
                ImageDownloaderController.loadFullResImage(
                    context,
                    iconUrl,
                    imageView,
                    errorDrawable,
                    null,
                    {
                        // asset.iconUrl changes only here, so until this runs it still holds the
                        // previous URL that the second callback reloads.
                        asset.iconUrl = iconUrl
                        callback()
                        progressBarIcon?.gone()
                        dialog.dismiss()
                    },
                    {
                        // Invalid URL: restore the previous icon on the main thread
                        CoroutineScope(Dispatchers.Main).launch {
                            ImageDownloaderController.loadFullResImage(
                                context,
                                asset.iconUrl,
                                imageView,
                                errorDrawable
                            )
                            progressBarIcon?.gone()
                            // Without a context onError still runs, but with an empty message.
                            onError(context?.getString(R.string.error_icon_url_invalid) ?: "")
                            dialog.dismiss()
                        }
                    }
                )
            }
        }

        // Overload sin onSuccess
        fun saveIconUrl(
            asset: AssetTO,
            imageView: ImageView,
            progressBarIcon: ProgressBar?,
            dialog: Dialog,
            editText: EditText?,
            context: Context?,
            isDestroyed: Boolean,
            playlistType: Type,
            onError: (String) -> Unit
        ) {
            // Forwards with a no-op callback, so callers without a success hook get the same load,
            // error and dismiss behaviour.
            saveIconUrl(asset, imageView, progressBarIcon, dialog, editText, context, isDestroyed, playlistType, onError, {})
        }
    }
}
