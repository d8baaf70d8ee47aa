/*
 * Checks a series' episode queries by season and the fields it keeps through a save, then the
 * order of series within a list after a move. The episodes are saved out of season and sort order,
 * to show that the queries sort them.
 */
package com.example.iptvlibrary.TO

import org.junit.Assert.assertEquals
import org.junit.Test

class SeriesTest : DatabaseTest() {
    @Test
    fun aSeriesKeepsItsEpisodesBySeason() {
        val shows = playlist("Shows", PlaylistTO.Type.SERIES, provider("A"))
        val show = serie("Show", shows)
        asset("s02e01", shows, 0, show, 2)
        asset("s01e02", shows, 1, show, 1)
        asset("s01e01", shows, 0, show, 1)

        assertEquals(listOf(1, 2), SerieTO.loadEpisodesBySeason(show.id).keys.sorted())
        assertEquals(listOf("s01e01", "s01e02"), SerieTO.loadEpisodesBySeason(show.id)[1]!!.map { it.name })
        assertEquals(listOf("s01e01", "s01e02", "s02e01"), SerieTO.loadEpisodesSortedBySeason(show.id).map { it.name })
        assertEquals(listOf("s01e01", "s01e02"), SerieTO.getEpisodesOfASeason(show.id, 1).map { it.name })
        // Season 1 has episodes at sorts 0 and 1, and the result is 2: the next free sort, not the
        // highest used one.
        assertEquals(2, SerieTO.getMaxSortEpisodeBySeason(show.id, 1))

        val stored = SerieTO.getFromID(show.id)!!
        // currentEpisode refers to a stored episode; after the reload, that episode's name and the
        // new desc must both come back.
        stored.currentEpisode = SerieTO.getEpisodesOfASeason(show.id, 2)[0]
        stored.desc = "A show"
        SerieTO.save(stored)
        val edited = SerieTO.getFromID(show.id)!!
        assertEquals(listOf("s02e01", "A show"), listOf(edited.currentEpisode?.name, edited.desc))
        assertEquals(listOf(shows.id), listOf(edited.playlistID))

        // deleteEpisodes removes only the episodes; the series row stays until deleteSerie.
        SerieTO.deleteEpisodes(show.id)
        assertEquals(0, SerieTO.loadAssets(show.id).size)
        SerieTO.deleteSerie(show.id)
        assertEquals(0, SerieTO.getCount())
    }

    @Test
    fun movingASeriesKeepsTheSortOrder() {
        val shows = playlist("Shows", PlaylistTO.Type.SERIES, null)
        val series = (0..2).map { serie("S$it", shows, it) }.toMutableList()

        // Moving index 0 to 2 turns S0 S1 S2 into S1 S2 S0, in memory through moveTO and in the
        // store through moveDO.
        SerieTO.moveTO(series, 0, 2)
        SerieTO.moveDO(PlaylistTO.loadSeries(shows.id), 0, 2)

        assertEquals(listOf("S1", "S2", "S0"), series.map { it.name })
        assertEquals(listOf("S1" to 0, "S2" to 1, "S0" to 2), PlaylistTO.loadSeries(shows.id).map { it.name to it.sort })
    }
}
