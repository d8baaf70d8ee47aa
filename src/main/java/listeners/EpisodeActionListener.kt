package listeners

import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.tmdb.output_models.TMDBEpisode
import com.quaberio.iptvstreamerpro.shared.ui.mobile.DownloadButton

/** A TV episode row: click, long click, focus, its TMDB data, download and a move in progress. */
interface EpisodeActionListener {
    fun onEpisodeClick(episode: AssetTO, position: Int)
    fun onEpisodeLongClick(assetTO: AssetTO, position: Int)
    fun onEpisodeFocus(assetTO: AssetTO)
    fun removeTmdbObserver(assetTO: AssetTO)
    fun requestTMDBData(assetTO: AssetTO, closure: (TMDBEpisode?) -> Unit)
    fun getTmdbEpisode(assetTO: AssetTO): TMDBEpisode?
    fun onDownloadButton(asset: AssetTO, downloadButton: DownloadButton)
    fun onMove(pos: Int)
    fun onMoveCanceled()
}
