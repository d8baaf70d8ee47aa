package callbacks

/** The season header of a series' episodes: its button opens the seasons. */
interface SerieEpisodesCallbacks {
    fun openSeasons(serieID: String)
}
