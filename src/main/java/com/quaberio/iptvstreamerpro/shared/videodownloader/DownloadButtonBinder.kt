/*
 * Works out which state a DownloadButton should show, using the file on disk, the manager's
 * waiting list and the PRDownloader status, and then wires up the button. bindButton checks three
 * things in order. First it looks for a finished <id> file, then whether the asset is queued in
 * VideoDownloadManager, and last the status of the saved downloadID, with a leftover <id>.temp
 * file as the final clue. startDownload marks the button Downloading and hands the asset to the
 * manager, which either starts it or adds it to the queue.
 */
package com.quaberio.iptvstreamerpro.shared.videodownloader

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.example.iptvlibrary.TO.AssetTO
import com.quaberio.iptvstreamerpro.shared.ui.mobile.DownloadButton
import com.quaberio.iptvstreamerpro.utils.revenuecat.RevenueCatViewModel
import com.quaberio.iptvstreamerpro.utils.viewmodels.ScreenSplitViewModel
import java.io.File

class DownloadButtonBinder(
    val videoDownloadManager: VideoDownloadManager
) {

    /**
     * The button shows Downloading before the manager decides anything. If another asset is
     * current, downloadMovie only queues this one, so the button reads Downloading until it is
     * bound again.
     */
    fun startDownload(
        to: AssetTO,
        button: DownloadButton
    ) {
        button.state = DownloadButton.State.Downloading
        videoDownloadManager.downloadMovie(to)
    }


    fun bindButton(
        to: AssetTO,
        button: DownloadButton,
        activity: Activity?,
        screenSplitViewModel: ScreenSplitViewModel,
        revenueCatViewModel: RevenueCatViewModel,
    ) {

            val manager = videoDownloadManager
            val file = manager.getMovieFile(to)
            val metaData = manager.readMetaData(to)

            // An existing <id> file counts as finished. If its metadata file is missing, it is
            // written again using the id as the file name, which is the name readMetaData looks
            // up.
            if (file != null && file.exists()) {
                if (metaData == null){
                    val name = to.id

                    if (name != null){
                        manager.writeMetaData(to, name)
                    }
                }
                button.state = DownloadButton.State.Completed
            } else {
                // A queued asset lives only in the manager's list and has no request of its own
                // yet, so the waiting check comes before the PRDownloader status.
                val isWaitingForDownload = videoDownloadManager.isWaiting(to)

                if (isWaitingForDownload) {
                    button.state = DownloadButton.State.Waiting
                }
                if (!isWaitingForDownload) {
                    // The status is looked up by the id saved when the request started. CANCELLED,
                    // QUEUED and null leave the button in whatever state it already had.
                    when (com.downloader.PRDownloader.getStatus(to.downloadID)) {
                        com.downloader.Status.PAUSED -> button.state = DownloadButton.State.Paused
                        com.downloader.Status.COMPLETED -> button.state = DownloadButton.State.Completed
                        com.downloader.Status.CANCELLED -> {}
                        com.downloader.Status.FAILED -> button.state = DownloadButton.State.Error
                        // With no status known, a partial <id>.temp file in the movie directory
                        // means the download can still go on, so the button shows Paused. Without
                        // that file the state is left as it is.
                        com.downloader.Status.UNKNOWN -> {
                            val movieDirectory = videoDownloadManager.getMovieDirectory()

                            val movieTempFile = if (to.id != null)
                                File("${movieDirectory.absolutePath}${File.separator}${to.id}.temp")
                            else null


                            if (movieTempFile != null && movieTempFile.exists()) {
                                button.state = DownloadButton.State.Paused
                            }

                        }

                        // If the manager's current asset has the same id, downloadMovie pauses the
                        // old request and starts a new one, so a progress listener is attached
                        // again. Otherwise the asset is queued.
                        com.downloader.Status.RUNNING -> {
                            startDownload(to,button)
                            button.state = DownloadButton.State.Downloading
                            videoDownloadManager.downloadMovie(to)
                        }

                        com.downloader.Status.QUEUED -> {}

                        null -> {}
                    }
                }

            }
            // The listener is set on every bind, whatever the state. The fragment manager is set
            // only when activity is a FragmentActivity.
            button.setListener(MovieDownloadButtonListener(revenueCatViewModel, this, to, button, activity))
            (activity as? FragmentActivity)?.supportFragmentManager?.let { button.setSupportFragmentManager(it) }

            button.setScreenSplitViewModel(screenSplitViewModel)

    }
}
