/*
 * Builds an Xtream provider's M3U playlist URL from its server, login and password, saves the
 * record, and hands it to XtreamController. The controller's completion callback then reports
 * failure or success through the downloader.
 */
package com.quaberio.iptvstreamerpro.utils

import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.xtream.XtreamController
import com.quaberio.iptvstreamerpro.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Imports an Xtream Codes playlist.
 *
 * Builds the M3U URL from the Xtream credentials, sets the stream extension,
 * then delegates the import to [XtreamController].
 */
internal fun M3uFileDownloader.importXtreamPlaylist(m3uFile: M3uFileTO, extension: String) {
    m3uFile.apply {
        selectedExtension = extension
        // xtreamUrl is joined to "get.php" with no separator, so any slash between them has to
        // come from it.
        url = "${m3uFile.xtreamUrl}get.php?username=${m3uFile.login}&password=${m3uFile.password}&type=m3u_plus&output=$extension"
    }

    var fileToImport = m3uFile

    // With an existing ID, the stored record takes the new URL and expiration date. Otherwise,
    // this provider becomes the only active one.
    if (m3uFileID != null) {
        M3uFileTO.getFromID(m3uFileID)?.let { m3u ->
            fileToImport = m3u
            m3u.url = m3uFile.url
            fileToImport.expirationDate = m3uFile.expirationDate
        }
    } else {
        M3uFileTO.deactivateAllProviders()
        m3uFile.isActiv = true
    }

    // A non-null save result replaces whichever record was chosen above.
    M3uFileTO.save(m3uFile)?.let { savedFile ->
        fileToImport = savedFile
    }

    XtreamController(M3uFileDownloader.getXtreamLogger(hud, activity)).importFile(fileToImport) { error: Throwable? ->
        activity?.let { ctx ->
            SerieTO.fixSeriesWithNoPlaylists()
            if (error != null) {
                error.printStackTrace()
                val string = ctx.resources.getString(R.string.error_something_went_wrong)
                importFileFailed(string)
            } else {
                // Failure is reported directly, while success goes through a main-dispatcher
                // coroutine.
                CoroutineScope(Dispatchers.Main).launch { importFileSucceeded() }
            }
        }
    }
}
