/*
 * Opens the dialog for entering a playlist image address when clicked. The same dialogView is
 * reused on every click, so it is first detached from any earlier parent, then wrapped in a new
 * dialog by MaterialDialogsCreator and shown. The dialog's positive button passes saving to
 * PlaylistSaveClickListener, and its negative button dismisses the dialog through
 * DialogActionClickListener mode 0.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.edit_add

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar

import com.google.android.material.textfield.TextInputLayout
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.dialog.MaterialDialogsCreator
import com.quaberio.iptvstreamerpro.utils.BuildTypeUtils

class PlaylistImageDialogClickListener(private val fragment: PlaylistEditFragment, private val dialogView: View,
                                       private val textInputLayout: TextInputLayout?, private val playlistImage: ImageView,
                                       private val progressBar: ProgressBar) : View.OnClickListener {
    override fun onClick(v: View) {
        val fragment = this.fragment
        val textInputLayout = this.textInputLayout
        val dialogView = this.dialogView
        val playlistImage = this.playlistImage
        val progressBar = this.progressBar
        if (fragment.getActivity() != null) {
            // A View can have only one parent, and adding it to the new dialog while it is still
            // attached elsewhere would throw IllegalStateException.
            if (dialogView.parent != null) {
                val parentView = dialogView.parent as ViewGroup
                parentView.removeView(dialogView)
            }

            val dialog = MaterialDialogsCreator.createCustomViewDialog(dialogView, fragment.activity!! )
            dialog.show()

            // In debug and tester builds, the address field is prefilled with a sample image
            // address, but only when the field and its edit text exist.
            if (BuildTypeUtils.isDebugBuild() || BuildTypeUtils.isTesterBuild()) {
                if (textInputLayout != null && textInputLayout.editText != null) {
                    textInputLayout.editText!!.setText("https://png.monster/wp-content/uploads/2022/02/png.monster-697.png")
                }
            }
            // Listeners are set after show, on buttons inside dialogView itself, and they replace
            // the ones set by any earlier click.
            val positiveButton = dialogView.findViewById<Button>(R.id.pos_button)!!
            positiveButton.setOnClickListener(PlaylistSaveClickListener(fragment, playlistImage, progressBar, dialog, textInputLayout))
            val negativeButton = dialogView.findViewById<Button>(R.id.neg_button)!!
            negativeButton.setOnClickListener(DialogActionClickListener(dialog, 0))
        }
    }


}
