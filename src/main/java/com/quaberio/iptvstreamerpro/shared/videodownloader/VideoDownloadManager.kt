/*
 * Runs one video download at a time through PRDownloader, with one current asset and an ordered
 * waiting list held in memory. Each video is saved as <id> next to a JSON <id>.txt metadata file
 * in an app-specific movies directory. downloadMovie either starts an asset or queues it. When a
 * request ends, VideoDownloadCallback clears the current asset and calls startNextDownload, which
 * passes the head of the list back into downloadMovie. forceDownloadMovie, stopDownload and the
 * player pause and resume pair change which asset is current, and any DownloadListener that is set
 * hears of these changes.
 */
package com.quaberio.iptvstreamerpro.shared.videodownloader

import android.content.Context
import android.os.Environment
import android.util.Log
import com.downloader.PRDownloader
import com.downloader.Progress
import com.downloader.Status
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.SerieTO
import com.google.gson.Gson
import com.quaberio.iptvstreamerpro.shared.videodownloader.model.Type
import com.quaberio.iptvstreamerpro.shared.videodownloader.model.VideoMetaData
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import kotlin.jvm.internal.Ref
import downloads.DownloadFile

class VideoDownloadManager(private val context: Context) {
    /**
     * Set only when pauseForPlayer really paused a running request, so resumeAfterPlayer restarts
     * only downloads it stopped itself.
     */
    private var currentDownloadPausedBecauseOfPlayer: Boolean = false
    /**
     * The one active asset, compared by id. Null lets downloadMovie start a new request.
     */
    private var currentDownloadingMovie: AssetTO? = null

    /**
     * Assets in start order, and startNextDownload always picks index 0. downloadMovie removes an
     * entry by id once that asset becomes current.
     */
    private val waitingDownloads = ArrayList<AssetTO>()
    var listener: DownloadListener? = null

    /**
     * If the cancelled asset is current, the slot is cleared and the next queued asset is started
     * before the old request id is cancelled.
     */
    fun cancelDownload(movie: AssetTO) {
        waitingDownloads.removeIf { it.id == movie.id }
        if (currentDownloadingMovie?.id == movie.id) {
            currentDownloadingMovie = null
            startNextDownload()
        }
        PRDownloader.cancel(movie.downloadID)
        listener?.onCancelled(movie)
    }

    /**
     * Episode metadata is written when serieID resolves to a SerieTO, and movie metadata
     * otherwise.
     */
    fun writeMetaData(movie: AssetTO, videoFileName: String) {
        val movieDir = getMovieDirectory()
        val metaDataText = File(movieDir, "$videoFileName.txt")
        FileWriter(metaDataText).also { writer ->
            val parentSerie = if (movie.serieID != null)  SerieTO.getFromID(movie.serieID!!) else null

            val metaData =
                if (parentSerie == null) VideoMetaData.fromMovie(movie) else VideoMetaData.fromEpisode(
                    movie,
                    parentSerie
                )

            writer.write(metaData.toJson())
        }.close()
    }

    /**
     * The queue and any running request are not touched, and the listener is told even when
     * neither file existed.
     */
    fun deleteDownload(movie: AssetTO) {
        val movieFile = getMovieFile(movie)
        if (movieFile != null && movieFile.exists()) {
            movieFile.delete()
        }

        val metaDataFile =  movie.id?.let { getMetaDataFile(it) }
        if (metaDataFile != null && metaDataFile.exists()) {
            metaDataFile.delete()
        }
        listener?.onDeleted(movie)
    }

