package com.quaberio.iptvstreamerpro.mobile.dialog

import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * A click listener for the primary button of a dialog that dismisses the dialog upon click.
 *
 * @property onPrimaryButtonClicked A lambda function to be executed when the primary button is clicked.
 * @property dialog The dialog to dismiss after the click.
 */
class PrimaryButtonClickListener(
    private val onPrimaryButtonClicked: () -> Unit,
    private val dialog: AlertDialog,
) : View.OnClickListener {
    /**
     * The action runs before dismissal. If it throws, the dialog stays open.
     */
    override fun onClick(v: View) {
        onPrimaryButtonClicked()
        dialog.dismiss()
    }
}
