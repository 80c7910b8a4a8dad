// Stand-in for the maker's servers (cross-promotion files, app updater service, privacy page), which
// can't be had: a small HTTP server on localhost (the JDK's com.sun.net.httpserver) that serves the
// files under stubs/server/files/ (resolved against the working directory, the project root).
package stubserver

import app.helpers.AppConfig
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

import java.io.File
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

/**
 * GET /<path> answers the file root/<path>, or 404. A test can serve another answer for a path
 * by putting the body into overrides (key: the path with its leading slash, e.g.
 * "/aau/<package>.json"); removing it serves the file again.
 */
class StubServer(private val root: File = File(DEFAULT_ROOT)) {

    val overrides: MutableMap<String, String> = ConcurrentHashMap()

    private var server: HttpServer? = null

    fun start(port: Int = AppConfig.serverPort) {
        check(server == null) { "StubServer already started" }
        val httpServer = HttpServer.create(InetSocketAddress("localhost", port), 0)
        httpServer.createContext("/") { exchange -> handle(exchange) }
        httpServer.start()
        server = httpServer
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        exchange.use {
            val path = exchange.requestURI.path
            val override = overrides[path]
            if (override != null) {
                send(exchange, HttpURLConnection.HTTP_OK, contentType(path), override.toByteArray(Charsets.UTF_8))
                return
            }
            val file = File(root, path.trimStart('/'))
            if (!file.isFile) {
                send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain; charset=utf-8", "Not found: $path".toByteArray())
                return
            }
            send(exchange, HttpURLConnection.HTTP_OK, contentType(path), file.readBytes())
        }
    }

    private fun send(exchange: HttpExchange, code: Int, contentType: String, body: ByteArray) {
        exchange.responseHeaders.set("Content-Type", contentType)
        // -1: no body; 0 would mean a chunked body of unknown length.
        exchange.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        exchange.responseBody.write(body)
    }

    private fun contentType(path: String): String = when (path.substringAfterLast('.', "").lowercase()) {
        "json" -> "application/json; charset=utf-8"
        "html" -> "text/html; charset=utf-8"
        "png" -> "image/png"
        else -> "text/plain; charset=utf-8"
    }

    companion object {
        const val DEFAULT_ROOT = "stubs/server/files"
    }
}
