/*
 * Saves the image address typed in the dialog as the playlist icon when the positive button is
 * clicked.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.edit_add

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.appcompat.app.AlertDialog

import com.google.android.material.textfield.TextInputLayout
import com.quaberio.iptvstreamerpro.shared.helpers.AddEditPlaylistHelper

class PlaylistSaveClickListener(private val fragment: PlaylistEditFragment,
                                private val playlistImage: ImageView, private val progressBar: ProgressBar,
                                private val dialog: AlertDialog, private val textInputLayout: TextInputLayout?) : View.OnClickListener {

    override fun onClick(v: View) {
        val fragment = this.fragment
        val playlistImage = this.playlistImage
        val progressBar = this.progressBar
        val dialog = this.dialog
        val playlistTO = fragment.getPlaylist()
        val textInputLayout = this.textInputLayout
        // Validation runs at click time and its result is passed in, together with message and
        // UI-change handlers bound to the fragment. saveIconUrl receives the dialog, image view
        // and progress bar to act on. A null textInputLayout is passed on as a null edit text.
        AddEditPlaylistHelper.saveIconUrl(playlistTO, playlistImage, progressBar, dialog, textInputLayout?.editText, fragment.context,
                fragment.validateInputs(textInputLayout, null), SetupUiMessageHandler(fragment), SetupUiChangedHandler(fragment))
    }
}
