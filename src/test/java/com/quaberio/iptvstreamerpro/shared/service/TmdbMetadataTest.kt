/*
 * Calls MovieService, SeriesService, EpisodesService and TmdbUtils directly against the
 * TmdbStandIn rule's TMDB answers. It checks what ends up stored on the saved AssetTO and SerieTO
 * rows. answer turns each callback-style call into a blocking one, polling a latch and idling the
 * main looper between polls. The movie tests cover a match by name and year, a later correction by
 * id, a year with no match, and a French default locale. The series test also loads one episode
 * and a season image for the matched series.
 */
package com.quaberio.iptvstreamerpro.shared.service

import android.os.Looper
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.DatabaseTest
import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.tmdb.api.TmdbUtils
import com.example.iptvlibrary.tmdb.output_models.TMDBEpisode
import com.example.iptvlibrary.tmdb.output_models.TmdbMovie
import com.quaberio.iptvstreamerpro.jobs.TmdbStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Movies, series and episodes get their TMDB data from the stand-in API, as the screens ask for it. */
class TmdbMetadataTest : DatabaseTest() {
    @get:Rule
    val tmdb = TmdbStandIn(Locale.US)

    /** Waits (bounded) for a callback, running the main looper meanwhile. */
    private fun <T> answer(call: (done: (T) -> Unit) -> Unit): T {
        // The latch counts the single callback. value is written before countDown, so it is set
        // once await returns true.
        val latch = CountDownLatch(1)
        var value: T? = null
        call { value = it; latch.countDown() }
        // Up to 1000 polls of 10 ms each, about 10 seconds of waiting in all, before the test
        // fails with 'no answer'.
        repeat(1000) {
            @Suppress("UNCHECKED_CAST")
            if (latch.await(10, TimeUnit.MILLISECONDS)) return value as T
            shadowOf(Looper.getMainLooper()).idle()
        }
        throw AssertionError("no answer")
    }

    private fun movie(name: String, year: Int) = AssetTO.save(AssetTO(name = name, year = year, url = "http://localhost/$name.mkv"))!!

    /**
     * getTMDBData takes the failure callback first, mapped to null, and the success callback last.
     */
    private fun search(asset: AssetTO) = answer<TmdbMovie?> { done -> MovieService.getTMDBData(asset, { done(null) }) { done(it) } }

    @Test
    fun aMovieFoundWithItsYearStoresItsTmdbDataAndAWrongMatchIsFixedById() {
        val asset = movie("Night Train", 2019)
        // Name 'Night Train' with year 2019 matches TMDB id 1002.
        assertEquals(1002, search(asset)?.id)

        val stored = AssetTO.getFromID(asset.id)!!
        assertEquals(1002, stored.tmdbID)
        assertEquals(7.4f, stored.tmdbRating)
        assertEquals("Strangers in one sleeper car share a single secret.", stored.tmdbOverview)
        // tmdbData holds the full details as JSON, decoded back here to check the trailer, the
        // cast and the description.
        val details = TmdbMovie.decodeFromJson(stored.tmdbData!!)!!
        assertEquals("nt19en", details.trailer?.getKey())
        assertEquals("Rose", details.actors?.single()?.getCharacter())
        assertEquals("2019-10-02.Mystery.(1h 37m)", details.description)

        // Unlike getTMDBData, this call takes the success callback before the failure one. Asking
        // for id 1001 replaces the stored match.
        answer<TmdbMovie?> { done -> MovieService.getTMDBDataFromMovieID(stored, 1001, { done(it) }, { done(null) }) }
        val fixed = AssetTO.getFromID(asset.id)!!
        assertEquals(1001, fixed.tmdbID)
        assertEquals("A courier boards the last train out of the city.", fixed.tmdbOverview)
    }

    @Test
    fun noResultLeavesTheMovieUnchanged() {
        val asset = movie("Night Train", 2005)
        // With year 2005 there is no match, so the failure callback gives null.
        assertNull(search(asset))

        val stored = AssetTO.getFromID(asset.id)!!
        // An asset that was never matched keeps tmdbID 0.
        assertEquals(0, stored.tmdbID)
        assertNull(stored.tmdbOverview)
        assertNull(stored.tmdbData)
    }

    @Test
    fun theTrailerIsAskedForInEnglishWhenTheLocalLanguageHasNone() {
        // With French as the default locale, the overview comes back in French while the trailer
        // key is still the English 'nt19en'.
        Locale.setDefault(Locale.FRANCE)
        val asset = movie("Night Train", 2019)

        assertEquals("nt19en", search(asset)?.trailer?.getKey())
        assertEquals("Des inconnus d'une voiture-lits partagent un secret.", AssetTO.getFromID(asset.id)?.tmdbOverview)
    }

    @Test
    fun aSeriesGetsItsTmdbDataAndItsEpisodeAndSeasonTheirs() {
        val serie = SerieTO.save(SerieTO(name = "Northern Lights"))!!
        val episode = AssetTO.save(AssetTO(name = "Northern Lights S01 E02", season = 1, episode = 2, url = "http://localhost/e.mkv", serieID = serie.id))!!

        // The series is matched by name only; it has no year.
        answer<TmdbMovie?> { done -> SeriesService.getTMDBData(serie, { done(null) }) { done(it) } }
        val stored = SerieTO.getFromID(serie.id)!!
        assertEquals(2001, stored.tmdbID)
        assertEquals(8.1f, stored.tmdbRating)
        assertEquals("A detective returns to the town she left twenty years ago.", stored.tmdbOverview)

        // Passes the stored series' TMDB id with the asset, whose season 1 and episode 2 pick the
        // episode.
        val tmdbEpisode = answer<TMDBEpisode?> { done -> EpisodesService.loadEpisodeData(stored.tmdbID, episode) { done(it) } }
        assertEquals("The Ferryman", tmdbEpisode?.name)
        val image = answer<String?> { done -> TmdbUtils.getSeasonImage(stored, 1, { done(it) }, { done(null) }) }
        // The image URL is the ORIGINAL quality prefix followed by the season's poster path.
        assertEquals(TmdbUtils.ImageQuality.ORIGINAL.value + "/northern_lights_s1.jpg", image)
        // the episode's data is saved once its callback has run
        val saved = (1..500).firstNotNullOfOrNull { AssetTO.getFromID(episode.id)?.tmdbData ?: null.also { Thread.sleep(10) } }
        assertEquals("/nl_s1e2.jpg", TMDBEpisode.decodeFromJson(saved!!)?.imagePath)
    }
}
