/*
 * Lets the user sign in with Google, then list, create, delete and import backups stored in their
 * Drive. onCreateView starts the sign-in flow. onActivityResult turns the signed-in account into a
 * Drive client, shows a spinner and fetches the file list. showBackups then builds the adapter and
 * hides the spinner. The adapter reports clicks and long clicks back through DriveBackupListener,
 * and the options sheet reports through BackupBottomSheetListener. These lead to confirmImport or
 * onOptionSelected. googleDriveService and hud are shared across these steps.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.google_drive

import com.quaberio.iptvstreamerpro.utils.setDefaultItemAnimator

import app.adapters.DriveBackupAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import listeners.DriveBackupListener
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.dialog.BackupOptionsBottomSheetFragment
import com.quaberio.iptvstreamerpro.mobile.dialog.KProgressHUDUtility
import com.quaberio.iptvstreamerpro.mobile.dialog.MaterialDialogsCreator
import com.quaberio.iptvstreamerpro.mobile.activities.ActionClickListener2
import com.quaberio.iptvstreamerpro.mobile.activities.DriveDialogDismissListener
import com.quaberio.iptvstreamerpro.mobile.listeners.BackupBottomSheetListener
import com.quaberio.iptvstreamerpro.mobile.ui.listdetail.ListDialogFragment
import com.quaberio.iptvstreamerpro.utils.GoogleDriveServicesHelper
import com.quaberio.iptvstreamerpro.utils.NetworkMonitor
import com.kaopiz.kprogresshud.KProgressHUD
import extensions.setupRecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import drive.DriveBackupFile
import java.util.Collections

/**
 * Acts as both the adapter's click listener and the options sheet's listener, so every list action
 * comes back through this instance.
 */
class GoogleDriveBackupFragment : ListDialogFragment(), DriveBackupListener, BackupBottomSheetListener {
    private lateinit var mRecyclerView: RecyclerView

    private lateinit var backupAdapter: DriveBackupAdapter
    /**
     * Stays null until a sign-in result builds the client; createBackupFromDialog checks it and
     * shows a sign-in error dialog while it is null.
     */
    internal var googleDriveService: Drive? = null

    /**
     * Replaced by a new spinner in createBackupFromDialog and in each successful sign-in result;
     * showBackups dismisses whichever one was assigned last.
     */
    internal lateinit var hud: KProgressHUD

