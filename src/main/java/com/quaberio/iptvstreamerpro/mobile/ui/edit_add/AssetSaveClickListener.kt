/*
 * On click, validates the icon URL field, picks the playlist type from the fragment's arguments
 * and passes everything to the shared icon-saving helper, along with callbacks that report errors
 * and mark the fragment changed.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.edit_add

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import com.example.iptvlibrary.TO.PlaylistTO
import com.google.android.material.textfield.TextInputLayout
import com.quaberio.iptvstreamerpro.shared.helpers.AddEditAssetHelper

/** Runs validation then hands off to the shared [AddEditAssetHelper.saveIconUrl] pipeline. */
class AssetSaveClickListener(
    private val fragment: AssetEditFragment,
    private val layout: TextInputLayout?,
    private val image: ImageView,
    private val progressBar: ProgressBar,
    private val dialog: AlertDialog
) : View.OnClickListener {

    override fun onClick(view: View) {
        val fragment = fragment
        val imageViewIcon = image
        val progressBar = progressBar
        val dialogS = dialog
        val imageUrl = layout
        // Only the URL layout is validated. The result does not stop the save here; it is passed
        // on as isDestroyed.
        val error = fragment.validateFields(imageUrl, null)

        // A dataType of 3 gives MOVIE; any other value, such as 1, gives LIVE.
        val playlistType = if (fragment.args.dataType == 3) {
            PlaylistTO.Type.MOVIE
        } else {
            PlaylistTO.Type.LIVE
        }

        AddEditAssetHelper.saveIconUrl(
            asset = fragment.asset,
            imageView = imageViewIcon,
            progressBarIcon = progressBar,
            dialog = dialogS,
            editText = imageUrl?.editText,
            context = fragment.context,
            isDestroyed = error,
            playlistType = playlistType,
            onError = ShowMessageCallback(fragment),
            callback = MarkChangedCallback(fragment),
        )
    }
}