    fun downloadMovie(movie: AssetTO) {
        val movieID = movie.id

        //if true, movie is already downloading and should resume
        val isResuming = (currentDownloadingMovie?.id == movieID)

        // Starts when nothing is active or when the same id is already current. For example, with
        // A current, a call for B queues B, while a second call for A restarts A's request.
        if (currentDownloadingMovie == null || isResuming) {
            Log.d(LOG_TAG, "Starting new download, movie: ${movie.name}")
            Log.d(LOG_TAG, "isResuming = $isResuming")

            currentDownloadingMovie = movie
            waitingDownloads.removeIf { it.id == movieID }

            val fileName = movie.id
            if (fileName != null) {
                val downloadDir = getMovieDirectory()
                // Shared with the progress listener so that reportProgress can compare against the
                // last value it sent. It starts at 0.
                val currentProgress = Ref.FloatRef()
                listener?.onDownloadStarted(movie)

                if (!isResuming) {
                    listener?.onProgressChanged(currentProgress.element, movie)
                } else {
                    PRDownloader.pause(movie.downloadID)
                }

                val downloadRequest = PRDownloader.download(movie.url, downloadDir.absolutePath, fileName).build()

                downloadRequest.setOnProgressListener { progress -> reportProgress(progress, this, movie, currentProgress) }

                // The new request id is stored on the asset and saved, because bindButton and the
                // pause and cancel calls find the request by downloadID.
                val downloadID = downloadRequest.start(VideoDownloadCallback(this, movie, fileName))
                movie.downloadID = downloadID
                AssetTO.save(movie)
                currentDownloadingMovie = movie
            } else {
                // Without an id there is no file name, so the asset is dropped, the error is
                // reported and the queue moves on.
                currentDownloadingMovie = null
                listener?.onDownloadError(movie)
                startNextDownload()
            }

        } else {
            // Entries with the same id are not added twice. The listener hears onAddedToQueue
            // either way.
            if (isWaiting(movie)) {
                Log.e(LOG_TAG, "${movie.name} is already in the waiting list")
            } else {
                Log.d(LOG_TAG, "Added ${movie.name} to the waiting list")
                waitingDownloads.add(movie)
            }
            listener?.onAddedToQueue(movie) ?: listener?.onDownloadError(movie)
        }
    }

    /**
     * The current asset is paused and put at the head of the queue, so it runs again first once
     * the forced one ends. Because current is set to the forced asset first, downloadMovie takes
     * its resume branch for it.
     */
    fun forceDownloadMovie(movie: AssetTO) {
        waitingDownloads.removeIf { movie.id == it.id }

        val currentDLMovieRef = currentDownloadingMovie
        if (currentDLMovieRef != null) {
            waitingDownloads.add(0, currentDLMovieRef)
            PRDownloader.pause(currentDLMovieRef.downloadID)
        }

        currentDownloadingMovie = movie
        downloadMovie(movie)
    }


    fun getMovieFile(movie: AssetTO): File? {
        val movieDir = getMovieDirectory()
        // Null when the asset has no id. The returned file may not exist yet.
        return movie.id?.let {File("${movieDir.absolutePath}${File.separator}${it}")}
    }

    fun getMetaDataFile(movieID: String): File {
        val movieDir = getMovieDirectory()
        return File("${movieDir.absolutePath}${File.separator}${movieID}.txt")
    }


    /**
     * Returns null when there is no id, no file, or the file can't be read or parsed as
     * VideoMetaData.
     */
    fun readMetaData(movie: AssetTO): VideoMetaData? {
        val metaDataFile = if (movie.id != null) getMetaDataFile(movie.id!!) else null

        val metaData = if (metaDataFile == null || !metaDataFile.exists()) null
        else {
            try {
                val json = FileReader(metaDataFile).use { it.readText() }

                Gson().fromJson(json, VideoMetaData::class.java)
            } catch (e: Exception) {
                null
            }
        }

        return metaData
    }


    /**
     * Reads the head without removing it, since downloadMovie removes it by id when it starts. If
     * an asset is still current, downloadMovie only reports the head as queued again.
     */
    fun startNextDownload() {
        Log.d(LOG_TAG, "launching next download ...")
        if (waitingDownloads.isNotEmpty()) {
            downloadMovie(waitingDownloads[0])
        } else {
            Log.d(LOG_TAG, "All downloads are finished!")
        }
    }

    /**
     * Pauses by request id and frees the slot. The paused asset is not queued again, so it goes on
     * only when something starts it again.
     */
    fun stopDownload(downloadId: Int) {
        PRDownloader.pause(downloadId)
        currentDownloadingMovie = null
        startNextDownload()
    }

    interface DownloadListener {
        /**
         * onDownloadStarted
         * A download has started
         */
        fun onDownloadStarted(asset: AssetTO)

        /**
         * onDownloadFinished
         * A download has finished
         */
        fun onDownloadFinished(asset: AssetTO)

        fun onAddedToQueue(asset: AssetTO)
        /**
         * progress is the fraction reportProgress works out, or 0 when a download starts fresh.
         */
        fun onProgressChanged(progress: Float, asset: AssetTO)
        fun onCancelled(asset: AssetTO)
        fun onDeleted(asset: AssetTO)
        fun onDownloadError(asset: AssetTO)
    }

