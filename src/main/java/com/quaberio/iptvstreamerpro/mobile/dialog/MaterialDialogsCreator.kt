/*
 * Builds and shows the app's alert dialogs, each from a builder, with a style, title, message,
 * buttons and a dismiss listener. Most entry points set the activity's requested orientation to
 * SCREEN_ORIENTATION_LOCKED before the dialog appears, then hand the activity and a flag to the
 * dismiss listener. buildDialog is the shared path for custom-view dialogs: createDialog,
 * createCustomViewDialog and showTextDialog all route through it and return the dialog without
 * showing it. createLayoutDialog instead uses the framework AlertDialog, shows it at once and
 * leaves the orientation alone.
 */
package com.quaberio.iptvstreamerpro.mobile.dialog

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import callbacks.ConfirmCallback
import com.google.android.material.button.MaterialButton
import androidx.viewbinding.ViewBindings
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.activities.DialogActionClickListener
import app.binding.DialogBinding
import dialogs.AlertBuilder
import viewutils.ViewVisibilityUtils

object MaterialDialogsCreator {

    fun showDeleteConfirmDialog(
        title: String,
        message: String,
        activity: FragmentActivity?,
        callback: ConfirmCallback?,
    ) {
        // A null activity makes the call a no-op, with no dialog and no orientation change.
        activity?.let {
            it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
            val builder = AlertBuilder(it, R.style.ConfirmAlert)
            builder.setTitle(title)
            builder.setNegativeButton(
                it.resources.getString(R.string.global_cancel),
                NotifyCancelClickListener(callback),
            )
            builder.setPositiveButton(
                it.resources.getString(R.string.global_delete),
                ActivityOrientationClickListener(activity, callback),
            )
            builder.setMessage(message)
            // The dismiss listener gets the activity and true, so it runs however the dialog
            // closes, whether through a button, a back press or an outside tap.
            builder.setOnDismissListener(FragmentOrientationResetListener(it, true))
            builder.show()
        }
    }

    fun buildDialog(
        view: View?,
        activity: Activity,
        onDismiss: () -> Unit,
        lockOrientation: Boolean,
        @StyleRes theme: Int
    ): AlertDialog {
        // The orientation is locked here, when the dialog is built, not when it is shown. A dialog
        // that is created but never shown leaves the activity locked.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        val builder = AlertBuilder(activity, theme)
        builder.setView(view)
        builder.setOnDismissListener(
                OrientationResetCallbackListener(activity, onDismiss, lockOrientation)
        )
        // create() does not show the dialog; the caller must call show() on the result.
        return builder.create()
    }

