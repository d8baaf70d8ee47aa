package listeners

import com.example.iptvlibrary.TO.SerieTO

/** A TV series card: click, long click, focus (preview) and a move in progress. */
interface SerieClickListener {
    fun onSeriesClick(serie: SerieTO, position: Int)
    fun onSeriesLongClick(serie: SerieTO, position: Int)
    fun setupSeriesPreview(serie: SerieTO, position: Int)
    fun moveSerie(toPosition: Int)
    fun onMoveCanceled()
}
