// A stand-in for the outside travel APIs the app calls (bookings, daily deals, airport prompter,
// static DB cities, and the images they point to). Every answer is computed from the request and
// the JSON/PNG files in the data folder, which are read again on each request. It binds to
// 127.0.0.1 only. The tests and the README's start command (AppRun) start it with
// TravelBackend().start() and point the app's HTTP client at the returned port.
package travel.backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class TravelBackend(private val dataDir: File = File("stubs/travel/data")) {
    private val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private var server: HttpServer? = null

    /** Binds to 127.0.0.1 on [port] (0 = any free port), starts serving and returns the actual port. */
    fun start(port: Int = 0): Int {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        s.createContext("/") { exchange -> exchange.use { handle(it) } }
        s.start()
        server = s
        return s.address.port
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private class Reply(val status: Int, val body: ByteArray, val type: String)

    private fun json(status: Int, body: JsonElement) =
        Reply(status, gson.toJson(body).toByteArray(Charsets.UTF_8), "application/json")

    private fun error(status: Int, message: String) =
        json(status, JsonObject().apply { addProperty("error", message) })

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            route(exchange)
        } catch (e: BadRequest) {
            error(400, e.message ?: "bad request")
        } catch (e: Exception) {
            error(500, e.toString())
        }
        exchange.responseHeaders.set("Content-Type", reply.type)
        exchange.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        if (reply.body.isNotEmpty()) exchange.responseBody.write(reply.body)
    }

    private class BadRequest(message: String) : Exception(message)

    private fun route(exchange: HttpExchange): Reply {
        val path = exchange.requestURI.rawPath.split('/').filter { it.isNotEmpty() }.map { decode(it) }
        val query = parseQuery(exchange.requestURI.rawQuery)
        val method = exchange.requestMethod
        fun only(expected: String, answer: () -> Reply) =
            if (method == expected) answer() else error(405, "use $expected")
        return when {
            path.size == 2 && path[0] == "orders" ->
                only("GET") { orders(exchange.requestHeaders.getFirst("Authorization"), query) }
            path == listOf("oss", "mobile-app", "dailydeals") -> only("GET") { dailyDeals(query) }
            path.size == 5 && path.take(3) == listOf("oss", "mobile-app", "prompter") ->
                only("GET") { prompter(query["phrase"].orEmpty()) }
            path == listOf("staticdb", "v3", "cities") ->
                only("POST") { cities(exchange.requestBody.readBytes().toString(Charsets.UTF_8)) }
            path.size in 2..3 && path[0] == "upload" -> only("GET") { image(path.last()) }
            else -> error(404, "no such endpoint")
        }
    }

    // --- Bookings: GET /orders/{lang}?results=N with "Authorization: <token>" or "Bearer <token>".
    // The language segment is ignored: the data holds one language.
    private fun orders(authorization: String?, query: Map<String, String>): Reply {
        val token = authorization?.trim()?.removePrefix("Bearer ")?.trim()
        if (token.isNullOrEmpty()) return error(401, "missing Authorization header")
        val users = read("users.json").asJsonObject
        val orders = users.get(token)?.asJsonArray ?: return error(401, "unknown token")
        val results = intParam(query, "results", 1)
        val newestFirst = orders.map { it.asJsonObject }
            .sortedByDescending { it.get("createdAt").asString }
            .take(results)
            .map { order -> order.deepCopy().apply { remove("createdAt") } }
        val data = JsonObject().apply { add("orders", toArray(newestFirst)) }
        return json(200, JsonObject().apply { add("data", data) })
    }

    // --- Daily deals: GET /oss/mobile-app/dailydeals?origin=..&destination=..&sort=..&offset=..
    // Only origin, destination ("A" = anywhere, else a city id), sort and offset shape the answer;
    // the other parameters the app sends (dates, adults, currency, language...) are ignored.
    private fun dailyDeals(query: Map<String, String>): Reply {
        val origin = query["origin"]?.takeIf { it.isNotBlank() } ?: throw BadRequest("origin is required")
        val destination = query["destination"] ?: "A"
        val offset = intParam(query, "offset", 0)
        val deals = read("deals.json").asJsonArray.map { it.asJsonObject }
            .filter { it.get("origin").asString.equals(origin, ignoreCase = true) }
            .filter { destination == "A" || it.get("internal_id_city").asString == destination }
        val sorted = when (query["sort"] ?: "price_asc") {
            "price_asc" -> deals.sortedBy { it.get("price").asDouble }
            "price_desc" -> deals.sortedByDescending { it.get("price").asDouble }
            else -> throw BadRequest("sort must be price_asc or price_desc")
        }
        val products = sorted.drop(offset).take(PAGE_SIZE).map { deal ->
            val geo = JsonObject().apply {
                add("city_display_name", deal.get("city_display_name"))
                add("internal_id_city", deal.get("internal_id_city"))
            }
            JsonObject().apply { add("geo", geo) }
        }
        val data = JsonObject().apply { add("products", toArray(products)) }
        return json(200, JsonObject().apply { add("data", data) })
    }

    // --- Prompter: GET /oss/mobile-app/prompter/{languageCode}/{countryCode}?phrase=...
    // The language and country codes are ignored: the data holds one language.
    private fun prompter(phrase: String): Reply {
        val needle = phrase.trim()
        val items = if (needle.isEmpty()) emptyList() else
            read("prompter.json").asJsonArray.map { it.asJsonObject }.filter { matches(it, needle) }
        return json(200, JsonObject().apply { add("items", toArray(items)) })
    }

    /** An item matches on its location, name or code; a city also matches when one of its airports does. */
    private fun matches(item: JsonObject, needle: String): Boolean {
        val own = listOf("location", "name", "code").any { key ->
            item.get(key)?.takeIf { it.isJsonPrimitive }?.asString?.contains(needle, ignoreCase = true) == true
        }
        val children = item.get("subItems")?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
        return own || children.any { matches(it.asJsonObject.getAsJsonObject("item"), needle) }
    }

    // --- Static DB: POST /staticdb/v3/cities with {"fallbacks":true,"cities":[101,102]}.
    // One entry per requested id known to the data, in request order; an id without an image gets
    // the fallback image when "fallbacks" is true and is left out otherwise.
    private fun cities(body: String): Reply {
        val (fallbacks, ids) = try {
            val request = JsonParser.parseString(body).asJsonObject
            val fallbacks = request.get("fallbacks")?.takeIf { !it.isJsonNull }?.asBoolean ?: false
            fallbacks to request.getAsJsonArray("cities").map { it.asLong }
        } catch (e: Exception) {
            throw BadRequest("body must be {\"fallbacks\": true|false, \"cities\": [ids]}")
        }
        val data = read("cities.json").asJsonObject
        val known = data.getAsJsonArray("cities").map { it.asJsonObject }.associateBy { it.get("id").asLong }
        val fallback = data.get("fallback")?.takeIf { !it.isJsonNull }?.asString
        val answer = ids.mapNotNull { id ->
            val city = known[id] ?: return@mapNotNull null
            val url = city.get("url")?.takeIf { !it.isJsonNull }?.asString
                ?: fallback?.takeIf { fallbacks }
                ?: return@mapNotNull null
            JsonObject().apply { addProperty("id", id); addProperty("url", url) }
        }
        return json(200, JsonObject().apply { add("cities", toArray(answer)) })
    }

    // --- Images: GET /upload/[transformation/]<name>.png serves <dataDir>/images/<name>.png.
    // The optional transformation segment (e.g. w_720,h_338,c_fill) is ignored: the file is sent as is.
    private fun image(fileName: String): Reply {
        if (!IMAGE_NAME.matches(fileName)) return error(404, "no such image")
        val file = File(File(dataDir, "images"), fileName)
        if (!file.isFile) return error(404, "no such image")
        return Reply(200, file.readBytes(), "image/png")
    }

    // --- helpers

    private fun read(name: String): JsonElement =
        File(dataDir, name).reader(Charsets.UTF_8).use { JsonParser.parseReader(it) }

    private fun toArray(items: List<JsonElement>) = JsonArray().apply { items.forEach { add(it) } }

    private fun intParam(query: Map<String, String>, name: String, default: Int): Int {
        val raw = query[name] ?: return default
        return raw.toIntOrNull()?.takeIf { it >= 0 } ?: throw BadRequest("$name must be a whole number >= 0")
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate { pair ->
            val key = pair.substringBefore('=')
            decode(key) to decode(pair.substringAfter('=', ""))
        }

    private fun decode(s: String): String = URLDecoder.decode(s, Charsets.UTF_8)

    private companion object {
        const val PAGE_SIZE = 10
        val IMAGE_NAME = Regex("[A-Za-z0-9_-]+\\.png")
    }
}
