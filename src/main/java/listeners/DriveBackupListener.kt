package listeners

import com.google.api.services.drive.model.File

/** A Drive backup row: a click imports it, a long click offers its options. */
interface DriveBackupListener {
    fun onFileClicked(file: File, position: Int)
    fun onFileLongClicked(file: File, position: Int)
}
