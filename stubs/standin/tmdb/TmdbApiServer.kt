// Stand-in for the TMDB API (v3): a local HTTP server answering the client's requests from its own small catalogue.
package standin.tmdb

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

object TmdbApiServer {

    class Video(val language: String, val key: String, val name: String, val type: String)
    class Episode(val number: Int, val name: String, val overview: String, val still: String)
    class Season(val number: Int, val poster: String, val episodes: List<Episode>)

    /** texts: language -> (title, overview); the original language's title is the original title. */
    class Title(
        val id: Int, val tv: Boolean, val originalLanguage: String, val date: String, val runtime: Int,
        val vote: Double, val genres: List<String>, val texts: Map<String, Pair<String, String>>,
        val videos: List<Video> = emptyList(), val cast: List<Pair<String, String>> = emptyList(),
        val seasons: List<Season> = emptyList()
    ) {
        val originalTitle get() = texts.getValue(originalLanguage).first
        val year get() = date.take(4).toInt()
    }

    private val catalogue = listOf(
        Title(1001, false, "en", "1998-05-14", 104, 6.8, listOf("Thriller", "Drama"),
            mapOf("en" to ("Night Train" to "A courier boards the last train out of the city."),
                "fr" to ("Train de nuit" to "Un coursier monte dans le dernier train qui quitte la ville.")),
            listOf(Video("en", "nt98en", "Night Train - Trailer", "Trailer"), Video("fr", "nt98fr", "Train de nuit - Bande-annonce", "Trailer")),
            listOf("Ada Brenner" to "Mara", "Tomas Veld" to "The Conductor")),
        Title(1002, false, "en", "2019-10-02", 97, 7.4, listOf("Mystery"),
            mapOf("en" to ("Night Train" to "Strangers in one sleeper car share a single secret."),
                "fr" to ("Train de nuit" to "Des inconnus d'une voiture-lits partagent un secret.")),
            listOf(Video("en", "nt19en", "Night Train (2019) - Official Trailer", "Trailer"), Video("fr", "nt19fr", "Dans les coulisses", "Featurette")),
            listOf("Lina Okafor" to "Rose")),
        Title(1003, false, "en", "2004-02-20", 121, 5.9, listOf("Drama"),
            mapOf("en" to ("The Long Harbour" to "A fishing town waits out a winter without boats."))),
        Title(2001, true, "en", "2015-01-10", 52, 8.1, listOf("Drama", "Crime"),
            mapOf("en" to ("Northern Lights" to "A detective returns to the town she left twenty years ago."),
                "fr" to ("Aurores boréales" to "Une inspectrice revient dans la ville qu'elle a quittée il y a vingt ans.")),
            listOf(Video("en", "nl-en", "Northern Lights - Season 1 Trailer", "Trailer")),
            listOf("Ada Brenner" to "Inspector Hale"),
            listOf(Season(1, "/northern_lights_s1.jpg", listOf(
                Episode(1, "Homecoming", "Hale is called to a body on the ice.", "/nl_s1e1.jpg"),
                Episode(2, "The Ferryman", "A witness will only talk on the water.", "/nl_s1e2.jpg"))),
                Season(2, "/northern_lights_s2.jpg", listOf(
                    Episode(1, "Thaw", "Spring uncovers an old car.", "/nl_s2e1.jpg"))))),
        Title(2002, true, "de", "2011-09-05", 45, 6.2, listOf("Comedy"),
            mapOf("de" to ("Hafenwache" to "Zwei Hafenpolizisten und ein Papagei."),
                "en" to ("Harbour Watch" to "Two harbour police officers and a parrot.")),
            seasons = listOf(Season(1, "/harbour_watch_s1.jpg", listOf(Episode(1, "Pilot", "The parrot talks.", "/hw_s1e1.jpg")))))
    )

    /** Starts on 127.0.0.1 (port 0: a free one); the client's setting is -Dtmdb.baseUrl=<baseUrl(server)>. */
    fun start(port: Int = 0): HttpServer {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/3/") { exchange -> try { answer(exchange) } finally { exchange.close() } }
        server.start()
        return server
    }

    fun baseUrl(server: HttpServer) = "http://127.0.0.1:${server.address.port}/"

