/*
 * Stand-in for the app's server: a small HTTP/1.1 server on 127.0.0.1 over its own catalogue file.
 * It writes its own headers, since Aria reads Content-Length and Content-Range case-sensitively.
 *   GET /search?keyword=&page=&size=  apps whose name holds the keyword (any case), paged, with has
 *   GET /app/detail?id=                one app, or code 404
 *   GET /app/download?id=              counts a download
 *   GET /files/<package>.apk[?v=code]  the app's file, an archive built from its catalogue entry
 *   GET /img/<name>.png                a placeholder image
 * Answers are envelopes {code, msg, data}; code 0 is success. "{base}" in the catalogue becomes this
 * server's address. Each entry's "archive" says what its file is: "apk" (the default), "xapk" (an
 * archive holding APKs) or "broken" (not an archive); "file_bytes" pads it to about that size.
 */
package stub

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.util.Random
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.concurrent.thread

class StoreServer(catalogue: File = File(DEFAULT_CATALOGUE), port: Int = 0) : Closeable {
    private val socket = ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))
    val baseUrl = "http://127.0.0.1:${socket.localPort}"
    private val apps = JsonParser.parseString(catalogue.readText().replace("{base}", baseUrl)).asJsonArray.map { it.asJsonObject }
    private val placeholder by lazy { File(File(DEFAULT_CATALOGUE).parentFile, "placeholder.png").readBytes() }
    private val archives = ConcurrentHashMap<String, ByteArray>()
    /** Downloads counted per app id. */
    val downloads = ConcurrentHashMap<Long, Int>()

    init {
        thread(isDaemon = true, name = "store-server") {
            while (!socket.isClosed) {
                val client = try {
                    socket.accept()
                } catch (e: IOException) {
                    break
                }
                thread(isDaemon = true) {
                    // A client may close its connection early, as Aria does after reading the headers.
                    try {
                        client.use { serve(it) }
                    } catch (e: IOException) {
                    }
                }
            }
        }
    }

    private fun serve(client: Socket) {
        val input = client.getInputStream().bufferedReader(Charsets.ISO_8859_1)
        val (method, target) = (input.readLine() ?: return).split(" ")
        var range: String? = null
        while (true) {
            val line = input.readLine() ?: break
            if (line.isEmpty()) break
            if (line.startsWith("range:", ignoreCase = true)) range = line.substringAfter(':').trim()
        }
        val path = target.substringBefore('?')
        val query = target.substringAfter('?', "").split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val out = client.getOutputStream()
        val app = { key: String, value: String? -> apps.firstOrNull { it.get(key)?.asString == value } }
        when {
            path == "/search" -> {
                val keyword = query["keyword"].orEmpty()
                val page = query["page"]?.toIntOrNull() ?: 1
                val size = query["size"]?.toIntOrNull() ?: 10
                val found = apps.filter { it.get("name").asString.contains(keyword, ignoreCase = true) }
                val data = JsonObject()
                data.add("apps", Gson().toJsonTree(found.drop((page - 1) * size).take(size)))
                data.addProperty("has", page * size < found.size)
                json(out, 0, data)
            }
            path == "/app/detail" -> app("id", query["id"])?.let { json(out, 0, it) } ?: json(out, 404, null)
            path == "/app/download" -> app("id", query["id"])?.let {
                downloads.merge(it.get("id").asLong, 1, Int::plus)
                json(out, 0, null)
            } ?: json(out, 404, null)
            path.startsWith("/files/") -> app("package_name", path.removePrefix("/files/").substringBeforeLast('.'))?.let {
                val version = query["v"] ?: it.get("version_code").asString
                send(out, method, range, "application/octet-stream", archives.getOrPut("${it.get("id")}/$version") { archive(it, version) })
            } ?: send(out, method, null, "text/plain", null)
            path.startsWith("/img/") -> send(out, method, range, "image/png", placeholder)
            else -> send(out, method, null, "text/plain", null)
        }
    }

    private fun json(out: OutputStream, code: Int, data: Any?) {
        val envelope = JsonObject()
        envelope.addProperty("code", code)
        envelope.addProperty("msg", if (code == 0) "ok" else "app not found")
        envelope.add("data", Gson().toJsonTree(data))
        send(out, "GET", null, "application/json; charset=utf-8", envelope.toString().toByteArray())
    }

    /** Writes body, or the part of it that range asks for; a null body is a 404. */
    private fun send(out: OutputStream, method: String, range: String?, type: String, body: ByteArray?) {
        if (body == null) {
            out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray())
            return
        }
        var from = 0
        var to = body.size - 1
        val head = StringBuilder()
        if (range != null && range.startsWith("bytes=")) {
            val bounds = range.removePrefix("bytes=").split("-")
            from = bounds[0].toInt()
            if (bounds[1].isNotEmpty()) to = minOf(bounds[1].toInt(), to)
            head.append("HTTP/1.1 206 Partial Content\r\nContent-Range: bytes $from-$to/${body.size}\r\n")
        } else {
            head.append("HTTP/1.1 200 OK\r\n")
        }
        head.append("Content-Type: $type\r\nAccept-Ranges: bytes\r\nContent-Length: ${to - from + 1}\r\nConnection: close\r\n\r\n")
        out.write(head.toString().toByteArray(Charsets.ISO_8859_1))
        if (method == "HEAD") return
        // Files go out in 32 KB pieces, 100 ms apart, so a download can be seen running.
        for (start in from..to step 32768) {
            out.write(body, start, minOf(32768, to - start + 1))
            out.flush()
            if (type == "application/octet-stream") Thread.sleep(100)
        }
    }

    private fun archive(app: JsonObject, version: String): ByteArray {
        val kind = app.get("archive")?.asString ?: "apk"
        val padding = ByteArray(app.get("file_bytes")?.asInt ?: 0).also { Random(version.hashCode().toLong()).nextBytes(it) }
        if (kind == "broken") return padding + "not an archive".toByteArray()
        val apk = zip(
            "AndroidManifest.xml" to "package=${app.get("package_name").asString}\nversionCode=$version\n".toByteArray(),
            "classes.dex" to padding
        )
        return if (kind == "xapk") zip("manifest.json" to app.toString().toByteArray(), "base.apk" to apk) else apk
    }

    private fun zip(vararg entries: Pair<String, ByteArray>): ByteArray {
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            for ((name, content) in entries) {
                zip.putNextEntry(ZipEntry(name))
                zip.write(content)
                zip.closeEntry()
            }
        }
        return bytes.toByteArray()
    }

    override fun close() = socket.close()

    companion object {
        const val DEFAULT_CATALOGUE = "stubs/stub/catalogue.json"

        /** Arguments: the catalogue file, then the port (8080). */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StoreServer(File(args.getOrElse(0) { DEFAULT_CATALOGUE }), args.getOrNull(1)?.toInt() ?: 8080)
            println("Store server on ${server.baseUrl}")
            Thread.currentThread().join()
        }
    }
}
