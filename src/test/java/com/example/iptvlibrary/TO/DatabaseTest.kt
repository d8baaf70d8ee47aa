/*
 * Base class for the store tests: before each test runs, RealmInit is pointed at that test's own
 * temporary folder, and the rows are then built through the TO save methods. The helpers return
 * the saved objects, and the !! fails the test at once if a save returns null. await turns a
 * callback-style service call into a blocking one.
 */
package com.example.iptvlibrary.TO

import android.app.Application
import com.example.iptvlibrary.utils.realm.RealmInit
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** A fresh database in a temporary folder for each test, and the rows the tests start from. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
abstract class DatabaseTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun freshDatabase() {
        // This must be set before any store call; TemporaryFolder makes a new folder per test, so
        // no rows leak from one test into the next.
        RealmInit.directory = folder.root.path
    }

    /**
     * Providers are active by default, so the lists they own show up in the active-provider
     * queries.
     */
    fun provider(name: String, active: Boolean = true) =
        M3uFileTO.save(M3uFileTO(name = name, url = "http://localhost/$name.m3u", isActiv = active))!!

    fun playlist(name: String, type: PlaylistTO.Type, provider: M3uFileTO?, sort: Int = 0) =
        PlaylistTO.save(PlaylistTO(name = name, type = type, sort = sort, providerID = provider?.id))!!

    /**
     * An asset takes its provider from its playlist, so channels of a list with no provider get no
     * provider either.
     */
    fun asset(name: String, playlist: PlaylistTO, sort: Int = 0, serie: SerieTO? = null, season: Int = 0) =
        AssetTO.save(AssetTO(name = name, sort = sort, season = season, url = "http://localhost/$name.ts",
            providerID = playlist.providerID, playlistID = playlist.id, serieID = serie?.id))!!

    fun serie(name: String, playlist: PlaylistTO, sort: Int = 0) =
        SerieTO.save(SerieTO(name = name, sort = sort, providerID = playlist.providerID, playlistID = playlist.id))!!

    /** Runs a service call whose last argument is its completion callback, and waits for it. */
    fun await(call: (() -> Unit) -> Unit) {
        val done = CountDownLatch(1)
        call { done.countDown() }
        // The wait is bounded at twenty seconds; check throws if the callback never ran.
        check(done.await(20, TimeUnit.SECONDS)) { "callback not called" }
    }
}
