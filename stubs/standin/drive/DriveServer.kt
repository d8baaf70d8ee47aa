// Stand-in for the Google Drive API (v3 files): a local HTTP server keeping uploaded files in its own store.
package standin.drive

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.UUID

/**
 * Answers `files.list` (spaces, pageSize, pageToken), `files.create` with a resumable upload,
 * `files.get` (metadata, or the content with `alt=media`) and `files.delete`, each asking for a
 * bearer token (any value) as Drive does. `fields` narrows the returned file fields.
 */
object DriveServer {

    class StoredFile(val id: String, val metadata: JsonObject, var content: ByteArray)

    private val files = mutableListOf<StoredFile>()
    private val uploads = mutableMapOf<String, Pair<JsonObject, java.io.ByteArrayOutputStream>>()

    /** Starts on 127.0.0.1 (port 0: a free one); the client's setting is -Ddrive.rootUrl=<rootUrl(server)>. */
    fun start(port: Int = 0): HttpServer {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/") { exchange -> try { answer(exchange) } finally { exchange.close() } }
        server.start()
        return server
    }

    fun rootUrl(server: HttpServer) = "http://127.0.0.1:${server.address.port}/"

    /** The files kept so far, oldest first. */
    fun stored(): List<StoredFile> = synchronized(files) { files.toList() }

