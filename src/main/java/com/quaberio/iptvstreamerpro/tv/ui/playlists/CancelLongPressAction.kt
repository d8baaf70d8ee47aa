/*
 * Cancel callback that dismisses the given dialog, then logs a debug line.
 */
package com.quaberio.iptvstreamerpro.tv.ui.playlists

import android.util.Log
import dialogs.ConfirmDialog

internal class CancelLongPressAction(
    private val cancelHandler: ConfirmDialog
) : () -> Unit {
    override fun invoke() {
        cancelHandler.dismiss()
        Log.d("PlaylistsFragment", "cancel")
    }
}
