package com.quaberio.iptvstreamerpro.utils

import android.util.Log
import com.example.iptvlibrary.utils.parsers.M3ufileParser
import com.quaberio.iptvstreamerpro.R
import com.example.iptvlibrary.TO.M3uFileTO
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

/**
 * Opens the M3U input stream from the completed call response and parses it into the current playlist.
 * Calls [importFileSucceeded] on success or [importFileFailed] on error.
 */
internal suspend fun M3uFileDownloader.readDownloadedPlaylist() {
    val to = m3uFileTo

    val succeeded = if (to != null) {
        val inputStream: InputStream? = responseCall?.body?.source()?.inputStream()

        // A new import becomes the only active provider.
        if (m3uFileID == null) {
            M3uFileTO.deactivateAllProviders()
            to.isActiv = true
        }

        // Extensions are cleared and saved before parsing, so a failed parse leaves them empty.
        to.availableExtensions.clear()
        M3uFileTO.save(to)

        try {
            // A missing body yields false, so the generic error below is reported.
            if (inputStream == null) {
                false
            } else {
                M3ufileParser(InputStreamReader(inputStream)).readLines(to)
                importFileSucceeded()
                true
            }
        } catch (e: IOException) {
            Log.d("hey", "exception")
            importFileFailed(e.localizedMessage ?: "")
            // The IO error was already reported, so true skips the generic error below.
            true
        } finally {
            inputStream?.close()
        }
    } else {
        false
    }

    // No playlist to import: report a generic error
    if (!succeeded) {
        val message = activity?.getString(R.string.error_something_went_wrong) ?: ""
        importFileFailed(message)
    }
}
