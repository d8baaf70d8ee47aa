/*
 * Handles callbacks from the downloads list adapter, turning plain IDs into assets and passing
 * them to the player, the download button binder or a series-opening callback. The view models
 * must be supplied through setViewModels before any button is bound, because both are lateinit and
 * are read in onButtonBound. The activity is held as a Context and cast to Activity where needed,
 * with null passed when it is not one.
 */
package com.quaberio.iptvstreamerpro.shared.videodownloader.downloads

import android.app.Activity
import android.content.Context
import app.adapters.DownloadsAdapter
import com.example.iptvlibrary.TO.AssetTO
import com.quaberio.iptvstreamerpro.mobile.activities.PlayerActivity
import com.quaberio.iptvstreamerpro.shared.ui.mobile.DownloadButton
import com.quaberio.iptvstreamerpro.shared.videodownloader.DownloadButtonBinder
import com.quaberio.iptvstreamerpro.shared.videodownloader.VideoDownloadManager
import com.quaberio.iptvstreamerpro.utils.revenuecat.RevenueCatViewModel
import com.quaberio.iptvstreamerpro.utils.viewmodels.ScreenSplitViewModel

class DownloadsFragmentManager(private val activity: Context, val videoDownloadManager: VideoDownloadManager, private val videoDownloadUtils: DownloadButtonBinder):
    DownloadsAdapter.DownloadsListener {

    lateinit var screenSplitViewModel: ScreenSplitViewModel
    lateinit var revenueCatViewModel: RevenueCatViewModel
    /**
     * Defaults to a no-op, so opening a series does nothing until a caller assigns an action.
     */
    var openSeriesAction: (serieId: String, seriesName: String?) -> Unit = { _, _ -> }


    override fun onCancel(movieID: String) {
        // Fall back to a minimal asset when the ID is not known anymore
        val asset = AssetTO.getFromID(movieID) ?: AssetTO(id = movieID, name = movieID)
        // Playback starts only when the asset's file exists on disk; otherwise the callback does
        // nothing.
        val path = videoDownloadManager.getMovieFile(asset)?.takeIf { it.exists() }?.absolutePath
        path?.let {
            val metadata = videoDownloadManager.readMetaData(asset)
            PlayerActivity.startPlayerFromFile(it, metadata, activity as? Activity)
        }
    }

    override fun onOpen(serieID: String, name: String?) {
        openSeriesAction(serieID, name)
    }

    override fun onButtonBound(assetID: String, button: DownloadButton) {
        val asset = AssetTO.getFromID(assetID) ?: AssetTO(id = assetID, name = assetID)
        videoDownloadUtils.bindButton(asset, button, activity as? Activity, screenSplitViewModel, revenueCatViewModel)
    }
    fun setViewModels(screenSplitViewModel: ScreenSplitViewModel, revenueCatViewModel: RevenueCatViewModel) {
        this.screenSplitViewModel = screenSplitViewModel
        this.revenueCatViewModel = revenueCatViewModel
    }

}
