package de.brareza.app.backend

// Stands in for the app's backend: the REST API at host_de_api (OAuth tokens, balance, personal
// data, winning tickets, achievement challenge, jackpots, products, push profiles, Lighthouse
// events), the geo-blocking and version checks and the feature-toggle endpoint. A small HTTP
// server on loopback; its data lives in backend-data.json beside this file.

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object BackendStandIn {
    const val DEFAULT_PORT = 8765
    private const val DATA = "de/brareza/app/backend/backend-data.json"

    private var server: HttpServer? = null
    private lateinit var data: JsonObject
    private val events = CopyOnWriteArrayList<JsonObject>()
    private val pushProfiles = HashMap<String, JsonObject>()
    private val revokedRefreshTokens = HashSet<String>()
    private val key = SecretKeySpec(UUID.randomUUID().toString().toByteArray(), "HmacSHA256")
    private val b64 = Base64.getUrlEncoder().withoutPadding()

    /** Geo answer: 403 when true, 204 otherwise. */
    @Volatile var geoBlocked = false
    @Volatile var versionCode = 0
    @Volatile var versionName: String? = null

    /** Starts the server once (later calls do nothing) and loads its data. */
    @JvmStatic @JvmOverloads @Synchronized
    fun start(port: Int = Integer.getInteger("backend.port", DEFAULT_PORT)): BackendStandIn {
        if (server != null && System.getProperties()[RUNNING] === server) return this
        reset()
        // Robolectric loads test classes once per sandbox: a server that another sandbox's copy of this
        // object started holds the port, so it is stopped and this copy serves from now on.
        (System.getProperties()[RUNNING] as? HttpServer)?.stop(0)
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { ex -> try { handle(ex) } finally { ex.close() } }
            start()
        }
        System.getProperties()[RUNNING] = server
        return this
    }

    @JvmStatic @Synchronized
    fun stop() { server?.stop(0); server = null; System.getProperties().remove(RUNNING) }

    private const val RUNNING = "backend.stand-in.server"

    /** Reloads the data file and forgets events, push profiles and revoked tokens. */
    @JvmStatic @Synchronized
    fun reset() {
        val text = javaClass.classLoader.getResourceAsStream(DATA)?.reader()?.readText()
            ?: File(System.getProperty("backend.data", "stubs/backend/$DATA")).readText()
        data = JsonParser.parseString(text).asJsonObject
        geoBlocked = data["geoBlocked"].asBoolean
        versionCode = data["version"].asJsonObject["versionCode"].asInt
        versionName = data["version"].asJsonObject["versionName"].asString
        events.clear(); pushProfiles.clear(); revokedRefreshTokens.clear()
    }

    /** The Lighthouse events received so far, each with its path "event" and its "body". */
    @JvmStatic fun events(): List<JsonObject> = events.toList()

    /** Signs a token as the token endpoint does; tests use it for expired tokens. */
    @JvmStatic fun token(customerNumber: String, type: String, expiresInSeconds: Long): String {
        val now = System.currentTimeMillis() / 1000
        val payload = JsonObject().apply {
            addProperty("sub", customerNumber); addProperty("customerNumber", customerNumber)
            addProperty("typ", type); addProperty("iat", now); addProperty("exp", now + expiresInSeconds)
            addProperty("jti", UUID.randomUUID().toString())
        }
        val unsigned = b64.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray()) + "." +
            b64.encodeToString(payload.toString().toByteArray())
        return unsigned + "." + b64.encodeToString(sign(unsigned))
    }

    private fun sign(s: String) = Mac.getInstance("HmacSHA256").apply { init(key) }.doFinal(s.toByteArray())

    /** The payload of a token signed here, of the given type and not expired; null otherwise. */
    private fun verify(token: String?, type: String): JsonObject? {
        val parts = token?.split(".")?.takeIf { it.size == 3 } ?: return null
        if (b64.encodeToString(sign(parts[0] + "." + parts[1])) != parts[2]) return null
        val payload = JsonParser.parseString(String(Base64.getUrlDecoder().decode(parts[1]))).asJsonObject
        val fresh = payload["exp"].asLong > System.currentTimeMillis() / 1000
        return payload.takeIf { fresh && it["typ"].asString == type }
    }

    private class Reply(val code: Int, val body: JsonElement? = null) : Exception()

    private fun handle(ex: HttpExchange) {
        val reply = try {
            route(ex, ex.requestURI.rawPath.replace(Regex("/+"), "/"), query(ex.requestURI.rawQuery))
        } catch (r: Reply) { r }
        val bytes = reply.body?.toString()?.toByteArray()
        if (bytes != null) ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(reply.code, bytes?.size?.toLong() ?: -1)
        bytes?.let { ex.responseBody.write(it) }
    }

    private fun route(ex: HttpExchange, path: String, q: Map<String, List<String>>): Reply {
        val m = ex.requestMethod
        val seg = path.trim('/').split("/")
        return when {
            m == "POST" && path == "/auth/oauth/token" -> token(ex)
            m == "GET" && path.startsWith("/geo-blocking") -> Reply(if (geoBlocked) 403 else 204)
            m == "GET" && path == "/version-check" -> Reply(200, JsonObject().apply {
                addProperty("versionCode", versionCode); addProperty("versionName", versionName)
            })
            m == "GET" && path == "/v1/features" -> Reply(200, JsonObject().apply { add("toggles", data["toggles"]) })
            m == "GET" && path == "/product-info/v2/jackpots" -> Reply(200, JsonObject().apply { add("jackpots", site(ex)["jackpots"]) })
            m == "GET" && path == "/product-info/v2/products" -> {
                val types = q["productTypes"].orEmpty()
                val products = JsonArray().apply {
                    site(ex)["products"].asJsonArray.filter { types.isEmpty() || it.asJsonObject["productType"].asString in types }.forEach(::add)
                }
                Reply(200, JsonObject().apply { add("products", products) })
            }
            m == "POST" && seg.size == 5 && path.startsWith("/lighthouse/v1/events/") && seg[4] == "blink" -> {
                val body = JsonParser.parseString(ex.requestBody.reader().readText()).asJsonObject
                events.add(JsonObject().apply { addProperty("event", seg[3]); add("body", body) })
                Reply(204)
            }
            m == "GET" && seg.size == 3 && seg[0] == "account-balance" && seg[2] == "available-balance" ->
                Reply(200, balance(customer(ex, seg[1])["balance"].asJsonObject))
            m == "GET" && path.matches(Regex("/personal-data-service/v2/customers/[^/]+/combined-data")) ->
                Reply(200, JsonObject().apply { site(ex); add("personalData", customer(ex, seg[3])["personalData"]) })
            m == "GET" && path.matches(Regex("/ticket-history/v2/customers/[^/]+/tickets:winnings")) -> {
                val unknown = q["includeUnknownWinnings"]?.firstOrNull() == "true"
                val limit = q["limit"]?.firstOrNull()?.toInt() ?: Int.MAX_VALUE
                val tickets = customer(ex, seg[3])["winningTickets"].asJsonArray
                    .filter { unknown || !it.asJsonObject["unknownWinnings"].asBoolean }.take(limit)
                Reply(200, JsonObject().apply { add("winningTickets", JsonArray().apply { tickets.forEach(::add) }) })
            }
            m == "GET" && path.matches(Regex("/customer-onboarding-service/v2/customers/[^/]+/achievement-challenge")) ->
                Reply(200, customer(ex, seg[3]).also { site(ex) }["achievementChallenge"])
            m == "POST" && path.matches(Regex("/airship/v2/channels/[^/]+:refresh")) -> {
                bearer(ex)
                val profile = profile(seg[3].removeSuffix(":refresh"))
                if (q["initAppPushProfile"]?.firstOrNull() == "true") data["defaultPushProfile"].asJsonObject.entrySet().forEach { (k, v) -> profile.add(k, v.deepCopy()) }
                Reply(200)
            }
            seg.size == 4 && path.startsWith("/v3/push-notification-profile/APPPUSH/") && (m == "GET" || m == "PATCH") -> {
                bearer(ex)
                val profile = profile(seg[3])
                if (m == "PATCH") JsonParser.parseString(ex.requestBody.reader().readText()).asJsonObject
                    .entrySet().forEach { (k, v) -> if (!v.isJsonNull) profile.add(k, v) }
                Reply(200, profile)
            }
            else -> Reply(404, error("not_found"))
        }
    }

    private fun token(ex: HttpExchange): Reply {
        val client = data["client"].asJsonObject
        val basic = "Basic " + Base64.getEncoder().encodeToString("${client["id"].asString}:${client["secret"].asString}".toByteArray())
        if (ex.requestHeaders.getFirst("authorization") != basic) throw Reply(401, error("invalid_client"))
        val form = query(ex.requestBody.reader().readText())
        fun field(name: String) = form[name]?.firstOrNull()
        val customerNumber = when (field("grant_type")) {
            "password" -> data["users"].asJsonArray.map { it.asJsonObject }.firstOrNull {
                it["username"].asString == field("username") && it["password"].asString == field("password")
            }?.get("customerNumber")?.asString
            "refresh_token" -> field("refresh_token")?.takeIf { revokedRefreshTokens.add(it) }
                ?.let { verify(it, "refresh")?.get("customerNumber")?.asString }
            else -> throw Reply(400, error("unsupported_grant_type"))
        } ?: throw Reply(400, error("invalid_grant"))
        val lifetime = data["tokenLifetimeSeconds"].asLong
        return Reply(200, JsonObject().apply {
            addProperty("access_token", token(customerNumber, "access", lifetime))
            addProperty("refresh_token", token(customerNumber, "refresh", lifetime * 24))
            addProperty("token_type", "bearer"); addProperty("expires_in", lifetime)
        })
    }

    /** The customer number of a valid bearer access token, else 401. */
    private fun bearer(ex: HttpExchange): String =
        verify(ex.requestHeaders.getFirst("authorization")?.removePrefix("Bearer "), "access")
            ?.get("customerNumber")?.asString ?: throw Reply(401, error("invalid_token"))

    private fun customer(ex: HttpExchange, customerNumber: String): JsonObject {
        if (bearer(ex) != customerNumber) throw Reply(403, error("forbidden"))
        return data["customers"].asJsonObject[customerNumber]?.asJsonObject ?: throw Reply(404, error("unknown_customer"))
    }

    private fun site(ex: HttpExchange): JsonObject =
        data["sites"].asJsonObject[ex.requestHeaders.getFirst("site") ?: ""]?.asJsonObject ?: throw Reply(400, error("unknown_site"))

    @Synchronized private fun profile(channelId: String): JsonObject =
        pushProfiles.getOrPut(channelId) { data["defaultPushProfile"].asJsonObject.deepCopy() }

    /** Wallet totals and the overall sums are worked out from each wallet's balance and blocked amount. */
    private fun balance(wallets: JsonObject): JsonObject {
        val out = JsonObject()
        var free = 0.0; var blocked = 0.0
        wallets.entrySet().filter { it.key != "debt" }.forEach { (name, w) ->
            val b = w.asJsonObject["balance"].asDouble; val bl = w.asJsonObject["blockedBalance"].asDouble
            free += b; blocked += bl
            out.add(name, JsonObject().apply { addProperty("balance", b); addProperty("blockedBalance", bl); addProperty("total", b + bl) })
        }
        out.addProperty("debt", wallets["debt"].asDouble)
        out.addProperty("totalNonBlocked", free); out.addProperty("totalBlocked", blocked); out.addProperty("total", free + blocked)
        return out
    }

    private fun error(code: String) = JsonObject().apply { addProperty("error", code) }

    private fun query(raw: String?): Map<String, List<String>> = raw.orEmpty().split("&").filter { it.isNotEmpty() }
        .map { it.split("=", limit = 2) }
        .groupBy({ URLDecoder.decode(it[0], "UTF-8") }, { URLDecoder.decode(it.getOrElse(1) { "" }, "UTF-8") })
}
