package app.adapters

import android.content.pm.ActivityInfo
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.quaberio.iptvstreamerpro.mobile.ui.google_drive.GoogleDriveBackupFragment
import downloads.DownloadFile

/**
 * Catch-all dispatcher class for [android.view.View.OnClickListener] objects that have to
 * pass values.
 *
 * @property target The [Any] variable that has the function to execute.
 * @property code The [Int] value that selects the action: 0 cancels a download, any other
 * value closes the backup dialog.
 * @property payload The [Any] variable passed to the action.
 */
class DriveBackupClickDispatcher<T : Any>(
    val target: T, val code: Int,
    val payload: Any
) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?) {
        // Code 0 needs a DownloadsAdapter target and a DownloadFile payload. Any other code needs
        // a GoogleDriveBackupFragment target and an AlertDialog payload. A mismatched pair throws
        // ClassCastException on click.
        when (code) {
            0 -> DownloadsAdapter.onCancelClick(
                target as DownloadsAdapter,
                payload as DownloadFile
            )
            else -> {
                val fragment = target as GoogleDriveBackupFragment
                val dialog = payload as AlertDialog
                // Free rotation is restored before the dialog closes. This step is skipped when
                // the fragment has no activity.
                fragment.activity?.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                dialog.dismiss()
            }
        }
    }
}