    private fun answer(exchange: HttpExchange) {
        val params = (exchange.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val path = exchange.requestURI.path.removePrefix("/3/").trimEnd('/').split("/")
        val language = (params["language"] ?: "en").substringBefore("-").lowercase()
        val body: JsonObject? = when {
            // Any non-blank api_key is accepted here, and a request carrying only an Authorization
            // bearer token gets 401, while TMDB checks the key and also accepts a bearer token.
            params["api_key"].isNullOrBlank() -> return send(exchange, 401, error(7, "Invalid API key: You must be granted a valid key."))
            path.size == 2 && path[0] == "search" && path[1] in listOf("movie", "tv") -> search(path[1] == "tv", params, language)
            path.size == 2 && path[0] in listOf("movie", "tv") ->
                find(path[0] == "tv", path[1])?.let { details(it, language, (params["append_to_response"] ?: "").split(",")) }
            path.size == 4 && path[0] == "tv" && path[2] == "season" ->
                find(true, path[1])?.seasons?.find { it.number.toString() == path[3] }?.let { season(it) }
            path.size == 6 && path[0] == "tv" && path[2] == "season" && path[4] == "episode" ->
                find(true, path[1])?.seasons?.find { it.number.toString() == path[3] }
                    ?.let { s -> s.episodes.find { it.number.toString() == path[5] }?.let { episode(s, it) } }
            else -> null
        }
        if (body == null) send(exchange, 404, error(34, "The resource you requested could not be found."))
        else send(exchange, 200, body)
    }

    private fun find(tv: Boolean, id: String) = catalogue.find { it.tv == tv && it.id.toString() == id }

    /** Every word of the query must start a word of one of the title's names, in any language. */
    private fun search(tv: Boolean, params: Map<String, String>, language: String): JsonObject {
        val words = (params["query"] ?: "").lowercase().split(Regex("\\W+")).filter { it.isNotEmpty() }
        // Movie search reads only year here; TMDB's primary_release_year parameter is ignored.
        val year = (params[if (tv) "first_air_date_year" else "year"])?.toIntOrNull() ?: 0
        val found = catalogue.filter { title ->
            title.tv == tv && words.isNotEmpty() && (year <= 0 || title.year == year) &&
                title.texts.values.any { (name, _) ->
                    val nameWords = name.lowercase().split(Regex("\\W+"))
                    words.all { w -> nameWords.any { it.startsWith(w) } }
                }
        }
        val results = JsonArray()
        found.forEach { results.add(summary(it, language)) }
        return JsonObject().apply {
            // Every match comes back as page 1 of 1 here, while TMDB pages search results twenty
            // at a time and honours the page parameter.
            addProperty("page", 1)
            add("results", results)
            addProperty("total_pages", 1)
            addProperty("total_results", found.size)
        }
    }

    /**
     * Results here carry no genre_ids, popularity or adult fields, which TMDB includes.
     */
    private fun summary(title: Title, language: String) = JsonObject().apply {
        addProperty("id", title.id)
        addProperty(if (title.tv) "name" else "title", title.texts[language]?.first ?: title.originalTitle)
        addProperty(if (title.tv) "original_name" else "original_title", title.originalTitle)
        addProperty("original_language", title.originalLanguage)
        addProperty("overview", title.texts[language]?.second ?: "")
        addProperty("poster_path", "/${title.id}_poster.jpg")
        addProperty("backdrop_path", "/${title.id}_backdrop.jpg")
        addProperty(if (title.tv) "first_air_date" else "release_date", title.date)
        addProperty("vote_average", title.vote)
    }

    private fun details(title: Title, language: String, append: List<String>) = summary(title, language).apply {
        val genres = JsonArray()
        // Genre ids here come from the name's hash, not TMDB's fixed genre ids, so they need not
        // match the real ones.
        title.genres.forEach { name -> genres.add(JsonObject().apply { addProperty("id", name.hashCode() and 0xFFFF); addProperty("name", name) }) }
        add("genres", genres)
        if (title.tv) {
            add("episode_run_time", JsonArray().apply { add(title.runtime) })
            // TV details here give only the season count, without the seasons array that TMDB
            // includes.
            addProperty("number_of_seasons", title.seasons.size)
        } else {
            addProperty("runtime", title.runtime)
        }
        // credits here holds only cast; TMDB also sends a crew array.
        if ("credits" in append) add("credits", JsonObject().apply {
            add("cast", JsonArray().apply {
                title.cast.forEachIndexed { i, (name, character) ->
                    add(JsonObject().apply {
                        addProperty("id", title.id * 100 + i)
                        addProperty("name", name)
                        addProperty("character", character)
                        addProperty("profile_path", "/${name.lowercase().replace(' ', '_')}.jpg")
                    })
                }
            })
        })
        if ("videos" in append) add("videos", JsonObject().apply {
            add("results", JsonArray().apply {
                // Only videos in the request's language are kept, and include_video_language is
                // ignored here, whereas TMDB also adds the languages that parameter lists.
                title.videos.filter { it.language == language }.forEach { v ->
                    add(JsonObject().apply {
                        addProperty("iso_639_1", v.language)
                        addProperty("key", v.key)
                        addProperty("name", v.name)
                        addProperty("site", "YouTube")
                        addProperty("type", v.type)
                    })
                }
            })
        })
        if ("translations" in append) add("translations", JsonObject().apply {
            add("translations", JsonArray().apply {
                title.texts.forEach { (lang, text) ->
                    add(JsonObject().apply {
                        addProperty("iso_639_1", lang)
                        add("data", JsonObject().apply {
                            addProperty(if (title.tv) "name" else "title", text.first)
                            addProperty("overview", text.second)
                        })
                    })
                }
            })
        })
    }

    private fun season(season: Season) = JsonObject().apply {
        addProperty("name", "Season ${season.number}")
        addProperty("season_number", season.number)
        addProperty("poster_path", season.poster)
        add("episodes", JsonArray().apply { season.episodes.forEach { add(episode(season, it)) } })
    }

    private fun episode(season: Season, episode: Episode) = JsonObject().apply {
        addProperty("season_number", season.number)
        addProperty("episode_number", episode.number)
        addProperty("name", episode.name)
        addProperty("overview", episode.overview)
        addProperty("still_path", episode.still)
    }

    private fun error(code: Int, message: String) = JsonObject().apply {
        addProperty("status_code", code)
        addProperty("status_message", message)
        addProperty("success", false)
    }

    private fun send(exchange: HttpExchange, status: Int, body: JsonObject) {
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json;charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** Runs the stand-in on its own: `[port]`, then start the app with the printed setting. */
    @JvmStatic
    fun main(args: Array<String>) {
        val server = start(args.firstOrNull()?.toInt() ?: 0)
        println("-Dtmdb.baseUrl=${baseUrl(server)}")
    }
}
