/*
 * Feeds M3U text straight to M3ufileParser for one provider and checks which playlists, series and
 * assets end up in the store, and under which names.
 */
package com.example.iptvlibrary.TO

import com.example.iptvlibrary.utils.parsers.M3ufileParser
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.StringReader
import java.io.BufferedReader

class M3uStoreTest : DatabaseTest() {
    @Test
    fun aParsedPlaylistStoresItsSeriesWithTheirEpisodes() {
        val a = provider("A")
        val m3u = """
            #EXTM3U
            #EXTINF:-1 tvg-id="news.tv" tvg-name="News" tvg-logo="" group-title="News",News 24
            http://localhost/live/1.ts
            #EXTINF:-1 tvg-id="" tvg-name="" tvg-logo="" group-title="Shows",Show S01 E01
            http://localhost/series/1.mkv
            #EXTINF:-1 tvg-id="" tvg-name="" tvg-logo="" group-title="Shows",Show S01 E02
            http://localhost/series/2.mkv
        """.trimIndent()

        // The Shows group, whose entries have episode-style names, becomes a series playlist. It
        // holds one series, Show, with both episodes, while the News group stays a live playlist.
        M3ufileParser(BufferedReader(StringReader(m3u))).readLines(a)

        assertEquals(listOf("News"), PlaylistTO.showActiveLivePlaylist().map { it.name })
        val shows = PlaylistTO.showActiveSeriePlaylist().single()
        val show = PlaylistTO.loadSeries(shows.id).single()
        assertEquals("Show", show.name)
        assertEquals(a.id, show.providerID)
        assertEquals(2, SerieTO.loadAssets(show.id).size)
    }

    @Test
    fun movieNamesKeepTheirTextAndAnInfoLineWithoutUrlEndsTheFile() {
        val a = provider("A")
        val m3u = """
            #EXTM3U
            #EXTINF:-1 tvg-id="" tvg-name="" tvg-logo="" group-title="Films",Film (HD)
            http://localhost/movie/1.mkv
            #EXTINF:-1 tvg-id="" tvg-name="" tvg-logo="" group-title="Classics",Apollo 10
            http://localhost/movie/2.mkv
            #EXTINF:-1 tvg-id="" tvg-name="" tvg-logo="" group-title="News",News 24
        """.trimIndent()

        // The last info line has no URL after it. Only the two movie groups are asserted, each
        // keeping its entry name with the bracket and the trailing number untouched.
        M3ufileParser(BufferedReader(StringReader(m3u))).readLines(a)

        val movies = PlaylistTO.showActiveMoviePlaylist().associate { it.name to PlaylistTO.loadAssets(it.id).single().name }
        assertEquals(mapOf("Films" to "Film (HD)", "Classics" to "Apollo 10"), movies)
    }
}