    /**
     * Called from the create-backup dialog. If the field is empty, it sets the field's error and
     * returns without dismissing, so the user can retry. Otherwise it starts the save and
     * dismisses the dialog whether or not a Drive client exists.
     */
    fun createBackupFromDialog(editText: TextInputLayout?, alertDialog: AlertDialog) {
        val text = editText?.editText?.text
        if (text.toString() == "") {
            if (editText != null) {
                editText.error = context?.resources?.getString(R.string.error_field_empty)
            }
            return
        }
        val title = text.toString()

        if (googleDriveService != null) {
            val message: String? = context?.getString(R.string.global_creating)
            val fragmentActivity = requireActivity()
            // Locks rotation while the spinner is up, so a configuration change does not recreate
            // the activity during the upload; showBackups sets FULL_SENSOR again.
            fragmentActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
            hud = KProgressHUD(fragmentActivity)
            hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            hud.setLabel(message)
            hud.setCancellable(false)

            // Runs the save on the IO dispatcher. The failure path switches to Main because
            // showGenericError inflates and shows a dialog.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    GoogleDriveServicesHelper.saveBackup(title, googleDriveService, hud, activity) { backupFile ->
                        addBackupFile(backupFile)
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        showGenericError()
                    }
                }
            }
        } else {
            val title: String? = context?.getString(R.string.global_error)
            val message: String? = context?.getString(R.string.drive_signin_error)
            MaterialDialogsCreator.showErrorDialog(title.orEmpty(), message.orEmpty(), activity)
        }

        alertDialog.dismiss()
    }

    /**
     * Removes the row and shows the snackbar before asking Drive to delete, so the list changes at
     * once. The delete call's outcome is not checked here. When offline, nothing is removed and
     * only the network error dialog appears.
     */
    fun onBackupDeleted(fileId: String, position: Int) {
        if (NetworkMonitor.isNetworkConnected()) {
            backupAdapter.removeFile(position)

            view?.let {
                val message: String = context?.getString(R.string.drive_delete_success) ?: ""
                Snackbar.make(it, message, Snackbar.LENGTH_SHORT).show()
            }

            GoogleDriveServicesHelper.deleteFileFromGDrive(fileId, googleDriveService)
        } else {
            showNetworkError()
        }
    }

    /**
     * Receives the fetched file list and replaces the adapter with a new one built from it.
     * Orientation and spinner cleanup run only while the activity is not finishing. The dismiss is
     * wrapped so a spinner whose window is already gone cannot throw.
     */
    fun showBackups(files: MutableList<DriveBackupFile>) {
        if (activity != null) {
            val progressHud = hud
            if (!requireActivity().isFinishing) {
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR

                try {
                    progressHud.dismiss()
                } catch (ignored: Exception) {
                }
            }

            val context: Context? = context

            // This is the only place backupAdapter is assigned. onOptionSelected,
            // addBackupFile and onBackupDeleted all need showBackups to have run first.
            backupAdapter = DriveBackupAdapter(files, this, requireContext())

            mRecyclerView.setupRecyclerView()
            setDefaultItemAnimator(mRecyclerView)

            mRecyclerView.layoutManager = LinearLayoutManager(context)

            mRecyclerView.adapter = backupAdapter
            // Starts fully transparent and fades in to opaque over 450 ms once the list is
            // attached.
            mRecyclerView.alpha = 0f
            mRecyclerView.visibility = View.VISIBLE
            mRecyclerView.animate()
                    .alpha(1f)
                    .setDuration(450)
        }
    }

    /**
     * Handles both the first sign-in and the retry started for a recoverable auth error, since
     * both use RC_SIGN_IN. Connectivity is checked first, so an offline device never resolves the
     * account.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("GoogleDriveAPI", "Result")
        if (requestCode == RC_SIGN_IN) {

            if (!NetworkMonitor.isNetworkConnected()) {
                showNetworkError()

                return
            }

            val getAccountTask = GoogleSignIn.getSignedInAccountFromIntent(data)

            getAccountTask.addOnSuccessListener { googleSignInAccount ->
                try {
                    // The credential asks only for the DRIVE_FILE scope, even though sign-in also
                    // requested DRIVE_APPDATA.
                    val credential = GoogleAccountCredential.usingOAuth2(context, Collections.singleton(DriveScopes.DRIVE_FILE))
                    credential.setSelectedAccount(googleSignInAccount.account)

                    val googleDriveServiceBuilder = Drive.Builder(NetHttpTransport(), GsonFactory(), credential)

                    googleDriveServiceBuilder.setApplicationName(context?.getString(com.quaberio.iptvstreamerpro.R.string.app_name))
                    // If the system property is set, it replaces the builder's default Drive
                    // endpoint; otherwise the default is kept.
                    System.getProperty("drive.rootUrl")?.let { googleDriveServiceBuilder.rootUrl = it }
                    googleDriveService = googleDriveServiceBuilder.build()

                    val message = context?.getString(R.string.global_loading)

                    requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED

                    hud = KProgressHUD(requireActivity())
                    hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setLabel(message)
                            .setCancellable(false)
                    hud.setAnimationSpeed(2)
                    hud.setDimAmount(0.5f)
                    hud.show()

                    // On error, the spinner is dismissed and the error text is shown on the main
                    // thread, with any exception from that ignored. On success, the list goes to
                    // showBackups.
                    GoogleDriveServicesHelper.accessDriveFiles(googleDriveService!!) { files, error ->
                        if (error != null) {
                            CoroutineScope(Dispatchers.Main).launch {
                                try {
                                    KProgressHUDUtility.dismissHud(hud, activity)
                                    activity?.let {
                                        KProgressHUDUtility.showError(error.localizedMessage ?: "", it)
                                    }
                                } catch (e: Exception) {
                                    //ignore
                                }
                            }
                        } else {
                            showBackups(files.toMutableList())
                        }
                    }
                } catch (e: UserRecoverableAuthIOException) {
                    // Launches the consent screen that the exception carries. Its result comes
                    // back to this method under the same request code, so the client build and
                    // fetch run again.
                    startActivityForResult(e.intent, RC_SIGN_IN)
                } catch (e: Exception) {
                    showGenericError()
                }
            }

            // Any failure of the sign-in task is shown as a network error, whatever its cause.
            getAccountTask.addOnFailureListener {
                showNetworkError()
            }
        }
    }

    /**
     * Each time the view is created, a new sign-in intent is launched, so the backups are fetched
     * again each time.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setTransparentBackground()
        val view = inflater.inflate(R.layout.fragment_google_drive_backup, container, false)
        val toolbar: Toolbar = view.findViewById(R.id.toolbar)!!
        toolbar.setTitle(R.string.drive_sync_title)

        mRecyclerView = view.findViewById(R.id.backups_recycler)!!

        // Requests email plus Drive file and app-data scopes; these must cover what the credential
        // later uses.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(Scope(DriveScopes.DRIVE_FILE), Scope(DriveScopes.DRIVE_APPDATA))
                .build()

        val googleSignInClient = GoogleSignIn.getClient(requireContext(), gso)
        startActivityForResult(googleSignInClient.signInIntent, RC_SIGN_IN)

        val fab: Button = view.findViewById(R.id.add_new_backup)!!
        // The button opens the create-backup dialog, which ends in createBackupFromDialog.
        fab.setOnClickListener(CreateBackupDialogClickListener(this, inflater, container))
        return view
    }

    /**
     * position indexes backupAdapter.files. Index 0 asks to confirm deletion, 1 asks to confirm
     * import, and any other index does nothing.
     */
    override fun onOptionSelected(optionIndex: Int, position: Int) {
        val backupFile = backupAdapter.files[position]
        when (optionIndex) {
            0 -> {
                val context: Context? = context
                if (context != null) {
                    val dialogTitle = context.getString(R.string.global_delete) + " " + backupFile.name + " ?"
                    val content = context.getString(R.string.drive_delete_confirm)

                    // The callback carries the file and its position, so onBackupDeleted can
                    // remove the right row.
                    val callback = BackupActionCallback(this, backupFile, position)
                    MaterialDialogsCreator.showDeleteConfirmDialog(dialogTitle, content, activity, callback)
                }
            }
            1 -> confirmImport(backupFile)
        }
    }

    /**
     * Opens the options sheet with the row position; the sheet reports the chosen option back to
     * onOptionSelected.
     */
    override fun onFileLongClicked(file: DriveBackupFile, position: Int) {
        val fragmentManager = activity?.supportFragmentManager
        if (fragmentManager != null) {
            val bottomSheetFragment = BackupOptionsBottomSheetFragment(position, this)
            bottomSheetFragment.show(fragmentManager, bottomSheetFragment.tag)
        }
    }

    fun addBackupFile(backupFile: DriveBackupFile) {
        backupAdapter.addFile(backupFile)
    }

    /**
     * Without an attached context, no dialog is shown. The BackupStartCallback receives the
     * context and file for the import.
     */
    fun confirmImport(backupFile: DriveBackupFile) {
        val context: Context? = context
        if (context != null) {
            val negativeButtonText = context.getString(R.string.global_cancel)
            val positiveButtonText = context.getString(R.string.global_import)
            val dialogTitle: String = context.getString(R.string.global_import) + " " + backupFile.name
            val content: String = context.getString(R.string.drive_import_confirm)

            val backupCallback = BackupStartCallback(
                this, context, backupFile)
            MaterialDialogsCreator.showAlertDialog(
                negativeButtonText,
                positiveButtonText,
                dialogTitle,
                content,
                activity,
                backupCallback,
                screenRotates = false
            )
        }

    }

    companion object {
        const val NO_ERROR = 0

        /**
         * Shared by the sign-in launch and the recoverable-auth retry, so both results reach the
         * same branch in onActivityResult.
         */
        private const val RC_SIGN_IN = 400
    }

    /**
     * Builds a one-off error dialog from the player-error layout. Inflating with a null parent
     * makes the parent check a no-op, but it keeps the view free to attach to the dialog.
     */
    fun showGenericError() {
        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.dialog_player_error, null)
        if (view.parent != null) {
            (view.parent as ViewGroup).removeView(view)
        }
        val dialog = MaterialDialogsCreator.createCustomViewDialog(view, requireActivity())
        dialog.show()

        val okButton = view.findViewById<Button>(R.id.ok)

        // The OK button closes the dialog through DriveDialogDismissListener with argument 1.
        okButton?.setOnClickListener(DriveDialogDismissListener(dialog, 1))

        val errorTitle = view.findViewById<TextView>(R.id.title)
        errorTitle?.text = context?.getString(R.string.global_error)

        val errorMessage = view.findViewById<TextView>(R.id.content)
        errorMessage?.text = context?.getString(R.string.error_something_went_wrong)
    }

    /**
     * Uses the same layout as showGenericError, but with ActionClickListener2 on OK and the
     * network-connection message.
     */
    fun showNetworkError() {
        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.dialog_player_error, null)
        if (view.parent != null) {
            (view.parent as ViewGroup).removeView(view)
        }
        val dialog = MaterialDialogsCreator.createCustomViewDialog(view, requireActivity())
        dialog.show()

        val okButton = view.findViewById<Button>(R.id.ok)
        okButton?.setOnClickListener(ActionClickListener2(dialog, 1))

        val errorTitle = view.findViewById<TextView>(R.id.title)
        errorTitle?.text = context?.getString(R.string.global_error)

        val errorMessage = view.findViewById<TextView>(R.id.content)
        errorMessage?.text = context?.getString(R.string.error_network_connection)
    }

    /**
     * A plain tap goes straight to the import confirmation, without the options sheet.
     */
    override fun onFileClicked(file: DriveBackupFile, position: Int) {
        confirmImport(file)
    }
}
