/*
 * Lists downloads on the IO dispatcher and delivers the results to callbacks on the main thread,
 * all inside viewModelScope so the work stops when the ViewModel is cleared. getDownloadedVideos
 * turns each download folder's JSON metadata into a DownloadFile. With a mediaType it keeps only
 * that serie's episodes; without one it collapses episodes into one Folder entry per serie.
 * getInProgressDownloads forwards the manager's current list.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.downloads

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.iptvlibrary.TO.SerieTO
import com.google.gson.Gson
import com.quaberio.iptvstreamerpro.shared.videodownloader.VideoDownloadManager
import com.quaberio.iptvstreamerpro.shared.videodownloader.model.Type
import com.quaberio.iptvstreamerpro.shared.videodownloader.model.VideoMetaData
import java.io.FileReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import downloads.DownloadFile

class DownloadsViewModel(private val videoDownloadManager: VideoDownloadManager) : ViewModel() {

    fun getDownloadedVideos(mediaType: String?, onItemsLoaded: (ArrayList<DownloadFile>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val manager = videoDownloadManager
            val itemsWithPath = ArrayList<DownloadFile>()
            // A null from listFiles, such as for a missing directory, becomes an empty list, so
            // the callback still fires with no items.
            val listFiles = manager.getMovieDirectory().listFiles()?.toList() ?: listOf()
            listFiles.forEach {
                // only entries without an extension are download folders
                if (it.extension != "") return@forEach
                val metaDataFile = manager.getMetaDataFile(it.name)
                val videoMetaData = (if (metaDataFile.exists()) {
                    val videoJson = FileReader(metaDataFile).use { reader -> reader.readText() }
                    try {
                        Gson().fromJson(videoJson, VideoMetaData::class.java)
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }) ?: VideoMetaData(it.name, it.name, null, null, null, null)
                val serieID = videoMetaData.parentSerieID
                val item = if (mediaType != null) {
                    // Here mediaType holds a serie ID, so entries belonging to another serie or to
                    // none are skipped.
                    if (serieID != mediaType) return@forEach
                    DownloadFile(videoMetaData, Type.File, 0)
                } else if (serieID != null) {
                    // episodes of the same show are grouped into one folder entry
                    val existing = itemsWithPath.firstOrNull { item -> item.metaData.id == serieID }
                    if (existing != null) {
                        // For example, three episodes of serie 42 give one Folder entry with count
                        // 3: the first episode creates it with count 1, and the next two each add
                        // one.
                        existing.count = existing.count + 1
                        return@forEach
                    }
                    val idSerie = SerieTO.getFromID(serieID)
                        ?: SerieTO(serieID, name = videoMetaData.parentSerieName ?: serieID)
                    DownloadFile(VideoMetaData(serieID, idSerie.name, idSerie.iconUrl, idSerie.tmdbOverview, null, null), Type.Folder, 1)
                } else {
                    DownloadFile(videoMetaData, Type.File, 0)
                }
                itemsWithPath.add(item)
            }
            withContext(Dispatchers.Main) {
                onItemsLoaded(itemsWithPath)
            }
        }
    }

    fun getInProgressDownloads(onItemsLoaded: (ArrayList<DownloadFile>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val downloadList = videoDownloadManager.getDownloadList()
            withContext(Dispatchers.Main) { onItemsLoaded(downloadList) }
        }
    }
}
