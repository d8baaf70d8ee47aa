/*
 * Adds the provider's XMLTV guide to the saved guide list and starts a guide update, but only when
 * no saved guide has the same URL. The URL is built from the playlist's xtream address and login.
 * Only the two activity types checked below start the update.
 */
package com.quaberio.iptvstreamerpro.utils

import android.app.Activity
import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.TO.XMLTVFileTO
import com.quaberio.iptvstreamerpro.mobile.activities.MainActivity
import com.quaberio.iptvstreamerpro.tv.activities.TvActivity
import viewmodels.GuideStateViewModel
import java.util.Date

// Registers the provider's XMLTV guide when its URL is not known yet and starts loading it.
fun importFileGuideTask(
    m3uFile: M3uFileTO,
    activity: Activity,
    listener: GuideStateViewModel
) {
    // xtreamUrl is joined directly to "xmltv.php", so it must already end with a path separator.
    val urlString = "${m3uFile.xtreamUrl}xmltv.php?username=${m3uFile.login}&password=${m3uFile.password}"
    // A URL that is already saved skips both the save and the update, so calling this twice adds
    // nothing.
    if (!XMLTVFileTO.urlExist(urlString)) {
        XMLTVFileTO.save(
            XMLTVFileTO(
                null,
                true,
                m3uFile.name,
                urlString,
                false,
                Date(),
                XMLTVFileTO.State.LOADING,
                arrayListOf(),
                arrayListOf()
            )
        )

        // Any other Activity type still gets the entry saved in LOADING state, but no update is
        // started from here.
        if (activity is TvActivity) {
            XMLTVFileDownloader.autoUpdateGuides(
                activity,
                listener
            ) {
                activity.observeGuideStates()
            }
        }
        if (activity is MainActivity) {
            XMLTVFileDownloader.autoUpdateGuides(
                activity,
                listener
            ) {
                activity.observeGuideStates()
            }
        }
    }
}
