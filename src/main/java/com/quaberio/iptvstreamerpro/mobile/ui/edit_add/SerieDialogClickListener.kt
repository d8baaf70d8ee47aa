/*
 * Opens the series image dialog for a SerieEditFragment when clicked, reusing one dialogView
 * across clicks. The view is detached from any earlier parent, wrapped in a new dialog and shown.
 * Its positive button starts SerieFetchClickListener with the same inputs and the new dialog, and
 * its negative button dismisses the dialog through DispatchClickListener type 0.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.edit_add

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.appcompat.app.AlertDialog

import com.google.android.material.textfield.TextInputLayout
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.dialog.MaterialDialogsCreator

class SerieDialogClickListener(private val fragment: SerieEditFragment, private val dialogView: View,
                               private val textInputLayout: TextInputLayout?, private val serieImage: ImageView,
                               private val progressBar: ProgressBar) : View.OnClickListener {
    override fun onClick(v: View) {
        val fragment = this.fragment
        val textInputLayout = this.textInputLayout
        val dialogView = this.dialogView
        val serieImage = this.serieImage
        val progressBar = this.progressBar
        // Nothing happens once the fragment has no activity, since the dialog needs one to be
        // created.
        if (fragment.getActivity() != null) {
            if (dialogView.parent != null) {
                val parentView = dialogView.parent as ViewGroup
                parentView.removeView(dialogView)
            }

            val dialog : AlertDialog = MaterialDialogsCreator.createCustomViewDialog(dialogView, fragment.getActivity()!!)
            dialog.show()

            // The !! requires the dialog layout to contain pos_button and neg_button. A layout
            // without them throws NullPointerException here.
            val positiveButton = dialogView.findViewById<Button>(R.id.pos_button)!!
            positiveButton.setOnClickListener(SerieFetchClickListener(fragment, textInputLayout, serieImage, progressBar, dialog))
            val negativeButton = dialogView.findViewById<Button>(R.id.neg_button)!!
            negativeButton.setOnClickListener(DispatchClickListener(dialog, 0))
        }
    }


}
