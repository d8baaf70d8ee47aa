package listeners

import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.tmdb.output_models.TMDBEpisode
import com.quaberio.iptvstreamerpro.shared.ui.mobile.DownloadButton

/** A phone episode row: its TMDB data, its download button and a click. */
interface EpisodeClickListener {
    fun requestTMDBData(episode: AssetTO, andThen: (TMDBEpisode?) -> Unit)
    fun getTmdbEpisode(episode: AssetTO): TMDBEpisode?
    fun onDownloadClick(episode: AssetTO, button: DownloadButton)
    fun onEpisodeClick(episode: AssetTO, episodeId: Int)
}
