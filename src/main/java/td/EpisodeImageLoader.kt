package td

import android.content.Context
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.tmdb.api.TmdbUtils
import com.example.iptvlibrary.tmdb.output_models.TMDBEpisode
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import com.quaberio.iptvstreamerpro.R

object EpisodeImageLoader {
    // The TMDB still in original quality when known, else the episode icon; the series icon is
    // the thumbnail shown meanwhile.
    fun load(serie: SerieTO, episode: AssetTO, tmdbEpisode: TMDBEpisode?, image: ImageView, context: Context) {
        ImageDownloaderController.loadFullResImage(
            context,
            tmdbEpisode?.let { TmdbUtils.ImageQuality.ORIGINAL.value + it.imagePath } ?: episode.iconUrl,
            image,
            ContextCompat.getDrawable(context, R.drawable.ic_episodes_placeholder),
            serie.iconUrl
        )
    }
}
