package com.quaberio.iptvstreamerpro.mobile.ui.google_drive

import drive.DriveBackupFile
import callbacks.ConfirmCallback

/**
 * Confirmation callback that hands the chosen backup file's id and list position to the fragment.
 */
internal class BackupActionCallback(
    private val fragment: GoogleDriveBackupFragment,
    private val backupFile: DriveBackupFile?,
    private val position: Int
) :
    ConfirmCallback {
    override fun onConfirm() {
        // Throws if no backup file was supplied, so callers must always pass one. Cancelling does
        // nothing.
        val fileId = backupFile!!.id
        fragment.onBackupDeleted(fileId, position)
    }

    override fun onCancel() {}
}