    fun createDialog(
            activity: FragmentActivity,
            title: String,
            message: String?,
            positiveButtonText: String?,
            onPrimaryButtonClicked: () -> Unit = {},
            onDismissButtonClicked: () -> Unit = {},
            onDismiss: () -> Unit = {}
    ): AlertDialog {
        // The layout is inflated without a parent, so the lookups below only search this layout's
        // own tree.
        val rootView = activity.layoutInflater.inflate(R.layout.dialog_generic, null, false)
        // Tracks which child view is being looked up, for the error message if it is missing
        var missingViewId = R.id.description
        // The lookups are nested so the first view found missing decides the error. For example,
        // if description and dismissButton exist but primaryButton does not, missingViewId is
        // primaryButton when the code falls through to the throw.
        val description = ViewBindings.findChildViewById<TextView>(rootView, R.id.description)
        if (description != null) {
            missingViewId = R.id.dismissButton
            val dismissButton = ViewBindings.findChildViewById<MaterialButton>(rootView, R.id.dismissButton)
            if (dismissButton != null) {
                missingViewId = R.id.primaryButton
                val primaryButton = ViewBindings.findChildViewById<MaterialButton>(rootView, R.id.primaryButton)
                if (primaryButton != null) {
                    missingViewId = R.id.title
                    val titleView = ViewBindings.findChildViewById<TextView>(rootView, R.id.title)
                    if (titleView != null) {
                        val dialogView = DialogBinding(
                                rootView as LinearLayout, description, dismissButton, primaryButton, titleView
                        )
                        // Detach from any previous parent before using it as the dialog's content
                        if (dialogView.root.parent != null) {
                            (dialogView.root.parent as ViewGroup).removeView(dialogView.root)
                        }
                        // The dialog is built before its texts are filled in. This works because
                        // the views are kept as direct references, so later edits still show up.
                        val dialog = buildDialog(dialogView.root, activity, onDismiss, true, 0)
                        titleView.text = title
                        // A null message hides the description view instead of leaving an empty
                        // text line.
                        if (message != null) {
                            description.text = message
                        } else {
                            ViewVisibilityUtils.hide(description)
                        }
                        if (positiveButtonText != null) {
                            primaryButton.setText(positiveButtonText)
                            // The caller's action runs before cancel(). Cancelling closes the
                            // dialog, so the onDismiss callback given to buildDialog follows the
                            // primary action.
                            primaryButton.setOnClickListener {
                                onPrimaryButtonClicked()
                                dialog.cancel()
                            }
                        } else {
                            ViewVisibilityUtils.hide(primaryButton)
                        }
                        // The dismiss button is always hidden, so this dialog shows at most one
                        // button.
                        ViewVisibilityUtils.hide(dismissButton)
                        return dialog
                    }
                }
            }
        }
        // This is reached only when one of the four required views is missing from the layout.
        val resourceName = rootView.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    fun showErrorDialog(title: String, message: String, activity: FragmentActivity?) {
        activity?.let {
            it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
            val builder = AlertBuilder(it, R.style.Error_Alert)
            builder.setTitle(title)
            builder.setPositiveButton(
                it.resources.getString(R.string.global_ok),
                DialogDismissListener(),
            )
            builder.setMessage(message)
            // The activity and true go to the dismiss listener; the OK button's own listener is a
            // separate object.
            builder.setOnDismissListener(OrientationResetDismissListener(it, true))
            builder.show()
        }
    }

    fun showRefreshPlaylistDialog(
        activity: FragmentActivity?,
        confirmAction: () -> Unit,
    ) {
        activity?.let {
            // This reuses showAlertDialog with cancel and refresh labels and the default
            // screenRotates of true.
            showAlertDialog(
                it.getString(R.string.global_cancel),
                it.getString(R.string.global_refresh),
                it.getString(R.string.playlist_want_to_refresh),
                it.getString(R.string.playlist_want_to_refresh_description),
                activity,
                RefreshPlaylistConfirmCallback(confirmAction)
            )
        }
    }

    fun showConfirmDialog(
        textNo: String,
        textYes: String,
        title: String,
        activity: FragmentActivity?,
        callback: ConfirmCallback?,
    ) {
        activity?.let {
            it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
            val builder = AlertBuilder(it, R.style.ConfirmAlert)
            builder.setTitle(title)
            builder.setNegativeButton(
                textNo,
                NotifyNegativeClickListener(callback),
            )
            builder.setPositiveButton(
                textYes,
                OrientationLockClickListener(activity, callback),
            )
            builder.setOnDismissListener(SheetOrientationResetListener(it, true))
            builder.show()
        }
    }

    fun showAlertDialog(
        textNo: String,
        textYes: String,
        title: String,
        message: String,
        activity: FragmentActivity?,
        callback: ConfirmCallback?,
        screenRotates: Boolean = true
    ) {
        activity?.let {
            it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
            val builder = AlertBuilder(it, R.style.ConfirmAlert)
            builder.setTitle(title)
            builder.setMessage(message)
            builder.setNegativeButton(
                textNo,
                NotifyDismissClickListener(callback),
            )
            builder.setPositiveButton(
                textYes,
                LockOrientationNotifyClickListener(activity, callback),
            )
            // screenRotates goes to the dismiss listener unchanged; only this dialog type lets the
            // caller choose it.
            builder.setOnDismissListener(
                    DialogOrientationResetListener(it, screenRotates)
            )
            builder.show()
        }
    }

    fun createCustomViewDialog(
        view: View,
        activity: Activity,
        onDismiss: () -> Unit = {},
        lockOrientation: Boolean = true
    ): AlertDialog {
        // Theme 0 lets the builder pick its default style, unlike showTextDialog, which passes an
        // explicit style.
        return buildDialog(view, activity, onDismiss, lockOrientation, 0)
    }

    fun showTextDialog(
        activity: Activity,
        text: String
    ) : AlertDialog {
        // Inflating with a null root means the parent check below normally finds nothing to
        // detach.
        val dialogView = activity.layoutInflater.inflate(R.layout.dialog_text, null)
        if (dialogView.parent != null) {
            (dialogView.parent as ViewGroup).removeView(dialogView)
        }
        val dialog = buildDialog(
            dialogView,
            activity,
            {},
            true,
            R.style.TMDB_Overview_Dialog
        )
        // The text is set after the dialog is built. If the layout has no view with this ID, the
        // text is skipped without an error.
        val textView: TextView? = dialogView.findViewById(R.id.text)
        textView?.text = text
        return dialog
    }

    fun createLayoutDialog(
        activity: FragmentActivity?,
        @LayoutRes layout: Int,
    ): android.app.AlertDialog? {
        activity?.let {
            // This uses the framework builder, not the AppCompat one used above, and never locks
            // the orientation.
            val builder = android.app.AlertDialog.Builder(it)
            builder.setView(layout)
            // The view from a layout resource is inflated when the dialog is shown. Showing it
            // here lets callers find its child views right after this returns.
            return builder.create()?.apply {
                show()
            }
        }
        return null
    }

    fun showPlayerErrorDialog(
        activity: FragmentActivity?,
        title: String,
        message: String,
    ) {
        // The lookups below depend on createLayoutDialog having already shown the dialog; when the
        // activity is null, every step is skipped.
        val dialog = createLayoutDialog(activity, R.layout.tv_dialog_player_error)
        if (dialog != null) {
            dialog.findViewById<Button>(R.id.ok)?.setOnClickListener(
                DialogActionClickListener(1, dialog)
            )
        }
        // Title and message are set after the dialog is already on screen. Missing views are
        // skipped through the safe calls.
        dialog?.findViewById<TextView>(R.id.title)?.text = title
        dialog?.findViewById<TextView>(R.id.content)?.text = message
    }
}
