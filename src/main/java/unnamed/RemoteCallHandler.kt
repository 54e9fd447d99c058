package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/**
 * A remote call made by the merged block SuspendWork 2: the payload is encoded with
 * [encodingKey], posted to [endpoint] as [operation], and the parsed answer handed to
 * [handleResponse].
 */
abstract class RemoteCallHandler(
    val encoder: PayloadEncoder,
    val encodingKey: String,
    val client: ApiClient,
    val endpoint: String,
    val operation: String,
) {
    /** What the call answers for [parsed], with the continuation passed last. */
    abstract fun handleResponse(parsed: JsonElement, payload: String, continuation: Continuation<*>): Any?

    companion object {
        @JvmStatic
        fun parseResponse(body: String): JsonElement = Json.parseToJsonElement(body)
    }
}

fun interface PayloadEncoder {
    fun encode(payload: String, key: String): String
}

/** Posts a body and answers the response body. */
interface ApiClient {
    suspend fun postBody(endpoint: String, operation: String, body: String): String
}

/** A value the way a resumed post delivers it (boxed). */
class ResultBox(val value: Any?)

/**
 * [ApiClient] as the merged blocks call it: [post] answers the body at once, or, after a
 * suspension, resumes the caller with it in a [ResultBox].
 */
class ApiClientImpl(private val delegate: ApiClient) : ApiClient by delegate {
    fun post(endpoint: String, operation: String, body: String, continuation: Continuation<*>): Any? {
        @Suppress("UNCHECKED_CAST")
        val caller = continuation as Continuation<Any?>
        val boxed = Continuation<String>(caller.context) { result -> caller.resumeWith(result.map { ResultBox(it) }) }
        val call: suspend () -> String = { delegate.postBody(endpoint, operation, body) }
        return call.startCoroutineUninterceptedOrReturn(boxed)
    }
}