    /**
     * Joins the current asset, the waiting list and assets found through <id>.temp files, skipping
     * ids already present and ids with no saved AssetTO.
     */
    fun getDownloadList(): ArrayList<DownloadFile>{
        val downloadList = ArrayList<AssetTO>()

        currentDownloadingMovie?.let { downloadList.add(it) }
        downloadList.addAll(waitingDownloads)

        val downloadedMovies =
            getMovieDirectory().listFiles()?.toList() ?: emptyList<File>()

        downloadedMovies.forEach { file ->
            val name = file.extension
            // Only partial downloads count here, so finished videos and .txt metadata files are
            // not listed.
            if (name == "temp") {
                val fileName = file.name // file.name returns complete File name
                val id = fileName.substringBeforeLast(".")
                if (downloadList.firstOrNull { it.id == id } == null) {
                    val asset = AssetTO.getFromID(id)
                    if (asset != null) {
                        downloadList.add(asset)
                    }
                }
            }
        }

        // Metadata is built again from each asset, and episodes are named "<serie> - <episode>".
        val result = downloadList.map { to ->

            val serie: SerieTO? = if (to.serieID != null) SerieTO.getFromID(to.serieID!!) else null

            val metaData =
                if (serie != null) VideoMetaData.fromEpisode(to, serie)
                    .withName("${serie.name} - ${to.name}") else VideoMetaData.fromMovie(to)

            DownloadFile(metaData, Type.File, 0)
        }

        return ArrayList(result)
    }

    /**
     * The File is returned whether or not creating it succeeded.
     */
    fun getMovieDirectory(): File {
        val file = File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "movies")
        if (!file.mkdirs()) {
            Log.e(VideoDownloadManager.LOG_TAG, "Movie Directory not created")
        }
        return file
    }

    fun isWaiting(assetTO: AssetTO): Boolean {
        val download = waitingDownloads.firstOrNull { it.id == assetTO.id }
        return download != null
    }

    /**
     * Only a RUNNING request is paused. The asset stays current, so no queued download starts in
     * the meantime.
     */
    fun pauseForPlayer(){
        currentDownloadingMovie?.let {
            if (PRDownloader.getStatus(it.downloadID) == Status.RUNNING) {
                PRDownloader.pause(it.downloadID)
                currentDownloadPausedBecauseOfPlayer = true
            }
        }
    }

    /**
     * The asset is still current, so downloadMovie takes its resume branch. The flag is cleared
     * even when nothing was paused.
     */
    fun resumeAfterPlayer() {
        if (currentDownloadPausedBecauseOfPlayer) {
            currentDownloadingMovie?.let {
                downloadMovie(it)
            }
        }
        currentDownloadPausedBecauseOfPlayer = false
    }



    companion object {
        private const val LOG_TAG = "VideoDownloadManager"
        private const val LOG_PROGRESS = "DownloadingProgress"
        fun getLogTag(): String {
            return LOG_TAG
        }

        fun getListener(videoDownloadManager: VideoDownloadManager) =
            videoDownloadManager.listener

        /**
         * Lets VideoDownloadCallback clear the private current asset before it calls
         * startNextDownload.
         */
        fun clearCurrentDownload(videoDownloadManager: VideoDownloadManager) {
            videoDownloadManager.currentDownloadingMovie = null
        }


        /**
         * Sends a notice only when progress has grown by at least 0.01 since the last one. For
         * example, with 1000 total bytes and a last value of 0.25, 255 bytes gives 0.255 and is
         * skipped, while 270 bytes gives 0.27, which is reported and stored. The raw progress is
         * logged on every call.
         */
        fun reportProgress(
            progress: Progress, videoDownloadManager: VideoDownloadManager, movie: AssetTO, lastProgressNotified: Ref.FloatRef
        ) {
            val calculatedProgress = progress.currentBytes.toFloat() / progress.totalBytes

            if (calculatedProgress - lastProgressNotified.element >= 0.01) {
                Log.d(
                    LOG_TAG,
                    "download progress = $calculatedProgress"
                )
                lastProgressNotified.element = calculatedProgress
                videoDownloadManager.listener?.onProgressChanged(calculatedProgress, movie)
            }

            Log.d(
                LOG_PROGRESS, progress.toString()
            )

        }


    }

}
