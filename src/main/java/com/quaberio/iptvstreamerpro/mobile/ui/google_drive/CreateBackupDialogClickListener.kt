/*
 * Each click builds a new backup-name form, wires keyboard hiding and error clearing on it, and
 * shows it in a custom material dialog. The form's own positive button gets a
 * GoogleDriveBackupClickListener holding the name field and the dialog. The negative button gets a
 * DriveBackupClickDispatcher. If the fragment has no activity, the form is inflated but never
 * shown.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.google_drive

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.google.android.material.textfield.TextInputLayout
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.dialog.MaterialDialogsCreator
import com.quaberio.iptvstreamerpro.utils.HideKeyboardOnTouchListener
import com.quaberio.iptvstreamerpro.utils.InputFieldUtils
import app.adapters.DriveBackupClickDispatcher

internal class CreateBackupDialogClickListener(
    private val fragment: GoogleDriveBackupFragment,
    private val inflater: LayoutInflater,
    private val container: ViewGroup?
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Inflating without attaching gives a fresh view on every click; the container only
        // supplies layout params.
        val mContenView: View = inflater.inflate(
            R.layout.dialog_create_google_drive_backup,
            container,
            false
        )
        // If this lookup returns null, both the touch listener and the positive-button listener
        // receive null.
        val txtBackupName =
            mContenView.findViewById<TextInputLayout>(R.id.iconUrl)
        // A touch anywhere on the form hides the keyboard opened for the name field.
        mContenView.setOnTouchListener(
            HideKeyboardOnTouchListener(
                fragment.context,
                txtBackupName?.editText
            )
        )
        InputFieldUtils.attachErrorClearListeners(mContenView)

        /*
            Open create backup name dialog
         */
        fragment.activity?.let { activity ->
            if (mContenView.parent != null) {
                (mContenView.parent as ViewGroup).removeView(mContenView)
            }
            // The detach check above makes sure the view has no parent before the dialog adds it.
            val createDialog = MaterialDialogsCreator.createCustomViewDialog(
                mContenView,
                activity,
                { }
            )
            createDialog.show()
            // The buttons belong to the inflated layout, not to the dialog, so they are found in
            // mContenView.
            mContenView.findViewById<Button>(R.id.pos_button)?.setOnClickListener(
                GoogleDriveBackupClickListener(
                    fragment,
                    txtBackupName,
                    createDialog
                )
            )
            val negButton = mContenView.findViewById<Button>(R.id.neg_button)
            negButton?.setOnClickListener(
                DriveBackupClickDispatcher(
                    fragment,
                    1,
                    createDialog
                )
            )
        }
    }
}
