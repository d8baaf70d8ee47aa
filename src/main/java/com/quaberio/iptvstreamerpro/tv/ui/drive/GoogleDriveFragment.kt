/*
 * Signs the user into Google, builds a Drive client from that account, and shows the backup files
 * found there in a list where each can be imported or deleted; the header button creates new ones.
 * onCreateView inflates the panel and starts the sign-in intent, onActivityResult builds the
 * client and loads the file list, and showBackupFiles builds the adapter and the empty state. The
 * fields googleDriveService, hud, backupAdapter and noContentView carry state between these steps.
 * The Drive client stays null until sign-in succeeds, and the adapter exists only after the list
 * has loaded. Create, import and delete all use the client, and create and delete also update the
 * adapter.
 */
package com.quaberio.iptvstreamerpro.tv.ui.drive

import com.quaberio.iptvstreamerpro.utils.configureHud

import com.quaberio.iptvstreamerpro.utils.createHud

import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import drive.DriveBackupFile
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.dialog.KProgressHUDUtility
import com.quaberio.iptvstreamerpro.mobile.dialog.MaterialDialogsCreator
import com.quaberio.iptvstreamerpro.tv.activities.TvActivity
import com.quaberio.iptvstreamerpro.tv.adapters.DriveBackupAdapter
import com.quaberio.iptvstreamerpro.tv.utils.ButtonFocusListener
import com.quaberio.iptvstreamerpro.tv.utils.models.DialogOption
import com.quaberio.iptvstreamerpro.utils.GoogleDriveServicesHelper
import com.quaberio.iptvstreamerpro.utils.NetworkMonitor
import com.kaopiz.kprogresshud.KProgressHUD
import app.binding.RecyclerPanelBinding
import app.binding.TvNoContentBinding
import viewutils.ViewVisibilityUtils
import listeners.DriveBackupListener
import dialogs.ConfirmDialog
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Needed because the fragment uses the deprecated startActivityForResult and onActivityResult pair
 * for sign-in and auth recovery.
 */
@Suppress("DEPRECATION")
class GoogleDriveFragment : Fragment(), DriveBackupListener {

    /**
     * Null until a sign-in result succeeds in onActivityResult; createBackup checks it and shows a
     * sign-in error when it is still null.
     */
    private var googleDriveService: Drive? = null
    /**
     * Holds the most recent progress HUD; each load, create or import overwrites it, and the
     * helper calls receive it so they can dismiss it themselves.
     */
    private var hud: KProgressHUD? = null
    /**
     * Non-null only between onCreateView and onDestroyView; showBackupFiles reads it through a
     * safe call so a late callback does nothing.
     */
    private var _binding: RecyclerPanelBinding? = null
    /**
     * Assigned only in showBackupFiles, so the create callback and deleteBackup rely on the file
     * list having loaded first.
     */
    private lateinit var backupAdapter: DriveBackupAdapter
    /**
     * Set when the loaded list is empty, and hidden again once a new backup is added.
     */
    private var noContentView: View? = null

