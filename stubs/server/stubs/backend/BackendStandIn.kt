/*
 * Local stand-in for the app's game backend (replaces the real server at
 * https://api-us.example/prod/, which can't be had). A small in-memory HTTP server on
 * 127.0.0.1 (JDK com.sun.net.httpserver) that answers every endpoint the app's Retrofit
 * interfaces call, with JSON in the shape of the app's DTOs, and keeps its state in memory:
 * the OTP sent to a phone is the one verify-otp accepts, a new phone must sign up, limits set
 * are the limits read back, the balance follows deposits and withdrawals, and card payments are
 * declined unless a test sets approvePayments. Used by the Robolectric tests and the README
 * start; the app is pointed at it with the System property gameservices.api_base_url.
 *
 *   val backend = BackendStandIn(); val url = backend.start(0)   // "http://127.0.0.1:<port>/prod/"
 *   System.setProperty(BackendStandIn.BASE_URL_PROPERTY, url)
 *   ... backend.otpFor("+15551234567") ... backend.stop()
 */
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class BackendStandIn {

    companion object {
        /** System property ApiClientFactory reads; unset means the app's own URL. */
        const val BASE_URL_PROPERTY = "gameservices.api_base_url"
        const val OTP_LENGTH = 8
        const val OTP_TTL_SECONDS = 300L
        const val OTP_TRIES = 5
        const val OTP_SENDS_PER_PHONE = 5
        const val ACCESS_TTL_SECONDS = 3600L

        // "code" values in error bodies (AppApiErrorResponseDto.code)
        const val ERR_OTP_INVALID = 1001
        const val ERR_OTP_EXPIRED = 1002
        const val ERR_OTP_MAX_ATTEMPTS = 1003
        const val ERR_OTP_SEND_LIMIT = 1004
        const val ERR_PHONE_EXISTS = 1101
        const val ERR_EMAIL_EXISTS = 1102
        const val ERR_VALIDATION = 1100
        const val ERR_REFRESH_TOKEN_INVALID = 2001
        const val ERR_SELF_EXCLUDED = 3001
        const val ERR_NOT_FOUND = 4004
    }

    // ---- knobs and views for tests -------------------------------------------------------------

    /** Card payments settle only when a test sets this; otherwise they are declined. */
    @Volatile var approvePayments: Boolean = false

    /** Minimum supported (lastVersion) and latest (currentVersion) app versions served. */
    @Volatile var minimumVersion: String = BackendCatalogue.APP_VERSION
    @Volatile var latestVersion: String = BackendCatalogue.APP_VERSION

    /** The last OTP code sent to [phone] (as the app sent the number), or null. */
    fun otpFor(phone: String): String? = synchronized(lock) { otps.values.lastOrNull { it.phone == phone }?.code }

    /** Whether [phone] belongs to a signed-up customer. */
    fun isCustomer(phone: String): Boolean = synchronized(lock) { customersByPhone.containsKey(phone) }

    /** Wallet balance of the customer with [phone], or null. */
    fun balanceOf(phone: String): Double? = synchronized(lock) { customersByPhone[phone]?.balance }

    /** "METHOD path?query" of every request so far, oldest first. */
    fun calls(): List<String> = synchronized(lock) { callLog.toList() }

    val baseUrl: String get() = "http://127.0.0.1:${server?.address?.port ?: error("not started")}/prod/"

    fun start(port: Int = 0): String {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        s.createContext("/") { ex -> handle(ex) }
        s.start()
        server = s
        return baseUrl
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    // ---- state ---------------------------------------------------------------------------------

    private var server: HttpServer? = null
    private val lock = Any()
    private val random = SecureRandom()
    private val otps = LinkedHashMap<String, OtpRequest>()
    private val otpSends = HashMap<String, Int>()
    private val grantsByAccess = HashMap<String, TokenGrant>()
    private val grantsByRefresh = HashMap<String, TokenGrant>()
    private val customersByPhone = LinkedHashMap<String, Customer>()
    private val callLog = mutableListOf<String>()
    private var nextLegacyId = 1000

    // ---- HTTP plumbing -------------------------------------------------------------------------

    private class Reply(val status: Int, val body: String?, val contentType: String = "application/json; charset=utf-8")
    private class Halt(val reply: Reply) : RuntimeException(null, null, false, false)

    private class Req(val ex: HttpExchange, val path: String, val params: Map<String, String>, val body: String) {
        val method: String get() = ex.requestMethod
        val query: Map<String, String> by lazy {
            (ex.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }.associate {
                val i = it.indexOf('=')
                if (i < 0) decode(it) to "" else decode(it.substring(0, i)) to decode(it.substring(i + 1))
            }
        }
        val json: JsonObject by lazy {
            val el = runCatching { Json.parseToJsonElement(body) }.getOrNull()
            el as? JsonObject ?: JsonObject(emptyMap())
        }
        /** A body that is a bare JSON string (the app's @Body String) or plain text. */
        val bodyString: String by lazy {
            val el = runCatching { Json.parseToJsonElement(body) }.getOrNull()
            (el as? JsonPrimitive)?.takeIf { it.isString }?.content ?: body.trim()
        }
        fun header(name: String): String? = ex.requestHeaders.getFirst(name)
        fun str(vararg keys: String): String? = keys.firstNotNullOfOrNull { k ->
            (json[k] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content?.takeIf { it.isNotBlank() }
                ?: query[k]?.takeIf { it.isNotBlank() }
        }
        fun num(vararg keys: String): Double? = keys.firstNotNullOfOrNull { k ->
            (json[k] as? JsonPrimitive)?.let { it.doubleOrNull ?: it.content.toDoubleOrNull() } ?: query[k]?.toDoubleOrNull()
        }
        fun bool(key: String): Boolean? = (json[key] as? JsonPrimitive)?.let { it.booleanOrNull ?: it.content.toBooleanStrictOrNull() }

        companion object {
            fun decode(s: String): String = URLDecoder.decode(s, StandardCharsets.UTF_8)
        }
    }

    private class Route(val method: String, val segments: List<String>, val handler: (Req) -> Reply)

    private val routes = mutableListOf<Route>()

    private fun route(method: String, pattern: String, handler: (Req) -> Reply) {
        routes += Route(method, pattern.split('/'), handler)
    }

    private fun handle(ex: HttpExchange) {
        val reply = try {
            val raw = ex.requestURI.rawPath
            val body = ex.requestBody.readBytes().toString(StandardCharsets.UTF_8)
            synchronized(lock) { callLog += ex.requestMethod + " " + ex.requestURI }
            if (!raw.startsWith("/prod/")) {
                error(404, "NotFound", "Not found", "No such path: $raw", ERR_NOT_FOUND)
            } else {
                val path = raw.removePrefix("/prod/").trimEnd('/')
                val segs = path.split('/').map { Req.decode(it) }
                var found: Reply? = null
                var pathKnown = false
                for (r in routes) {
                    if (r.segments.size != segs.size) continue
                    val params = HashMap<String, String>()
                    val match = r.segments.indices.all { i ->
                        val p = r.segments[i]
                        if (p.startsWith("{")) { params[p.trim('{', '}')] = segs[i]; true } else p == segs[i]
                    }
                    if (!match) continue
                    pathKnown = true
                    if (r.method != ex.requestMethod && r.method != "*") continue
                    found = try {
                        synchronized(lock) { r.handler(Req(ex, path, params, body)) }
                    } catch (h: Halt) {
                        h.reply
                    }
                    break
                }
                found ?: if (pathKnown) {
                    error(405, "MethodNotAllowed", "Method not allowed", "${ex.requestMethod} $path", ERR_NOT_FOUND)
                } else {
                    System.err.println("[backend stand-in] no route for ${ex.requestMethod} $raw")
                    error(404, "NotFound", "Not found", "No such path: $path", ERR_NOT_FOUND)
                }
            }
        } catch (e: Exception) {
            error(500, "ServerError", "Internal error", e.toString(), null)
        }
        val bytes = reply.body?.toByteArray(StandardCharsets.UTF_8)
        if (bytes != null) ex.responseHeaders.add("Content-Type", reply.contentType)
        ex.sendResponseHeaders(reply.status, if (bytes == null || bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes != null && bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) } else ex.close()
    }

    // ---- JSON helpers --------------------------------------------------------------------------

    private fun toJson(v: Any?): JsonElement = when (v) {
        null -> JsonNull
        is JsonElement -> v
        is String -> JsonPrimitive(v)
        is Number -> JsonPrimitive(v)
        is Boolean -> JsonPrimitive(v)
        is Instant -> JsonPrimitive(iso(v))
        is List<*> -> JsonArray(v.map { toJson(it) })
        else -> JsonPrimitive(v.toString())
    }

    /** A JSON object; pairs whose value is null are left out (every DTO field that may be absent has a default). */
    private fun obj(vararg pairs: Pair<String, Any?>): JsonObject =
        JsonObject(pairs.filter { it.second != null }.associate { it.first to toJson(it.second) })

    private fun ok(body: JsonElement) = Reply(200, body.toString())
    private fun okEmpty() = Reply(200, null)

    /** Error body in the shape of AppApiErrorResponseDto. */
    private fun error(status: Int, type: String, title: String, detail: String, code: Int?, errorName: String? = null, retryAfter: Int? = null) =
        Reply(status, obj(
            "type" to type, "title" to title, "detail" to detail, "code" to code, "errorName" to errorName,
            "retryAfter" to retryAfter, "timestamp" to iso(Instant.now()), "traceId" to UUID.randomUUID().toString(),
        ).toString())

    private fun halt(status: Int, type: String, title: String, detail: String, code: Int?, errorName: String? = null): Nothing =
        throw Halt(error(status, type, title, detail, code, errorName))

    private fun iso(i: Instant) = DateTimeFormatter.ISO_INSTANT.format(i.truncatedTo(ChronoUnit.SECONDS))
    private fun money(v: Double) = Math.round(v * 100) / 100.0
    private fun newId() = UUID.randomUUID().toString()

    // ---- tokens and sessions -------------------------------------------------------------------

    private fun b64(s: String) = Base64.getUrlEncoder().withoutPadding().encodeToString(s.toByteArray(StandardCharsets.UTF_8))

    /** An unsigned JWT whose claims are the ones CustomerDataParser reads. */
    private fun issueTokens(phone: String): TokenGrant {
        val c = customersByPhone[phone]
        val now = Instant.now()
        val exp = now.plusSeconds(ACCESS_TTL_SECONDS)
        val claims = obj(
            "sub" to (c?.guid ?: phone), "phone_number" to phone,
            "legacy_customer_id" to c?.legacyId, "email" to c?.email, "given_name" to c?.firstName,
            "family_name" to c?.lastName, "birthdate" to c?.birthDate, "postal_code" to c?.postalCode,
            "serial_id" to c?.serialId, "segment_id" to c?.segmentId, "customer_type" to c?.typeId,
            "show_tac" to (c != null && !c.tacAccepted),
            "iat" to now.epochSecond, "exp" to exp.epochSecond, "jti" to newId(),
        )
        val access = b64("""{"alg":"none","typ":"JWT"}""") + "." + b64(claims.toString()) + "." + b64(newId())
        val grant = TokenGrant(phone, access, newId().replace("-", ""), exp)
        grantsByAccess[access] = grant
        grantsByRefresh[grant.refreshToken] = grant
        return grant
    }

    private fun grantOf(req: Req): TokenGrant? {
        val h = req.header("Authorization") ?: return null
        val token = h.removePrefix("Bearer").trim()
        val g = grantsByAccess[token] ?: return null
        return g.takeIf { !it.revoked && Instant.now().isBefore(it.accessExpiresAt) }
    }

    /** The signed-up customer the request's bearer token belongs to; an empty 401 otherwise. */
    private fun customerOf(req: Req): Customer {
        val g = grantOf(req) ?: throw Halt(Reply(401, null))
        return customersByPhone[g.phone] ?: throw Halt(Reply(401, null))
    }

    private fun customerByLegacyId(req: Req, id: String?): Customer {
        val c = customerOf(req)
        if (id?.toIntOrNull() != c.legacyId) halt(403, "Forbidden", "Forbidden", "Customer $id is not the signed-in customer", null)
        return c
    }

    /** The OtpVerificationResponseDto for a fresh token pair. */
    private fun sessionJson(g: TokenGrant): JsonObject {
        val c = customersByPhone[g.phone]
        return obj(
            "accessToken" to g.accessToken, "tokenType" to "Bearer", "expiresIn" to ACCESS_TTL_SECONDS.toInt(),
            "phone" to g.phone, "refreshToken" to g.refreshToken,
            "customer" to c?.let {
                obj("customerId" to it.guid, "phone" to it.phone, "email" to it.email, "firstName" to it.firstName, "lastName" to it.lastName)
            },
        )
    }

    // ---- customer views ------------------------------------------------------------------------

    private fun selfExclusionJson(c: Customer): JsonObject? = c.selfExclusion?.let { s ->
        val interval = BackendCatalogue.selfExclusionIntervals.firstOrNull { it.intervalId == s.intervalId }
        obj(
            "typeId" to s.typeId, "typeName" to BackendCatalogue.selfExclusionTypes[s.typeId],
            "intervalId" to s.intervalId, "intervalDescription" to interval?.description,
            "isPermanent" to (interval?.isPermanent == true),
        )
    }

    private fun profileJson(c: Customer) = obj(
        "id" to c.guid, "firstName" to c.firstName, "lastName" to c.lastName, "dateOfBirth" to c.birthDate,
        "phoneNumber" to c.phone, "email" to c.email, "postalCode" to c.postalCode,
        "segmentId" to c.segmentId, "serialId" to c.serialId, "typeId" to c.typeId, "idLegacy" to c.legacyId,
        "selfExclusionDetails" to selfExclusionJson(c),
    )

    private fun balanceJson(c: Customer) = obj(
        "customerId" to c.legacyId, "totalBalance" to money(c.balance), "balance" to money(c.balance),
        "restrictedBalance" to 0.0, "totalDeposit" to money(c.totalDeposit), "totalWithdrawal" to money(c.totalWithdrawal),
        "processorName" to "primer", "ftd" to (if (c.firstDepositAt != null) 1 else 0), "ftdDate" to c.firstDepositAt,
        "currencyId" to 1, "updatedAt" to Instant.now(), "createdAt" to c.createdAt,
    )

    private fun selfExcluded(c: Customer) = c.selfExclusion != null

    private fun depositsSince(c: Customer, since: Instant) =
        c.transactions.filter { it.typeCode == 1 && it.status == "SETTLED" && it.createdAt.isAfter(since) }.sumOf { it.amount }

    /** Remaining room under each deposit limit; null where no limit is set. */
    private fun depositRest(c: Customer): Triple<Double?, Double?, Double?> {
        val now = Instant.now()
        val l = c.depositLimit
        fun rest(limit: Double?, days: Long) = limit?.let { money(maxOf(0.0, it - depositsSince(c, now.minus(days, ChronoUnit.DAYS)))) }
        return Triple(rest(l.daily, 1), rest(l.weekly, 7), rest(l.monthly, 30))
    }

    // ---- routes --------------------------------------------------------------------------------

    init {
        authRoutes()
        catalogueRoutes()
        limitRoutes()
        promoRoutes()
        loyaltyRoutes()
        paymentRoutes()
        withdrawalRoutes()
        otherRoutes()
    }

    private fun authRoutes() {
        route("POST", "identity/auth/v1/send-otp") { req ->
            val phone = req.str("phone") ?: halt(400, "ValidationError", "Invalid phone", "phone is required", ERR_VALIDATION)
            if (!Regex("\\+?[0-9]{8,15}").matches(phone)) halt(400, "ValidationError", "Invalid phone", "Not a phone number: $phone", ERR_VALIDATION)
            val sent = otpSends[phone] ?: 0
            if (sent >= OTP_SENDS_PER_PHONE) {
                halt(429, "OtpSendLimit", "Too many codes", "Too many codes were sent to this phone", ERR_OTP_SEND_LIMIT, "user_is_locked")
            }
            otpSends[phone] = sent + 1
            val code = (1..OTP_LENGTH).map { random.nextInt(10) }.joinToString("")
            val otp = OtpRequest(newId(), phone, code, Instant.now().plusSeconds(OTP_TTL_SECONDS), OTP_TRIES)
            otps[otp.referenceId] = otp
            System.err.println("[backend stand-in] OTP for $phone: $code")
            ok(obj(
                "referenceId" to otp.referenceId, "expiresAt" to otp.expiresAt,
                "attemptsRemaining" to OTP_SENDS_PER_PHONE - sent - 1, "customerExists" to customersByPhone.containsKey(phone),
            ))
        }
        route("POST", "identity/auth/v1/verify-otp") { req ->
            val otp = otps[req.str("referenceId") ?: ""]
                ?: halt(400, "InvalidOtp", "Invalid code", "Unknown reference", ERR_OTP_INVALID, "invalid_pin")
            when {
                otp.used || otp.triesLeft <= 0 ->
                    halt(429, "OtpMaxAttempts", "Too many attempts", "Request a new code", ERR_OTP_MAX_ATTEMPTS)
                Instant.now().isAfter(otp.expiresAt) ->
                    halt(400, "OtpExpired", "Code expired", "The code has expired", ERR_OTP_EXPIRED, "pin_expired")
                req.str("otp") != otp.code -> {
                    otp.triesLeft--
                    if (otp.triesLeft <= 0) halt(429, "OtpMaxAttempts", "Too many attempts", "Request a new code", ERR_OTP_MAX_ATTEMPTS)
                    halt(400, "InvalidOtp", "Wrong code", "${otp.triesLeft} attempts left", ERR_OTP_INVALID, "invalid_pin")
                }
            }
            otp.used = true
            ok(sessionJson(issueTokens(otp.phone)))
        }
        route("POST", "identity/api/v1/Customer/signup") { req ->
            val g = grantOf(req) ?: throw Halt(Reply(401, null))
            if (customersByPhone.containsKey(g.phone)) {
                halt(409, "PhoneExists", "Phone in use", "This phone already has an account", ERR_PHONE_EXISTS, "phone_exists")
            }
            val first = req.str("firstName")
            val last = req.str("lastName")
            val email = req.str("email")
            val birth = req.str("birthDate", "dateOfBirth")
            val zip = req.str("zipcode", "zipCode", "postalCode")
            val missing = listOf("firstName" to first, "lastName" to last, "email" to email, "birthDate" to birth, "zipcode" to zip)
                .filter { it.second == null }.map { it.first }
            if (missing.isNotEmpty()) halt(400, "ValidationError", "Missing fields", "Missing: ${missing.joinToString()}", ERR_VALIDATION)
            if (customersByPhone.values.any { it.email.equals(email, ignoreCase = true) }) {
                halt(409, "EmailExists", "Email in use", "This email already has an account", ERR_EMAIL_EXISTS, "email_exists")
            }
            val c = Customer(
                nextLegacyId++, newId(), g.phone, first!!, last!!, email!!, birth!!.substringBefore('T'),
                req.num("stateId")?.toInt(), zip!!, Instant.now(),
            )
            customersByPhone[g.phone] = c
            g.revoked = true
            ok(sessionJson(issueTokens(g.phone)))
        }
        route("POST", "identity/auth/v1/refresh-token") { req ->
            val old = grantsByRefresh[req.bodyString]
            if (old == null || old.revoked) {
                halt(401, "RefreshTokenInvalid", "Session expired", "The refresh token is not valid", ERR_REFRESH_TOKEN_INVALID, "refresh_token_invalid")
            }
            old.revoked = true
            grantsByRefresh.remove(old.refreshToken)
            ok(sessionJson(issueTokens(old.phone)))
        }
        route("POST", "identity/api/v1/auth/signout") { req ->
            grantOf(req)?.revoked = true
            grantsByRefresh.remove(req.bodyString)?.revoked = true
            okEmpty()
        }
        route("*", "identity/api/v1/Customer/tac/accept") { req ->
            customerOf(req).tacAccepted = true
            okEmpty()
        }
        route("GET", "identity/api/v1/Customer/profile") { req -> ok(profileJson(customerOf(req))) }
        route("GET", "identity/api/v1/Customer/self-exclusion/catalog") { _ ->
            ok(obj("selfExclusionIntervals" to BackendCatalogue.selfExclusionIntervals.map {
                obj("intervalId" to it.intervalId, "description" to it.description, "isPermanent" to it.isPermanent)
            }))
        }
        route("POST", "identity/api/v1/Customer/self-exclusion") { req ->
            val c = customerOf(req)
            val type = req.num("exclusionTypeId")?.toInt()
            val interval = req.num("intervalId")?.toInt()
            val reason = req.num("reasonId")?.toInt()
            if (type !in BackendCatalogue.selfExclusionTypes || BackendCatalogue.selfExclusionIntervals.none { it.intervalId == interval } || reason == null) {
                halt(400, "ValidationError", "Invalid request", "exclusionTypeId, intervalId and reasonId are required", ERR_VALIDATION)
            }
            c.selfExclusion = SelfExclusion(type!!, interval!!, reason, req.str("writtenReason"), Instant.now())
            ok(selfExclusionJson(c)!!)
        }
    }

    private fun catalogueRoutes() {
        route("GET", "appapi/1.0.10/api/app/version") { req ->
            ok(obj("lastVersion" to minimumVersion, "currentVersion" to latestVersion, "url" to BackendCatalogue.STORE_URL,
                "system" to (req.query["system"] ?: req.header("platform") ?: "android")))
        }
        route("GET", "appapi/1.0.10/api/data/states") { _ ->
            ok(JsonArray(BackendCatalogue.states.map {
                obj("id" to it.id, "name" to it.name, "code" to it.code, "sortOrder" to it.id,
                    "countryId" to it.id, "localName" to it.name, "abbreviation" to it.code, "activeInApp" to (if (it.activeInApp) 1 else 0))
            }))
        }
        route("GET", "thndr4g/games") { req ->
            customerOf(req)
            ok(obj(
                "games" to BackendCatalogue.games.map {
                    obj("id" to it.id, "name" to it.name, "launchUrl" to baseUrl + "play/thndr/" + it.id,
                        "colorFrom" to it.colorFrom, "colorTo" to it.colorTo, "minBet" to it.minBet, "maxWin" to it.maxWin)
                },
                "sessionExpiresAt" to Instant.now().plusSeconds(1800).toEpochMilli(),
                "pendingMatches" to emptyList<Any>(),
            ))
        }
        route("GET", "play/thndr/{id}") { req ->
            val g = BackendCatalogue.games.firstOrNull { it.id == req.params["id"] }
                ?: halt(404, "NotFound", "Not found", "No game ${req.params["id"]}", ERR_NOT_FOUND)
            Reply(200, "<!doctype html><html><head><title>${g.name}</title></head><body><h1>${g.name}</h1></body></html>", "text/html; charset=utf-8")
        }
        route("GET", "repackz/launch") { req ->
            val c = customerOf(req)
            if (selfExcluded(c)) halt(403, "SelfExcluded", "Self-excluded", "The account is self-excluded", ERR_SELF_EXCLUDED)
            // The app only accepts an https launch URL; nothing serves it locally (a WebView under
            // Robolectric does not load pages).
            ok(obj("launchUrl" to baseUrl.replaceFirst("http://", "https://") + "play/rips", "sessionToken" to newId(),
                "currency" to "USD", "expiresAt" to Instant.now().plusSeconds(1800)))
        }
        route("GET", "appapi/api/arena/location-smart/token") { _ ->
            ok(obj("token" to newId(), "accessToken" to newId(), "expiresIn" to 3600))
        }
        route("POST", "appapi/1.0.10/api/location-smart/creq") { _ ->
            ok(obj("complianceResult" to "Compliant", "complianceExpiration" to Instant.now().plusSeconds(1800),
                "complianceReason" to emptyList<Any>()))
        }
        route("POST", "appapi/1.0.10/api/location-smart/push") { _ -> ok(obj("status" to "ok")) }
    }

    private fun limitsJson(c: Customer) = obj(
        "depositLimitEnabled" to c.depositLimit.enabled, "depositLimitCreated" to c.depositLimit.createdAt,
        "depositDayLimitValue" to c.depositLimit.daily, "depositWeekLimitValue" to c.depositLimit.weekly,
        "depositMonthLimitValue" to c.depositLimit.monthly,
        "spendLimitEnabled" to c.spendLimit.enabled, "spendLimitCreated" to c.spendLimit.createdAt,
        "spendDayLimitValue" to c.spendLimit.daily, "spendWeekLimitValue" to c.spendLimit.weekly,
        "spendMonthLimitValue" to c.spendLimit.monthly,
        "utcServerTime" to Instant.now(),
        "defaultDepositLimitName" to BackendCatalogue.DEFAULT_DEPOSIT_LIMIT_NAME, "defaultDepositLimitValue" to BackendCatalogue.DEFAULT_DEPOSIT_LIMIT,
        "defaultSpendLimitName" to BackendCatalogue.DEFAULT_SPEND_LIMIT_NAME, "defaultSpendLimitValue" to BackendCatalogue.DEFAULT_SPEND_LIMIT,
    )

    private fun setLimits(req: Req, l: Limits): Reply {
        val d = req.num("daily"); val w = req.num("weekly"); val m = req.num("monthly")
        if (listOf(d, w, m).any { it != null && it < 0 }) halt(400, "ValidationError", "Invalid limit", "Limits cannot be negative", ERR_VALIDATION)
        l.daily = d; l.weekly = w; l.monthly = m
        l.createdAt = Instant.now()
        return ok(obj("daily" to d, "weekly" to w, "monthly" to m, "createdAt" to l.createdAt))
    }

    private fun limitRoutes() {
        route("GET", "w4g/api/App/all-limits") { req -> ok(limitsJson(customerOf(req))) }
        route("GET", "w4g/api/App/deposit-limit/check") { req ->
            val c = customerOf(req)
            val (d, w, m) = depositRest(c)
            ok(obj("day" to c.depositLimit.daily, "dayRest" to d, "week" to c.depositLimit.weekly, "weekRest" to w,
                "month" to c.depositLimit.monthly, "monthRest" to m))
        }
        route("GET", "w4g/api/App/spend-limit/check") { req ->
            // Game play happens on the game servers, so nothing has been spent against these here.
            val l = customerOf(req).spendLimit
            ok(obj("day" to l.daily, "dayRest" to l.daily, "week" to l.weekly, "weekRest" to l.weekly, "month" to l.monthly, "monthRest" to l.monthly))
        }
        route("POST", "w4g/api/App/deposit-limit/add") { req -> setLimits(req, customerOf(req).depositLimit) }
        route("POST", "w4g/api/App/spend-limit/add") { req -> setLimits(req, customerOf(req).spendLimit) }
    }

    private fun promoJson(p: BackendCatalogue.PromoSeed) = obj(
        "id" to p.id, "title" to p.title, "name" to p.title, "description" to p.description, "type" to p.type,
        "code" to p.code, "value" to p.value, "minDeposit" to p.minDeposit,
        "expiryDate" to Instant.now().plus(30, ChronoUnit.DAYS).truncatedTo(ChronoUnit.DAYS),
    )

    private fun promoRoutes() {
        route("POST", "promo/mobile/overview") { req ->
            val c = customerOf(req)
            val visible = BackendCatalogue.promotions.filter { it.code == null || it.id in c.unlockedPromotions }
            ok(obj(
                "active" to visible.filter { it.id !in c.acquiredPromotions }.map { promoJson(it) },
                "acquired" to visible.filter { it.id in c.acquiredPromotions }.map { promoJson(it) },
            ))
        }
        route("POST", "promo/mobile/acquirepromotion") { req ->
            val c = customerOf(req)
            val id = req.num("promotionId", "id", "promoId")?.toInt()
            val p = BackendCatalogue.promotions.firstOrNull { it.id == id && (it.code == null || it.id in c.unlockedPromotions) }
            when {
                p == null -> ok(obj("isAcquired" to false, "error" to obj("code" to 404, "key" to "promotion_not_found", "description" to "No such promotion")))
                p.id in c.acquiredPromotions -> ok(obj("isAcquired" to false, "error" to obj("code" to 409, "key" to "promotion_already_acquired", "description" to "Promotion already acquired")))
                else -> { c.acquiredPromotions += p.id; ok(obj("isAcquired" to true)) }
            }
        }
        route("POST", "promo/mobile/promocode") { req ->
            val c = customerOf(req)
            val code = req.str("promoCode", "code")
            val p = BackendCatalogue.promotions.firstOrNull { it.code != null && it.code.equals(code, ignoreCase = true) }
            if (p == null) {
                ok(obj("error" to obj("code" to 404, "key" to "promo_code_invalid", "description" to "This promo code is not valid")))
            } else {
                c.unlockedPromotions += p.id
                c.acquiredPromotions += p.id
                ok(obj("promotion" to promoJson(p)))
            }
        }
    }

    private fun challengeStatus(c: Customer, ch: BackendCatalogue.ChallengeSeed): String = when (c.challengeStatus[ch.challengeId]) {
        "Claimed" -> "Claimed"
        "OptedIn" -> if (c.totalDeposit >= ch.depositTarget) "Completed" else "OptedIn"
        else -> "NotOptedIn"
    }

    private fun nextRewardJson(c: Customer): JsonObject? {
        val r = BackendCatalogue.rewards.firstOrNull { it.cost > c.points } ?: return null
        val today = LocalDate.now(ZoneOffset.UTC)
        return obj("rewardId" to r.rewardId, "name" to r.name, "points" to r.cost, "totalPoints" to r.cost, "code" to r.rewardId,
            "templateType" to r.templateType, "app" to "games", "startDate" to today.toString(), "endDate" to today.plusMonths(1).toString())
    }

    private fun loyaltyRoutes() {
        route("GET", "loyalty/api/users/{customerId}") { req ->
            val c = customerByLegacyId(req, req.params["customerId"])
            ok(obj(
                "points" to c.points, "isOptedIn" to c.loyaltyOptedIn, "memberSince" to c.loyaltyMemberSince,
                "nextReward" to nextRewardJson(c), "gamesPlayed" to 0, "gamesWon" to 0,
                "externalId" to c.legacyId.toString(), "tier" to (if (c.pointsEarned >= 1000) "Gold" else "Silver"),
                "virtualCardBalance" to c.points, "walletBalance" to money(c.balance),
            ))
        }
        route("POST", "loyalty/api/users/opt-in/{customerId}") { req ->
            val c = customerByLegacyId(req, req.params["customerId"])
            if (!c.loyaltyOptedIn) { c.loyaltyOptedIn = true; c.loyaltyMemberSince = Instant.now() }
            okEmpty()
        }
        route("GET", "loyalty/api/rewards/{customerId}") { req ->
            customerByLegacyId(req, req.params["customerId"])
            val expiry = LocalDate.now(ZoneOffset.UTC).plusMonths(3).toString()
            ok(JsonArray(BackendCatalogue.rewards.map {
                obj("rewardId" to it.rewardId, "id" to it.rewardId, "name" to it.name, "orderIndex" to it.orderIndex, "points" to it.cost,
                    "expiryDate" to expiry, "code" to it.rewardId, "templateType" to it.templateType, "app" to "games")
            }))
        }
        route("POST", "loyalty/api/rewards/{rewardId}/redeem") { req ->
            val c = customerByLegacyId(req, req.query["customerId"])
            val r = BackendCatalogue.rewards.firstOrNull { it.rewardId == req.params["rewardId"] }
                ?: halt(404, "NotFound", "No such reward", "Reward ${req.params["rewardId"]} not found", ERR_NOT_FOUND)
            val key = req.header("Idempotency-Key")
            // A retry under the same key is answered as before and charges nothing twice.
            if (key != null && c.redemptions[key] == r.rewardId) return@route okEmpty()
            if (!c.loyaltyOptedIn) halt(400, "NotOptedIn", "Not a member", "Join the rewards programme first", ERR_VALIDATION)
            val qty = req.query["quantity"]?.toIntOrNull()?.takeIf { it > 0 } ?: 1
            val cost = r.cost * qty
            if (c.points < cost) halt(400, "InsufficientPoints", "Not enough points", "This reward needs $cost points", ERR_VALIDATION)
            c.points -= cost
            c.pointsRedeemed += cost
            if (key != null) c.redemptions[key] = r.rewardId
            okEmpty()
        }
        route("GET", "loyalty/api/challenges/customer/{customerId}") { req ->
            val c = customerByLegacyId(req, req.params["customerId"])
            val page = req.query["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
            val perPage = req.query["perPage"]?.toIntOrNull()?.coerceAtLeast(1) ?: 50
            val expiry = Instant.now().plus(30, ChronoUnit.DAYS).truncatedTo(ChronoUnit.DAYS)
            ok(JsonArray(BackendCatalogue.challenges.drop((page - 1) * perPage).take(perPage).map {
                obj("challengeId" to it.challengeId, "name" to it.name, "description" to it.description, "templateType" to it.templateType,
                    "rewardAmount" to it.rewardAmount, "expiryDate" to expiry, "status" to challengeStatus(c, it), "app" to "games")
            }))
        }
        route("POST", "loyalty/api/challenges/{challengeId}/opt-in") { req ->
            val c = customerByLegacyId(req, req.query["customerId"])
            val ch = BackendCatalogue.challenges.firstOrNull { it.challengeId == req.params["challengeId"] }
                ?: halt(404, "NotFound", "No such challenge", "Challenge not found", ERR_NOT_FOUND)
            if (c.challengeStatus[ch.challengeId] == null) c.challengeStatus[ch.challengeId] = "OptedIn"
            ok(JsonPrimitive(true))
        }
        route("POST", "loyalty/api/challenges/{challengeId}/claim") { req ->
            val c = customerByLegacyId(req, req.query["customerId"])
            val ch = BackendCatalogue.challenges.firstOrNull { it.challengeId == req.params["challengeId"] }
                ?: halt(404, "NotFound", "No such challenge", "Challenge not found", ERR_NOT_FOUND)
            if (challengeStatus(c, ch) != "Completed") halt(400, "ChallengeNotCompleted", "Not completed", "The challenge is not completed", ERR_VALIDATION)
            c.challengeStatus[ch.challengeId] = "Claimed"
            c.points += ch.rewardAmount
            c.pointsEarned += ch.rewardAmount
            ok(obj("challengeId" to ch.challengeId, "challengeName" to ch.name, "rewardPoints" to ch.rewardAmount))
        }
        route("GET", "loyalty/api/transactions/{customerId}") { req ->
            val c = customerByLegacyId(req, req.params["customerId"])
            val month = LocalDate.now(ZoneOffset.UTC).withDayOfMonth(1).toString()
            val rows = if (c.pointsEarned == 0 && c.pointsRedeemed == 0) emptyList() else listOf(
                obj("month" to month, "earned" to c.pointsEarned.toDouble(), "redeemed" to c.pointsRedeemed.toDouble(),
                    "pending" to 0.0, "expired" to 0.0, "firstAmount" to c.pointsEarned.toDouble(),
                    "secondAmount" to c.pointsRedeemed.toDouble(), "thirdAmount" to 0.0, "fourthAmount" to 0.0),
            )
            ok(JsonArray(rows))
        }
    }

    private fun statusJson(t: WalletTransaction, c: Customer) = obj(
        "status" to t.status, "description" to t.description, "transactionId" to t.transactionId,
        "primerId" to t.primerId, "payerEmail" to c.email,
    )

    private fun findPayment(req: Req, c: Customer): WalletTransaction {
        val tx = req.str("transactionId")
        val primer = req.str("primerId", "paymentId", "id")
        return c.transactions.firstOrNull { it.typeCode == 1 && (it.transactionId == tx || (primer != null && it.primerId == primer)) }
            ?: halt(404, "NotFound", "No such payment", "Payment not found", ERR_NOT_FOUND)
    }

    private fun paymentRoutes() {
        route("GET", "w4g/api/App/payment/config") { req ->
            customerOf(req)
            ok(obj("deposit" to obj("minAmount" to BackendCatalogue.DEPOSIT_MIN, "maxAmount" to BackendCatalogue.DEPOSIT_MAX,
                "amounts" to BackendCatalogue.depositAmounts), "currencyId" to 1, "currencyCode" to "USD"))
        }
        route("GET", "w4g/api/App/customer/balance") { req -> ok(balanceJson(customerOf(req))) }
        route("POST", "w4g/api/App/primer/client-session") { req ->
            val c = customerOf(req)
            if (selfExcluded(c)) halt(403, "SelfExcluded", "Self-excluded", "The account is self-excluded", ERR_SELF_EXCLUDED)
            val amount = req.num("amount") ?: req.num("amountInCents")?.div(100) ?: req.num("threshold") ?: 0.0
            val s = ClientSession("cs_" + newId().replace("-", ""), money(amount), Instant.now())
            c.lastClientSession = s
            ok(obj("clientToken" to s.clientToken, "clientTokenExpirationDate" to s.createdAt.plusSeconds(1800),
                "customerId" to c.legacyId.toString(), "orderId" to newId(), "amount" to s.amount, "currencyCode" to "USD"))
        }
        route("POST", "w4g/api/App/primer/client-session/update") { req ->
            val c = customerOf(req)
            ok(JsonPrimitive(c.lastClientSession?.clientToken == req.str("clientToken")))
        }
        route("POST", "w4g/api/App/primer/payment/create") { req ->
            val c = customerOf(req)
            val amount = c.lastClientSession?.amount ?: 0.0
            val (d, w, m) = depositRest(c)
            val room = listOfNotNull(d, w, m).minOrNull()
            val declineReason = when {
                selfExcluded(c) -> "The account is self-excluded"
                amount < BackendCatalogue.DEPOSIT_MIN || amount > BackendCatalogue.DEPOSIT_MAX -> "Amount must be between ${BackendCatalogue.DEPOSIT_MIN} and ${BackendCatalogue.DEPOSIT_MAX}"
                room != null && amount > room -> "Deposit limit reached"
                !approvePayments -> "Payment declined"
                else -> null
            }
            val t = WalletTransaction(
                req.str("transactionId") ?: newId(), "DEP-" + (c.transactions.size + 1), 1,
                declineReason ?: "Deposit", amount, Instant.now(), if (declineReason == null) "SETTLED" else "FAILED",
                "pay_" + newId().replace("-", ""),
            )
            c.transactions += t
            c.lastClientSession = null
            if (declineReason == null) {
                c.balance = money(c.balance + amount)
                c.totalDeposit = money(c.totalDeposit + amount)
                if (c.firstDepositAt == null) c.firstDepositAt = t.createdAt
                if (c.loyaltyOptedIn) { c.points += amount.toInt(); c.pointsEarned += amount.toInt() }
                val token = req.str("paymentMethodToken")
                if (token != null && c.instruments.none { it.token == token }) {
                    c.instruments += Instrument(token, token.takeLast(4).padStart(4, '0'), "VISA", Instant.now())
                }
            }
            ok(statusJson(t, c))
        }
        route("POST", "w4g/api/App/primer/payment/status") { req -> val c = customerOf(req); ok(statusJson(findPayment(req, c), c)) }
        route("POST", "w4g/api/App/primer/payment/process") { req -> val c = customerOf(req); ok(statusJson(findPayment(req, c), c)) }
        route("GET", "w4g/api/App/primer/payment-instruments") { req -> ok(instrumentsJson(customerOf(req))) }
        route("DELETE", "w4g/api/App/primer/payment-instrument/delete") { req ->
            val c = customerOf(req)
            val token = req.str("paymentMethodToken")
            if (!c.instruments.removeIf { it.token == token }) halt(404, "NotFound", "No such card", "Payment method not found", ERR_NOT_FOUND)
            ok(instrumentsJson(c))
        }
        route("POST", "w4g/api/App/customer/transaction/list") { req ->
            val c = customerOf(req)
            fun bound(s: String?, end: Boolean): Instant? = s?.let {
                runCatching { Instant.parse(it) }.getOrNull()
                    ?: runCatching { LocalDate.parse(it.take(10)).let { d -> (if (end) d.plusDays(1) else d).atStartOfDay().toInstant(ZoneOffset.UTC) } }.getOrNull()
            }
            val from = bound(req.str("from"), false)
            val to = bound(req.str("to"), true)
            ok(JsonArray(c.transactions.filter { (from == null || !it.createdAt.isBefore(from)) && (to == null || it.createdAt.isBefore(to)) }
                .sortedByDescending { it.createdAt }
                .map {
                    obj("transactionId" to it.transactionId, "reference" to it.reference, "typeCode" to it.typeCode,
                        "description" to it.description, "amount" to (if (it.typeCode == 2) -it.amount else it.amount),
                        "status" to it.status, "createdAt" to it.createdAt)
                }))
        }
    }

    private fun instrumentsJson(c: Customer) = obj("data" to c.instruments.map {
        obj("createdAt" to it.createdAt, "token" to it.token, "tokenType" to "MULTI_USE", "analyticsId" to it.token,
            "paymentMethodType" to "PAYMENT_CARD", "customerId" to c.legacyId.toString(), "description" to "${it.network} •••• ${it.last4}",
            "paymentMethodData" to obj("last4Digits" to it.last4, "expirationMonth" to "12", "expirationYear" to "2030",
                "cardholderName" to "${c.firstName} ${c.lastName}", "network" to it.network),
            "isDefault" to (it === c.instruments.first()))
    })

    private fun fundingSourceJson(f: FundingSource) = obj(
        "dwollaFSName" to f.name, "routingNumber" to f.routingNumber, "accountNumber" to "****" + f.accountNumber.takeLast(4),
        "fundingSourceId" to f.fundingSourceId, "active" to 1, "createdAt" to f.createdAt, "updatedAt" to f.createdAt,
    )

    private fun dwollaError(status: Int, code: String, message: String, path: String?) = Reply(status, obj(
        "code" to code, "message" to message,
        "embedded" to obj("errors" to listOf(obj("code" to code, "message" to message, "path" to path))),
    ).toString())

    private fun withdrawalRoutes() {
        route("GET", "w4g/api/App/withdrawal/dwollafundingsource/options") { req ->
            val c = customerOf(req)
            ok(obj("dwollaCustomerId" to "dw_" + c.guid, "customerId" to c.legacyId, "fundingSources" to c.fundingSources.map { fundingSourceJson(it) },
                "active" to 1, "minAmount" to BackendCatalogue.WITHDRAWAL_MIN, "maxAmount" to BackendCatalogue.WITHDRAWAL_MAX,
                "fee" to obj("inPercent" to false, "feeW" to 0.0, "minWithdrawal" to BackendCatalogue.WITHDRAWAL_MIN),
                "createdAt" to c.createdAt, "updatedAt" to Instant.now()))
        }
        route("POST", "w4g/api/App/withdrawal/dwollafundingsource/add") { req ->
            val c = customerOf(req)
            val model = req.json["model"] as? JsonObject ?: JsonObject(emptyMap())
            fun field(vararg k: String) = k.firstNotNullOfOrNull { (model[it] as? JsonPrimitive)?.takeIf { p -> p !is JsonNull }?.content?.trim()?.takeIf { s -> s.isNotEmpty() } }
            val routing = field("routingNumber")
            val account = field("accountNumber")
            if (routing == null || !Regex("[0-9]{9}").matches(routing) || account == null || !Regex("[0-9]{4,17}").matches(account)) {
                throw Halt(dwollaError(400, "ValidationError", "Routing number must be 9 digits and account number 4-17 digits", "/routingNumber"))
            }
            val f = FundingSource("fs_" + newId(), field("name", "nickname", "dwollaFSName", "bankAccountType") ?: "Bank account", routing, account, Instant.now())
            c.fundingSources += f
            ok(fundingSourceJson(f))
        }
        route("POST", "w4g/api/App/withdrawal/dwollafundingsource/delete") { req ->
            ok(JsonPrimitive(customerOf(req).fundingSources.removeIf { it.fundingSourceId == req.query["fundingSourceId"] }))
        }
        route("POST", "w4g/api/App/withdrawal/dwolla/request") { req ->
            val c = customerOf(req)
            val amount = req.num("amount") ?: 0.0
            val source = c.fundingSources.firstOrNull { it.fundingSourceId == req.str("fundingSourceId") }
            when {
                source == null -> throw Halt(dwollaError(400, "NotFound", "Funding source not found", "/fundingSourceId"))
                amount < BackendCatalogue.WITHDRAWAL_MIN || amount > BackendCatalogue.WITHDRAWAL_MAX ->
                    throw Halt(dwollaError(400, "InvalidAmount", "Amount must be between ${BackendCatalogue.WITHDRAWAL_MIN} and ${BackendCatalogue.WITHDRAWAL_MAX}", "/amount"))
                amount > c.balance -> throw Halt(dwollaError(400, "InsufficientFunds", "Amount exceeds the withdrawable balance", "/amount"))
            }
            c.balance = money(c.balance - amount)
            c.totalWithdrawal = money(c.totalWithdrawal + amount)
            c.transactions += WalletTransaction(newId(), "WD-" + (c.transactions.size + 1), 2,
                "Withdrawal to ${source!!.name}", amount, Instant.now(), "PENDING")
            ok(obj("code" to "OK", "message" to "Withdrawal requested"))
        }
    }

    private fun otherRoutes() {
        route("POST", "appapi/1.0.10/api/smtp/send") { req ->
            val c = customerOf(req)
            val msg = listOf("name", "email", "subject", "content", "app", "version").associateWith { req.str(it) ?: "" }
            if (msg["email"].isNullOrBlank() || msg["content"].isNullOrBlank()) {
                return@route ok(obj("status" to "error", "error" to obj("code" to "400", "message" to "email and content are required")))
            }
            c.supportMessages += msg
            ok(obj("status" to "sent"))
        }
    }
}
