// Stand-in for an Xtream Codes panel (player_api.php, get.php, xmltv.php) serving its own small catalogue on 127.0.0.1.
package standin.xtream

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Start it, type [url] as the server in the app with one of [accounts]' logins. Streams themselves
 * are not served.
 */
class XtreamPanel(
    private val accounts: Map<String, String> = mapOf("demo" to "demo"),
    private val expiresAt: Long = System.currentTimeMillis() / 1000 + 365L * 24 * 3600,
    private val outputFormats: List<String> = listOf("m3u8", "ts"),
) {
    private class Category(val id: String, val name: String)
    private class Stream(val id: Int, val name: String, val category: String, val icon: String = "",
                         val epgId: String = "", val ext: String = "", val year: String? = null,
                         val rating: String = "", val plot: String = "")
    private class Episode(val id: Int, val season: Int, val num: Int, val ext: String)
    private class Series(val id: Int, val name: String, val category: String, val cover: String,
                         val plot: String, val rating: String, val episodes: List<Episode>)

    private val liveCategories = listOf(Category("1", "News"), Category("2", "Sports"))
    private val vodCategories = listOf(Category("10", "Action"), Category("11", "Comedy"))
    private val seriesCategories = listOf(Category("20", "Drama"))
    private val live = listOf(
        Stream(101, "World News HD", "1", "http://img.example/wn.png", "worldnews.ex"),
        Stream(102, "City News", "1", "", "citynews.ex"),
        Stream(103, "Sports One", "2", "http://img.example/s1.png", "sports1.ex"),
    )
    private val vod = listOf(
        Stream(201, "Heat Wave (1995)", "10", ext = "mkv", year = "1995", rating = "7.9", plot = "A hot summer."),
        Stream(202, "Fast Lane 2004", "10", ext = "mp4", rating = "6.1"),
        Stream(203, "Laugh Track (1980)", "11", ext = "avi", year = "1980", rating = ""),
    )
    private val series = listOf(
        Series(301, "Breaking Point", "20", "http://img.example/bp.jpg", "Two brothers.", "8.5",
            listOf(Episode(401, 1, 1, "mkv"), Episode(402, 1, 2, "mkv"), Episode(403, 2, 1, "mp4"))),
        Series(302, "Long Road", "20", "http://img.example/lr.jpg", "A journey.", "7",
            listOf(Episode(404, 1, 1, "mp4"))),
    )
    private val programmes = listOf("Morning Report", "Live Match", "Evening Talk", "Night Movie")

    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val gson = Gson()

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/player_api.php") { send(it, "application/json", playerApi(it)) }
        server.createContext("/get.php") { ex -> authorized(ex)?.let { send(ex, "audio/x-mpegurl", playlist(ex, it)) } }
        server.createContext("/xmltv.php") { ex -> authorized(ex)?.let { send(ex, "application/xml", xmltv()) } }
        server.createContext("/") { send(it, "text/plain", "Not Found", 404) }
    }

    fun start(): XtreamPanel = apply { server.start() }

    fun stop() = server.stop(0)

    private fun query(ex: HttpExchange): Map<String, String> =
        (ex.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }

    private fun loggedIn(q: Map<String, String>): Boolean {
        val user = q["username"] ?: return false
        return accounts[user] != null && accounts[user] == q["password"]
    }

    /** Plain files answer 401 to a wrong login; returns the query otherwise. */
    private fun authorized(ex: HttpExchange): Map<String, String>? {
        val q = query(ex)
        if (loggedIn(q)) return q
        send(ex, "text/plain", "Unauthorized", 401)
        return null
    }

    private fun host(ex: HttpExchange) = "http://" + (ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:${server.address.port}")

    private fun playerApi(ex: HttpExchange): String {
        val q = query(ex)
        if (!loggedIn(q)) return gson.toJson(mapOf("user_info" to mapOf("auth" to 0)))
        val category = q["category_id"]
        fun <T> List<T>.inCategory(cat: (T) -> String) = filter { category == null || cat(it) == category }
        fun categories(list: List<Category>) = list.map { mapOf("category_id" to it.id, "category_name" to it.name, "parent_id" to 0) }
        // Any other action, get_vod_info included, gets an empty JSON list here, whereas a real
        // panel answers get_vod_info with the movie's info and stream details.
        val body: Any = when (q["action"]) {
            null, "" -> mapOf(
                "user_info" to mapOf(
                    "username" to q["username"], "password" to q["password"], "auth" to 1, "status" to "Active",
                    "exp_date" to expiresAt.toString(), "is_trial" to "0", "max_connections" to "1",
                    "allowed_output_formats" to outputFormats,
                ),
                "server_info" to mapOf("url" to "127.0.0.1", "port" to server.address.port.toString(),
                    "server_protocol" to "http", "timestamp_now" to System.currentTimeMillis() / 1000),
            )
            "get_live_categories" -> categories(liveCategories)
            "get_vod_categories" -> categories(vodCategories)
            "get_series_categories" -> categories(seriesCategories)
            "get_live_streams" -> live.inCategory { it.category }.mapIndexed { i, s ->
                mapOf("num" to i + 1, "name" to s.name, "stream_type" to "live", "stream_id" to s.id,
                    "stream_icon" to s.icon, "epg_channel_id" to s.epgId, "category_id" to s.category, "tv_archive" to 0)
            }
            "get_vod_streams" -> vod.inCategory { it.category }.mapIndexed { i, s ->
                mapOf("num" to i + 1, "name" to s.name, "stream_type" to "movie", "stream_id" to s.id,
                    "stream_icon" to s.icon, "rating" to s.rating, "plot" to s.plot, "year" to s.year,
                    "category_id" to s.category, "container_extension" to s.ext)
            }
            "get_series" -> series.inCategory { it.category }.mapIndexed { i, s ->
                mapOf("num" to i + 1, "name" to s.name, "series_id" to s.id, "cover" to s.cover,
                    "plot" to s.plot, "rating" to s.rating, "category_id" to s.category)
            }
            "get_series_info" -> series.find { it.id.toString() == q["series_id"] }.let { s ->
                mapOf(
                    "seasons" to (s?.episodes?.map { it.season }?.distinct()?.map { mapOf("season_number" to it) } ?: emptyList()),
                    "info" to (s?.let { mapOf("name" to it.name, "cover" to it.cover, "plot" to it.plot, "category_id" to it.category) } ?: emptyMap()),
                    "episodes" to (s?.episodes?.groupBy { it.season.toString() }?.mapValues { (_, eps) ->
                        eps.map { e -> mapOf("id" to e.id.toString(), "episode_num" to e.num, "title" to "${s.name} S%02dE%02d".format(e.season, e.num),
                            "container_extension" to e.ext, "season" to e.season) }
                    } ?: emptyMap()),
                )
            }
            "get_short_epg", "get_simple_data_table" -> {
                val channel = live.find { it.id.toString() == q["stream_id"] }
                val now = System.currentTimeMillis() / 1000
                var list = channel?.let { schedule(it) } ?: emptyList()
                if (q["action"] == "get_short_epg") list = list.filter { it.second > now }.take(q["limit"]?.toIntOrNull() ?: 4)
                val b64 = Base64.getEncoder()
                mapOf("epg_listings" to list.map { (start, stop, title) ->
                    mapOf("id" to "$start", "epg_id" to channel?.epgId, "channel_id" to channel?.epgId,
                        "title" to b64.encodeToString(title.toByteArray()),
                        "description" to b64.encodeToString("$title on ${channel?.name}".toByteArray()),
                        "start" to date(start, "yyyy-MM-dd HH:mm:ss"), "end" to date(stop, "yyyy-MM-dd HH:mm:ss"),
                        "start_timestamp" to "$start", "stop_timestamp" to "$stop")
                })
            }
            else -> emptyList<Any>()
        }
        return gson.toJson(body)
    }

    /** Hour-long programmes from three hours ago to a day ahead, cycling through the titles. */
    private fun schedule(channel: Stream): List<Triple<Long, Long, String>> {
        val hour = System.currentTimeMillis() / 1000 / 3600 * 3600
        return (-3..21).map { i ->
            val start = hour + i * 3600L
            Triple(start, start + 3600, programmes[Math.floorMod(i + channel.id, programmes.size)])
        }
    }

    private fun date(seconds: Long, pattern: String) =
        SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(seconds * 1000))

    private fun playlist(ex: HttpExchange, q: Map<String, String>): String {
        val output = q["output"]?.takeIf { it.isNotEmpty() } ?: outputFormats.first()
        if (output !in outputFormats) return "#EXTM3U\n"
        val base = "${host(ex)}/"
        val plus = q["type"] == "m3u_plus"
        val out = StringBuilder("#EXTM3U\n")
        fun entry(name: String, group: String, logo: String, epgId: String, link: String) {
            out.append(if (plus) "#EXTINF:-1 tvg-id=\"$epgId\" tvg-name=\"$name\" tvg-logo=\"$logo\" group-title=\"$group\",$name\n"
                       else "#EXTINF:-1,$name\n").append(link).append('\n')
        }
        val user = "${q["username"]}/${q["password"]}"
        for (s in live) entry(s.name, liveCategories.first { it.id == s.category }.name, s.icon, s.epgId, "${base}live/$user/${s.id}.$output")
        for (s in vod) entry(s.name, vodCategories.first { it.id == s.category }.name, s.icon, "", "${base}movie/$user/${s.id}.${s.ext}")
        for (s in series) for (e in s.episodes)
            entry("${s.name} S%02d E%02d".format(e.season, e.num), seriesCategories.first { it.id == s.category }.name, s.cover, "", "${base}series/$user/${e.id}.${e.ext}")
        return out.toString()
    }

    private fun xmltv(): String {
        val out = StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n<tv generator-info-name=\"standin\">\n")
        for (s in live) out.append("<channel id=\"${s.epgId}\"><display-name>${s.name}</display-name><icon src=\"${s.icon}\"/></channel>\n")
        for (s in live) for ((start, stop, title) in schedule(s))
            out.append("<programme start=\"${date(start, "yyyyMMddHHmmss")} +0000\" stop=\"${date(stop, "yyyyMMddHHmmss")} +0000\" channel=\"${s.epgId}\">")
                .append("<title>$title</title><desc>$title on ${s.name}</desc></programme>\n")
        return out.append("</tv>\n").toString()
    }

    private fun send(ex: HttpExchange, type: String, body: String, code: Int = 200) {
        val bytes = body.toByteArray()
        ex.responseHeaders.add("Content-Type", "$type; charset=utf-8")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** Runs the panel until the process is stopped: `java -cp <classes> standin.xtream.XtreamPanel`. */
        @JvmStatic
        fun main(args: Array<String>) {
            val panel = XtreamPanel().start()
            println("Xtream panel at ${panel.url} (login demo / demo)")
        }
    }
}