    private fun answer(exchange: HttpExchange) {
        val params = (exchange.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val path = exchange.requestURI.path
        val method = exchange.requestMethod
        if (exchange.requestHeaders.getFirst("Authorization")?.startsWith("Bearer ") != true) {
            return send(exchange, 401, error(401, "Request is missing required authentication credential."))
        }
        synchronized(files) {
            when {
                // Only resumable uploads start here; a POST with uploadType=multipart or
                // uploadType=media falls through to 404 in this stub, whereas Drive accepts both.
                path == "/upload/drive/v3/files" && method == "POST" && params["uploadType"] == "resumable" -> startUpload(exchange, params)
                path == "/upload/drive/v3/files" && method == "PUT" && params["upload_id"] in uploads -> continueUpload(exchange, params)
                path == "/drive/v3/files" && method == "GET" -> list(exchange, params)
                path.startsWith("/drive/v3/files/") -> {
                    val file = files.find { it.id == path.removePrefix("/drive/v3/files/") }
                    when {
                        // Any method other than DELETE or GET on a file path ends in 405 here,
                        // PATCH included, while Drive's files.update takes a PATCH on this path.
                        file == null -> send(exchange, 404, error(404, "File not found: ${path.substringAfterLast('/')}."))
                        method == "DELETE" -> { files.remove(file); exchange.sendResponseHeaders(204, -1) }
                        method == "GET" && params["alt"] == "media" -> {
                            exchange.sendResponseHeaders(200, file.content.size.toLong())
                            exchange.responseBody.write(file.content)
                        }
                        method == "GET" -> send(exchange, 200, select(file.metadata, params["fields"]))
                        else -> send(exchange, 405, error(405, "Method not allowed."))
                    }
                }
                else -> send(exchange, 404, error(404, "Not Found"))
            }
        }
    }

    /** The metadata comes in the body; the answer's Location is where the content goes. */
    private fun startUpload(exchange: HttpExchange, params: Map<String, String>) {
        val body = requestBody(exchange).toString(Charsets.UTF_8)
        val metadata = if (body.isBlank()) JsonObject() else JsonParser.parseString(body).asJsonObject
        val uploadId = UUID.randomUUID().toString()
        uploads[uploadId] = metadata to java.io.ByteArrayOutputStream()
        val fields = params["fields"]?.let { "&fields=" + java.net.URLEncoder.encode(it, "UTF-8") } ?: ""
        exchange.responseHeaders.add("Location", "http://${exchange.requestHeaders.getFirst("Host")}/upload/drive/v3/files?uploadType=resumable&upload_id=$uploadId$fields")
        exchange.sendResponseHeaders(200, -1)
    }

    /** Each PUT carries a chunk ("Content-Range: bytes a-b/total"); 308 asks for the rest, the last one creates the file. */
    private fun continueUpload(exchange: HttpExchange, params: Map<String, String>) {
        val uploadId = params.getValue("upload_id")
        val (metadata, received) = uploads.getValue(uploadId)
        received.write(requestBody(exchange))
        val total = exchange.requestHeaders.getFirst("Content-Range")?.substringAfter("/")?.toLongOrNull()
        if (total != null && received.size() < total) {
            exchange.responseHeaders.add("Range", "bytes=0-${received.size() - 1}")
            return exchange.sendResponseHeaders(308, -1)
        }
        uploads.remove(uploadId)
        val id = UUID.randomUUID().toString().replace("-", "").take(28)
        val stored = metadata.deepCopy().apply {
            addProperty("kind", "drive#file")
            addProperty("id", id)
            if (!has("parents")) add("parents", JsonArray().apply { add("root") })
            addProperty("createdTime", rfc3339(Date()))
            addProperty("size", received.size().toString())
        }
        files.add(StoredFile(id, stored, received.toByteArray()))
        send(exchange, 200, select(stored, params["fields"]))
    }

    /** Files of the asked space ("drive" unless `spaces` says otherwise), newest first, a page at a time. */
    private fun list(exchange: HttpExchange, params: Map<String, String>) {
        val spaces = (params["spaces"] ?: "drive").split(",").map { it.trim() }
        // The q and orderBy parameters are ignored here, unlike Drive, which filters by q and
        // sorts by orderBy.
        val inSpace = files.filter { file ->
            val appData = file.metadata.getAsJsonArray("parents")?.any { it.asString == "appDataFolder" } == true
            (appData && "appDataFolder" in spaces) || (!appData && "drive" in spaces)
        }.reversed()
        val pageSize = (params["pageSize"]?.toIntOrNull() ?: 100).coerceIn(1, 1000)
        val start = params["pageToken"]?.toIntOrNull() ?: 0
        val page = inSpace.drop(start).take(pageSize)
        val fields = params["fields"]
        val fileFields = fields?.let { Regex("files\\(([^)]*)\\)").find(it)?.groupValues?.get(1) }
        val body = JsonObject().apply {
            addProperty("kind", "drive#fileList")
            // kind and nextPageToken are always sent here, even when fields asks only for
            // something like files(id), whereas Drive returns only the requested fields.
            if (start + pageSize < inSpace.size) addProperty("nextPageToken", (start + pageSize).toString())
            add("files", JsonArray().apply { page.forEach { add(select(it.metadata, fileFields ?: "kind, id, name, mimeType")) } })
        }
        send(exchange, 200, body)
    }

    /** The client may send a body gzip-encoded. */
    private fun requestBody(exchange: HttpExchange): ByteArray =
        if (exchange.requestHeaders.getFirst("Content-Encoding") == "gzip") java.util.zip.GZIPInputStream(exchange.requestBody).readBytes()
        else exchange.requestBody.readBytes()

    /** Keeps only the named top-level fields; no `fields` gives the default set. */
    private fun select(metadata: JsonObject, fields: String?): JsonObject {
        // A nested selection such as capabilities(canEdit) is kept as one name here and matches
        // nothing, unlike Drive's partial-response syntax.
        val names = (fields ?: "kind, id, name, mimeType").split(",").map { it.trim() }.filter { it.isNotEmpty() }
        if ("*" in names) return metadata
        return JsonObject().apply { names.forEach { name -> metadata.get(name)?.let { add(name, it) } } }
    }

    private fun rfc3339(date: Date) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }.format(date)

    private fun error(code: Int, message: String) = JsonObject().apply {
        add("error", JsonObject().apply {
            addProperty("code", code)
            addProperty("message", message)
        })
    }

    private fun send(exchange: HttpExchange, status: Int, body: JsonObject) {
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    @JvmStatic
    fun main(args: Array<String>) {
        val server = start(args.firstOrNull()?.toInt() ?: 0)
        println("Drive stand-in listening; set -Ddrive.rootUrl=${rootUrl(server)}")
    }
}
