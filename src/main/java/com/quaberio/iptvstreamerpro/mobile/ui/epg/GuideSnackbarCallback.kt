/*
 * When the snackbar appears, deletes the file with the captured id, but only if it is still the
 * fragment's current file; a null or different fileTO skips deletion.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.epg

import android.util.Log
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

class GuideSnackbarCallback(
    private val guidesFragment: GuidesFragment,
    private val selectedFileId: String
) : BaseTransientBottomBar.BaseCallback<Snackbar>() {
    override fun onShown(snackbar: Snackbar) {
        Log.d("GUIDES", selectedFileId)
        if (selectedFileId == guidesFragment.fileTO?.id) {
            guidesFragment.deleteFile(selectedFileId)
        }
    }
}
