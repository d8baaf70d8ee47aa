package app.adapters

import android.app.AlertDialog
import android.view.View
import com.quaberio.iptvstreamerpro.tv.ui.proversion.ProVersionFragment
import downloads.DownloadFile

/**
 * Catch-all dispatcher class for [android.view.View.OnClickListener] objects that have to
 * pass values.
 *
 * @property target The [Any] variable that has the function to execute.
 * @property code The [Int] value that selects the action: 0 opens a download, any other
 * value closes the pro version dialog.
 * @property payload The [Any] variable passed to the action.
 */
class ClickDispatcher<T : Any>(val target: T, val code: Int, val payload: Any) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?) {
        // The code decides how target and payload are cast. With 0, target must be a
        // DownloadsAdapter and payload a DownloadFile. Otherwise they must be an AlertDialog and a
        // ProVersionFragment, or the click throws ClassCastException.
        when (code) {
            0 -> DownloadsAdapter.onDownloadClick(
                target as DownloadsAdapter,
                payload as DownloadFile
            )
            else -> {
                val dialog = target as AlertDialog
                val fragment = payload as ProVersionFragment
                dialog.dismiss()
                // If the fragment is detached, activity is null and only the dialog closes.
                fragment.activity?.onBackPressed()
            }
        }
    }
}
