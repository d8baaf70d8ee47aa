package downloads

import com.quaberio.iptvstreamerpro.shared.videodownloader.model.Type
import com.quaberio.iptvstreamerpro.shared.videodownloader.model.VideoMetaData

/**
 * One row of the downloads lists: a downloaded or downloading video (File), or a series grouping
 * its episodes (Folder, count = number of episodes).
 */
data class DownloadFile(val metaData: VideoMetaData, val type: Type, var count: Int)
