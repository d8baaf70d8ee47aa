/*
 * Reacts to the actions of one DownloadButton for a single movie asset, passing each to the shared
 * video download manager reached through the binder and setting the button state to match.
 * Starting a download depends on the pro entitlement. Pausing, resuming, cancelling and deleting
 * drive the manager and the button together, and playing opens the local file in the player.
 */
package com.quaberio.iptvstreamerpro.shared.videodownloader

import android.app.Activity
import com.example.iptvlibrary.TO.AssetTO
import com.quaberio.iptvstreamerpro.mobile.activities.MainActivity
import com.quaberio.iptvstreamerpro.mobile.activities.PlayerActivity
import com.quaberio.iptvstreamerpro.shared.ui.mobile.DownloadButton
import com.quaberio.iptvstreamerpro.utils.revenuecat.RevenueCatViewModel

class MovieDownloadButtonListener(private val revenueCatViewModel: RevenueCatViewModel, private val videoDownloadUtils: DownloadButtonBinder, private val asset: AssetTO, private val button: DownloadButton, private val activity: Activity?) : DownloadButton.Listener {
    override fun onStart() {
        // A null entitlement value counts as not pro. Non-pro users are sent to the upgrade screen
        // only when the activity is a MainActivity; otherwise nothing happens.
        if(revenueCatViewModel.isPro.value == true)
            videoDownloadUtils.startDownload(asset, button)
        else
            (activity as? MainActivity)?.openProVersion()
    }

    override fun onResume() {
        button.state = DownloadButton.State.Downloading
        videoDownloadUtils.videoDownloadManager.downloadMovie(asset)
    }

    override fun onPlay() {
        // Only play when the downloaded file is actually present on disk
        val path = videoDownloadUtils.videoDownloadManager.getMovieFile(asset)?.takeIf { it.exists() }?.absolutePath
        path?.let {
            val metadata = videoDownloadUtils.videoDownloadManager.readMetaData(asset)
            PlayerActivity.startPlayerFromFile(it, metadata, activity)
        }
    }

    override fun onCancel() {
        videoDownloadUtils.videoDownloadManager.cancelDownload(asset)
        button.state = DownloadButton.State.Idle
    }

    override fun onDelete() {
        videoDownloadUtils.videoDownloadManager.deleteDownload(asset)
        button.state = DownloadButton.State.Idle
    }

    override fun onForce() {
        button.state = DownloadButton.State.Downloading
        videoDownloadUtils.videoDownloadManager.forceDownloadMovie(asset)
    }

    override fun onPause() {
        // Pausing identifies the download by the asset's downloadID, while the other actions pass
        // the whole asset.
        videoDownloadUtils.videoDownloadManager.stopDownload(asset.downloadID)
        button.state = DownloadButton.State.Paused
    }
}
