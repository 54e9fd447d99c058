/*
 * Local stand-in for the payment SDK's payments API (io.primer; the real service can't be had).
 * A small in-memory HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) that answers the two calls
 * the SDK stand-in in stubs/java makes: card tokenization (POST payment-instruments) and payment
 * creation (POST payments). Payments are declined unless a test sets approvePayments. Used by the
 * Robolectric tests; the SDK stand-in is pointed at it with the System property primer.api_base_url.
 *
 *   val payments = PaymentsStandIn(); val url = payments.start(0)   // "http://127.0.0.1:<port>"
 *   System.setProperty(PaymentsStandIn.BASE_URL_PROPERTY, url)
 */
package stubs.payments

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

class PaymentsStandIn {

    companion object {
        /** System property the SDK stand-in reads; unset means every payment is declined. */
        const val BASE_URL_PROPERTY = "primer.api_base_url"
    }

    /** Payments settle only when a test sets this; otherwise they are declined. */
    @Volatile var approvePayments: Boolean = false

    /** One created payment, as the server answered it. */
    data class CreatedPayment(val id: String, val orderId: String, val token: String, val status: String)

    /** The payments created so far, oldest first. */
    val payments: MutableList<CreatedPayment> = CopyOnWriteArrayList()

    private val tokens = HashMap<String, String>()
    private var server: HttpServer? = null

    /** Starts on [port] (0: a free one) and returns the base URL. */
    fun start(port: Int = 0): String {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        s.createContext("/") { exchange -> exchange.use { handle(it) } }
        s.start()
        server = s
        return "http://127.0.0.1:${s.address.port}"
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val json = runCatching { JSONObject(body) }.getOrNull()
        val (status, answer) = when {
            exchange.requestMethod != "POST" || json == null -> 400 to error("bad-request", "Expected a JSON POST")
            exchange.requestURI.path.endsWith("/payment-instruments") -> tokenize(json)
            exchange.requestURI.path.endsWith("/payments") -> pay(json)
            else -> 404 to error("not-found", "No such endpoint")
        }
        val bytes = answer.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun tokenize(json: JSONObject): Pair<Int, JSONObject> {
        val card = json.optJSONObject("paymentInstrument") ?: return 400 to error("invalid-card-data", "No card")
        val number = card.optString("number")
        if (number.length < 12) return 400 to error("invalid-card-data", "Invalid card number")
        val token = "tok_" + UUID.randomUUID().toString().replace("-", "")
        synchronized(tokens) { tokens[token] = number.takeLast(4) }
        return 200 to JSONObject().put("token", token).put("paymentInstrumentType", "PAYMENT_CARD").put("analyticsId", token)
    }

    private fun pay(json: JSONObject): Pair<Int, JSONObject> {
        val token = json.optString("paymentMethodToken")
        if (token.isEmpty()) return 400 to error("invalid-payment-method-token", "No payment method token")
        val status = if (approvePayments) "SETTLED" else "DECLINED"
        val payment = CreatedPayment("pay_" + UUID.randomUUID().toString().replace("-", ""),
            "ord_" + UUID.randomUUID().toString().replace("-", "").take(12), token, status)
        payments += payment
        return 200 to JSONObject().put("id", payment.id).put("orderId", payment.orderId).put("status", status)
            .put("statusReason", if (status == "DECLINED") "Payment declined" else "")
    }

    private fun error(id: String, description: String) =
        JSONObject().put("error", JSONObject().put("errorId", id).put("description", description))
}
