/*
 * Handles PRDownloader's end events for one asset and moves the manager's queue forward. Both
 * paths clear the current asset before calling startNextDownload, so downloadMovie finds nothing
 * active and starts the head of the waiting list.
 */
package com.quaberio.iptvstreamerpro.shared.videodownloader

import android.util.Log
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.example.iptvlibrary.TO.AssetTO

class VideoDownloadCallback(
    val manager: VideoDownloadManager,
    val asset: AssetTO,
    val destination: String
) : OnDownloadListener {
    override fun onDownloadComplete() {
        // destination is the file name the request was started with, so the metadata is written
        // beside the video as <destination>.txt.
        manager.writeMetaData(asset, destination)
        val listener = VideoDownloadManager.getListener(manager)
        listener?.onDownloadFinished(asset)
        VideoDownloadManager.clearCurrentDownload(manager)
        manager.startNextDownload()
    }

    override fun onError(error: Error?) {
        Log.e(VideoDownloadManager.Companion.getLogTag(), "Download failed: $error")
        VideoDownloadManager.getListener(manager)?.onDownloadError(asset)
        VideoDownloadManager.clearCurrentDownload(manager)
        manager.startNextDownload()
    }

}
