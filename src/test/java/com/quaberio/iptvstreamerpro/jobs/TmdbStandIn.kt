package com.quaberio.iptvstreamerpro.jobs

import com.example.iptvlibrary.tmdb.api.TmdbUtils
import com.sun.net.httpserver.HttpServer
import org.junit.rules.ExternalResource
import standin.tmdb.TmdbApiServer
import java.util.Locale

/** The TMDB API stand-in on localhost for each test, at tmdb.baseUrl; with a [locale], the default locale meanwhile. */
class TmdbStandIn(private val locale: Locale? = null) : ExternalResource() {
    private lateinit var server: HttpServer
    private lateinit var previous: Locale

    override fun before() {
        server = TmdbApiServer.start()
        System.setProperty("tmdb.baseUrl", TmdbApiServer.baseUrl(server))
        previous = Locale.getDefault()
        locale?.let { Locale.setDefault(it) }
    }

    override fun after() {
        TmdbUtils.close()
        server.stop(0)
        System.clearProperty("tmdb.baseUrl")
        Locale.setDefault(previous)
    }
}
