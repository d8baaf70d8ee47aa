/*
 * Round-trips the store through dataToJsonV2 and jsonToDataV2. A provider, favourites with their
 * channels and series, and a guide are written, deleted and read back. content renders each row as
 * one string, so comparing the lists from before and after covers ids, names, sorts, seasons and
 * guide fields. The provider's own playlists are not expected back.
 */
package com.example.iptvlibrary.utils.google_drive

import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.DatabaseTest
import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.TO.XMLTVFileTO
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The Drive backup file (GoogleDriveAPIUtility's V2 format) reads back what it wrote. */
class BackupFileTest : DatabaseTest() {
    @Test
    fun providersFavouritesWithTheirChannelsAndSeriesAndGuidesComeBackButNotTheProvidersOwnLists() {
        // An Xtream provider with login fields, so that the credentials are part of what must
        // survive the round trip.
        val panel = M3uFileTO.save(M3uFileTO(name = "Panel", url = "http://localhost/get.php?username=demo&password=secret",
            login = "demo", password = "secret", xtreamUrl = "http://localhost/", isXtream = true, isActiv = true))!!
        val news = playlist("News", PlaylistTO.Type.LIVE, panel)
        val mine = playlist("Mine", PlaylistTO.Type.LIVE, null)
        asset("Own channel", mine)
        AssetTO.addToFavorite(listOf(asset("News 24", news)), mine, null)
        val shows = playlist("Shows", PlaylistTO.Type.SERIES, panel)
        val show = serie("Show", shows)
        asset("Show s01e01", shows, 0, show, 1)
        asset("Show s02e01", shows, 1, show, 2)
        // The favourite series list gets sort 1, after Mine at 0, so the order of the favourites
        // is checked as well.
        SerieTO.addToFavorite(listOf(show), playlist("My shows", PlaylistTO.Type.SERIES, null, 1))
        XMLTVFileTO.save(XMLTVFileTO(autoUpdate = true, name = "Guide", fileURL = "http://localhost/guide.xml",
            lastSync = Date(1_700_000_000_000), state = XMLTVFileTO.State.UPDATED))
        val before = content()
        // The check for "Show s02e01 2" shows that content includes episode seasons, so the final
        // equality would catch a lost season.
        assertTrue(listOf("Panel", "Own channel", "News 24", "Show s02e01 2", "Guide").all { name -> before.any { name in it } })

        // The loggers only report progress, so empty bodies are enough here.
        val file = GoogleDriveAPIUtility.dataToJsonV2(object : WritingLoggerInterface {
            override fun writingProviders(current: Int, total: Int) {}
            override fun writingPlaylists(current: Int, total: Int) {}
            override fun writingSeries(current: Int, total: Int) {}
            override fun writingAssets(current: Int, total: Int) {}
            override fun writingGuides(current: Int, total: Int) {}
        })
        // Every row is removed before the read-back; the zero sum below confirms that the
        // provider's lists, channels and series went with it.
        M3uFileTO.deleteById(panel.id)
        PlaylistTO.deleteAllFavorites()
        XMLTVFileTO.getAll().forEach { XMLTVFileTO.deleteById(it.id!!) }
        assertEquals(0, PlaylistTO.getAll().size + AssetTO.getAll().size + SerieTO.getAll().size)
        GoogleDriveAPIUtility.jsonToDataV2(file, object : ParsingLoggerInterface {
            override fun parsing(currentBytes: Int, totalBytes: Int) {}
        })

        // Equality covers the provider row, each favourite with its channels and series episodes,
        // and the guide with its lastSync in milliseconds.
        assertEquals(before, content())
        // The provider's own lists come back from its download, not from the file.
        assertEquals(emptyList<PlaylistTO>(), M3uFileTO.loadPlaylist(panel.id))
    }

    private fun content(): List<String> =
        M3uFileTO.getAll().map { "${it.id} ${it.name} ${it.url} ${it.login}/${it.password} ${it.xtreamUrl} ${it.isXtream} ${it.isActiv}" } +
        PlaylistTO.getAllFavorites().map { list ->
            "${list.id} ${list.name} ${list.type} ${list.sort} " + PlaylistTO.loadAssets(list.id).map { "${it.name} ${it.url} ${it.sort}" } +
                PlaylistTO.loadSeries(list.id).map { serie -> "${serie.name} " + SerieTO.loadAssets(serie.id).map { "${it.name} ${it.season}" } }
        } +
        XMLTVFileTO.getAll().map { "${it.id} ${it.name} ${it.fileURL} ${it.autoUpdate} ${it.lastSync?.time} ${it.state}" }
}
