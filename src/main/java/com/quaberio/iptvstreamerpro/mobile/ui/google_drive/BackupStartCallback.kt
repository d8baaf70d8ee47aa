/*
 * When the user confirms, checks connectivity, shows a spinning progress HUD and starts
 * downloading the chosen Drive backup through GoogleDriveServicesHelper. Without a network it only
 * shows the fragment's network error. The HUD is stored on the fragment before the download
 * starts, so the helper and the fragment share the same instance.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.google_drive

import com.quaberio.iptvstreamerpro.utils.configureHud

import com.quaberio.iptvstreamerpro.utils.createHud

import android.content.Context


import drive.DriveBackupFile
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.utils.GoogleDriveServicesHelper
import com.quaberio.iptvstreamerpro.utils.NetworkMonitor
import com.kaopiz.kprogresshud.KProgressHUD
import callbacks.ConfirmCallback

/**
 * This callback is invoked when user confirms to download backup file from gdrive
 */
internal class BackupStartCallback(
    private val fragment: GoogleDriveBackupFragment,
    private val context: Context?,
    private val backupFile: DriveBackupFile?
) :
    ConfirmCallback {
    override fun onConfirm() {
        val isNetworkUp = NetworkMonitor.isNetworkConnected()
        if (isNetworkUp) {
            // Both context and backupFile must be non-null by the time the user confirms, or this
            // throws.
            val message: String = context!!.getString(R.string.global_loading)
            val activity = fragment.requireActivity()
            fragment.hud = createHud(
                activity,
                14,
                activity
            )
            configureHud(
                fragment.hud,
                KProgressHUD.Style.SPIN_INDETERMINATE,
                message,
                false
            )
            val fileId = backupFile!!.id
            // The Drive service is read from the fragment at confirm time, not when the callback
            // is built.
            val drive = fragment.googleDriveService
            GoogleDriveServicesHelper.downloadFileFromGDrive(
                fileId,
                drive,
                fragment.hud,
                fragment.activity
            )
        } else {
            fragment.showNetworkError()
        }
    }

    /**
     * Cancelling needs no cleanup, because nothing has been created before confirmation.
     */
    override fun onCancel() {}

}
