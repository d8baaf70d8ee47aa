package listeners

/** The season chosen from a series' seasons. */
interface OnSeasonSelectedListener {
    fun onSeasonClick(season: Int)
}