    companion object {
        /**
         * The sign-in intent and the auth-recovery intent both use this code, so both results
         * return to the same branch of onActivityResult.
         */
        private const val REQUEST_CODE_SIGN_IN = 400
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("GoogleDriveAPI", "Result")
        // Results with other request codes are passed to super only.
        if (requestCode == REQUEST_CODE_SIGN_IN) {
            // The network is checked before the result is read; when offline, no client is built
            // and only the network error dialog appears.
            if (NetworkMonitor.isNetworkConnected()) {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                task.addOnSuccessListener { account ->
                    try {
                        // The credential asks only for the drive.file scope, while the sign-in
                        // options also request drive.appdata.
                        val credential = GoogleAccountCredential.usingOAuth2(
                            context,
                            Collections.singleton("https://www.googleapis.com/auth/drive.file")
                        )
                        // Binds the credential to the account just returned, so Drive calls run as
                        // that user.
                        credential.selectedAccount = account.account
                        val builder = Drive.Builder(NetHttpTransport(), GsonFactory(), credential)
                        builder.applicationName = context?.getString(R.string.app_name)
                        // drive.rootUrl, when set, points the client at another Drive server.
                        System.getProperty("drive.rootUrl")?.let { builder.rootUrl = it }
                        // Stored in the field so later create, import and delete calls reuse this
                        // client.
                        googleDriveService = builder.build()
                        val progressMessage = context?.getString(R.string.global_loading)
                        val hostActivity = requireActivity()
                        // Orientation is locked while the list loads; showBackupFiles switches it
                        // back to FULL_SENSOR, while the error branch only dismisses the HUD.
                        hostActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
                        val progressHud = KProgressHUD(hostActivity)
                        progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        progressHud.setLabel(progressMessage)
                        progressHud.setCancellable(false)
                        progressHud.setAnimationSpeed(2)
                        progressHud.setDimAmount(0.5f)
                        progressHud.show()
                        hud = progressHud
                        // The callback gets either a file list or an exception; the non-null
                        // assertion holds because the client was assigned just above.
                        GoogleDriveServicesHelper.accessDriveFiles(googleDriveService!!) { files, exception ->
                            if (exception != null) {
                                KProgressHUDUtility.dismissHud(hud, activity)
                                activity?.let {
                                    KProgressHUDUtility.showError(exception.localizedMessage ?: "", it)
                                }
                            } else {
                                showBackupFiles(files)
                            }
                        }
                    } catch (userRecoverableException: UserRecoverableAuthIOException) {
                        userRecoverableException.printStackTrace()
                        startActivityForResult(userRecoverableException.intent, REQUEST_CODE_SIGN_IN)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showGenericError()
                    }
                }
                // Any failure of the sign-in task is shown as a network error, whatever its cause.
                task.addOnFailureListener { showNetworkError() }
            } else showNetworkError()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.tv_fragment_drive, container, false)
        // The view is looked up by hand instead of through a generated inflate, so a layout
        // without this ID fails here with the resource name in the message.
        val recyclerView = androidx.viewbinding.ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
        if (recyclerView == null) {
            val resourceName = view.resources.getResourceName(R.id.recyclerView)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The cast assumes the layout root is a ConstraintLayout; any other root type throws
        // ClassCastException.
        _binding = RecyclerPanelBinding(view as ConstraintLayout, recyclerView)
        (activity as? TvActivity)?.setFragmentTitle(context?.getString(R.string.drive_sync_title))
        (activity as? TvActivity)?.addHeaderButton(R.drawable.ic_add, null) { showCreateBackupDialog() }
        (activity as? TvActivity)?.disableButtonsFocus()
        val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestScopes(
                Scope("https://www.googleapis.com/auth/drive.file"),
                Scope("https://www.googleapis.com/auth/drive.appdata")
            )
            .build()
        // Sign-in starts each time the view is created; the list only appears after the result
        // reaches onActivityResult.
        startActivityForResult(GoogleSignIn.getClient(requireContext(), signInOptions).signInIntent, REQUEST_CODE_SIGN_IN)
        return _binding!!.root
    }

    /**
     * A short press goes straight to the import confirmation; the position is not used.
     */
    override fun onFileClicked(backupFile: DriveBackupFile, position: Int) = confirmImport(backupFile)

    /**
     * A long press opens a menu to import, delete or cancel, and delete asks for a second
     * confirmation before anything is removed.
     */
    override fun onFileLongClicked(backupFile: DriveBackupFile, position: Int) {
        val confirmDelete = ConfirmDialog(activity, backupFile.name, null)
        confirmDelete.show(
            listOf(
                DialogOption(
                    title = context?.getString(R.string.global_import),
                    type = DialogOption.Type.PRIMARY,
                    onClick = {
                        confirmImport(backupFile)
                        CoroutineScope(Dispatchers.Main).launch {
                            // The menu closes 100 ms after the import dialog is opened rather than
                            // at once.
                            delay(100)
                            confirmDelete.dismiss()
                        }
                    }
                ),
                DialogOption(
                    title = context?.getString(R.string.global_delete),
                    type = DialogOption.Type.DESTRUCTIVE,
                    onClick = {
                        val confirmDeleteBackup = ConfirmDialog(
                            activity,
                            "${context?.getString(R.string.global_delete)} ${backupFile.name} ?",
                            context?.getString(R.string.drive_delete_confirm)
                        )
                        confirmDeleteBackup.show(
                            listOf(
                                DialogOption(
                                    title = context?.getString(R.string.global_delete),
                                    type = DialogOption.Type.DESTRUCTIVE,
                                    onClick = {
                                        confirmDeleteBackup.dismiss()
                                        deleteBackup(backupFile.id, position)
                                    }
                                ),
                                DialogOption(title = context?.getString(R.string.global_cancel),
                                    type = DialogOption.Type.DEFAULT,
                                    onClick = { confirmDeleteBackup.dismiss() }
                                )
                            )
                        )
                        CoroutineScope(Dispatchers.Main).launch {
                            // As with import, the menu closes 100 ms after the delete confirmation
                            // is shown.
                            delay(100)
                            confirmDelete.dismiss()
                        }
                    }
                ),
                DialogOption(
                    title = context?.getString(R.string.global_cancel),
                    type = DialogOption.Type.DEFAULT,
                    onClick = { confirmDelete.dismiss() }
                )
            )
        )
    }

    private fun showCreateBackupDialog() {
        // If the dialog cannot be created, all lookups return null and nothing is wired, so the
        // tap has no effect.
        val dialog = MaterialDialogsCreator.createLayoutDialog(activity, R.layout.tv_dialog_create_google_drive_backup)
        val backupNameInput = dialog?.findViewById<EditText>(R.id.backup_name)
        val save = dialog?.findViewById<Button>(R.id.save)
        save?.setOnClickListener { createBackup(backupNameInput, dialog) }
        if (dialog != null) {
            val cancel = dialog.findViewById<Button>(R.id.cancel)
            cancel?.setOnClickListener { dialog.dismiss() }
        }
    }

    /**
     * Validates the typed name, then uploads a backup under it on an IO coroutine and adds the
     * resulting file to the list through the helper's callback.
     */
    private fun createBackup(backupNameInput: EditText?, dialog: Dialog?) {
        val isNameEmpty: Boolean
        // Only exactly empty text is rejected; a name made only of spaces passes and is used as
        // typed.
        if (backupNameInput?.text.toString() == "") {
            backupNameInput?.error = context?.resources?.getString(R.string.error_field_empty)
            isNameEmpty = true
        } else {
            isNameEmpty = false
        }
        if (!isNameEmpty) {
            val backupName = backupNameInput?.text.toString()
            // Without a signed-in client no upload starts and an error dialog explains that
            // sign-in is needed.
            if (googleDriveService != null) {
                val hostActivity = activity
                var progressHud: KProgressHUD? = null
                // If the fragment has no activity, no HUD is made and null is passed on to
                // saveBackup.
                if (hostActivity != null) {
                    val progressMessage = context?.getString(R.string.global_creating)
                    progressHud = createHud(
                        hostActivity, ActivityInfo.SCREEN_ORIENTATION_LOCKED, hostActivity
                    )
                    configureHud(
                        progressHud, KProgressHUD.Style.SPIN_INDETERMINATE, progressMessage, false
                    )
                }
                hud = progressHud
                // saveBackup runs off the main thread; only an exception it throws reaches the
                // catch, which moves to the main thread to show the generic error.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        GoogleDriveServicesHelper.saveBackup(
                            backupName, googleDriveService, hud, activity
                        ) { backupFile ->
                            (activity as? TvActivity)?.enableButtonsFocus()
                            noContentView?.let { ViewVisibilityUtils.hide(it) }
                            // Requires backupAdapter to be set, which happens only after the list
                            // loads in showBackupFiles.
                            backupAdapter.addFile(backupFile)
                        }
                    } catch (e: Exception) {
                        withContext(Dispatchers.Main) {
                            showGenericError()
                        }
                    }
                }
            } else {
                MaterialDialogsCreator.showErrorDialog(
                    context?.getString(R.string.global_error).orEmpty(),
                    context?.getString(R.string.drive_signin_error).orEmpty(),
                    activity
                )
            }
            // The dialog closes after the upload starts or the sign-in error appears; with an
            // empty name it stays open so the field error can be read.
            dialog?.dismiss()
        }
    }

    /**
     * When online, the row is removed and a success toast shown before the Drive delete call is
     * made; when offline nothing changes and the network error appears.
     */
    private fun deleteBackup(fileId: String, position: Int) {
        if (NetworkMonitor.isNetworkConnected()) {
            backupAdapter.removeFile(position)
            Toast.makeText(context, context?.getString(R.string.drive_delete_success), Toast.LENGTH_LONG).show()
            GoogleDriveServicesHelper.deleteFileFromGDrive(fileId, googleDriveService)
        } else showNetworkError()
    }

    /**
     * Turns a loaded file list into the visible panel: it restores orientation, drops the HUD,
     * binds a fresh adapter and adds an empty-state view when there are no files.
     */
    private fun showBackupFiles(files: List<DriveBackupFile>) {
        if (activity != null) {
            // Unlock the orientation and dismiss the loading HUD
            val progressHud = hud
            val hostActivity = activity
            // Orientation and HUD are touched only while the activity is not finishing.
            if (hostActivity != null && !hostActivity.isFinishing) {
                hostActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                if (progressHud != null) {
                    try {
                        progressHud.dismiss()
                    } catch (e: Exception) {
                        // Dismissing is best effort
                    }
                }
            }
            // The list is copied into a mutable one so later addFile and removeFile calls change
            // the adapter's copy, not the caller's list.
            backupAdapter = DriveBackupAdapter(files.toMutableList(), this, context)
            // Nothing is shown once onDestroyView has set _binding to null.
            val recyclerView = _binding?.recyclerView ?: return
            ViewVisibilityUtils.hide(recyclerView)
            recyclerView.itemAnimator = DefaultItemAnimator()
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = backupAdapter
            // The list starts fully transparent and fades to opaque over 450 ms.
            recyclerView.alpha = 0.0f
            recyclerView.visibility = View.VISIBLE
            recyclerView.animate().alpha(1.0f).setDuration(450L)
            recyclerView.requestFocus()
            (activity as? TvActivity)?.enableButtonsFocus()
            if (files.isEmpty()) {
                (activity as? TvActivity)?.disableButtonsFocus()
                // Safe here, because the early return above already proved _binding non-null.
                val root = _binding!!.root
                val parentActivity = requireActivity()
                val title = context?.getString(R.string.drive_sync_title) ?: ""
                val message = context?.getString(R.string.no_content_no_item_found) ?: ""
                val buttonText = context?.getString(R.string.drive_backup_create)
                val noContent = TvNoContentBinding.inflate(LayoutInflater.from(parentActivity), root)
                root.addView(noContent.root)
                val actionButton = noContent.button
                actionButton.onFocusChangeListener = ButtonFocusListener(parentActivity, noContent)
                noContent.title.text = title
                noContent.description.text = message
                noContent.icon.setImageResource(R.drawable.ic_google_drive)
                noContent.buttonTitle.text = buttonText
                actionButton.setOnClickListener { showCreateBackupDialog() }
                // Focus moves to the create button, so on an empty list the remote lands on the
                // action that can fill it.
                actionButton.requestFocus()
                // Kept so that createBackup's callback can hide this view once the first backup is
                // added.
                noContentView = noContent.root
            }
        }
    }

    /**
     * Asks before restoring; on confirm it checks the network, shows a loading HUD and hands the
     * download to the helper, which receives the HUD and activity.
     */
    private fun confirmImport(backupFile: DriveBackupFile) {
        val confirmRestore = ConfirmDialog(
            activity,
            "${context?.getString(R.string.global_import)} ${backupFile.name}",
            context?.getString(R.string.drive_import_confirm)
        )
        confirmRestore.show(
            listOf(
                DialogOption(
                    title = context?.getString(R.string.global_import),
                    type = DialogOption.Type.PRIMARY,
                    onClick = {
                        confirmRestore.dismiss()
                        if (NetworkMonitor.isNetworkConnected()) {
                            val hostActivity = activity
                            var progressHud: KProgressHUD? = null
                            if (hostActivity != null) {
                                val progressMessage = context?.getString(R.string.global_loading)
                                progressHud = createHud(
                                    hostActivity, ActivityInfo.SCREEN_ORIENTATION_LOCKED, hostActivity
                                )
                                configureHud(
                                    progressHud, KProgressHUD.Style.SPIN_INDETERMINATE, progressMessage, false
                                )
                            }
                            hud = progressHud
                            // This fragment does nothing further with the download; the helper is
                            // given the HUD and activity.
                            GoogleDriveServicesHelper.downloadFileFromGDrive(backupFile.id, googleDriveService, hud, activity)
                        } else showNetworkError()
                    }
                ),
                DialogOption(
                    title = context?.getString(R.string.global_cancel),
                    type = DialogOption.Type.DEFAULT,
                    onClick = { confirmRestore.dismiss() }
                )
            )
        )
    }

    /**
     * Falls back to empty strings for the title and message when the fragment has no context.
     */
    private fun showGenericError() = MaterialDialogsCreator.showPlayerErrorDialog(
        activity,
        context?.getString(R.string.global_error).orEmpty(),
        context?.getString(R.string.error_something_went_wrong).orEmpty()
    )

    /**
     * Same dialog as the generic error, but with the network-connection message; used for offline
     * checks and failed sign-in tasks.
     */
    private fun showNetworkError() = MaterialDialogsCreator.showPlayerErrorDialog(
        activity,
        context?.getString(R.string.global_error).orEmpty(),
        context?.getString(R.string.error_network_connection).orEmpty()
    )

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding makes a later showBackupFiles call return before touching the
        // destroyed views.
        _binding = null
    }

}
