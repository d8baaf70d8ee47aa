/*
 * Shows a reusable icon-URL dialog when clicked and attaches listeners to the dialog's own save
 * and dismiss buttons. The save listener gets the icon field, preview image and progress bar so it
 * can validate and store the new icon.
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
import com.quaberio.iptvstreamerpro.mobile.activities.DialogDismissListener

/** Opens the icon-URL dialog and wires its positive (save) / negative (dismiss) buttons. */
class AssetIconDialogListener(
    private val fragment: AssetEditFragment,
    private val dialogView: View,
    private val layout: TextInputLayout?,
    private val image: ImageView,
    private val progressBar: ProgressBar
) : View.OnClickListener {

    override fun onClick(view: View) {
        // A detached fragment has no activity, so the click does nothing.
        val activity = fragment.activity ?: return
        // Every click reuses the same dialogView, so it is first detached from any earlier parent,
        // because Android will not add a view that still has one.
        if (dialogView.parent != null) {
            (dialogView.parent as ViewGroup).removeView(dialogView)
        }

        val dialog = MaterialDialogsCreator.createCustomViewDialog(dialogView, activity)
        dialog.show()

        val positive = dialogView.findViewById<View>(R.id.pos_button) as Button
        val negative = dialogView.findViewById<View>(R.id.neg_button) as Button
        positive.setOnClickListener(
            AssetSaveClickListener(fragment, layout, image, progressBar, dialog)
        )
        negative.setOnClickListener(DialogDismissListener(dialog, 1))
    }
}
