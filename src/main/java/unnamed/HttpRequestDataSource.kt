/*
 * Sends a POST request with a JSON body to the request's URL and turns the reply into a
 * PrimerResponse. Headers come from the API version returned by invoking apiVersionProvider. The
 * body serializer and the reply deserializer are read by reflection from static fields of
 * RequestSerializerHolder and ClientSessionInstructionResponse. Their declared field types decide
 * whether object or array JSON is used. The request is sent through the client's transport, and
 * the reply is checked for errors before it is decoded.
 */
package unnamed

import io.primer.android.core.data.datasource.BaseSuspendDataSource
import io.primer.android.core.data.datasource.PrimerApiVersion
import io.primer.android.core.data.error.model.APIError
import io.primer.android.core.data.model.BaseRemoteHostRequest
import io.primer.android.core.data.network.PrimerHttpClient
import io.primer.android.core.data.network.PrimerResponse
import io.primer.android.core.data.network.exception.HttpException
import io.primer.android.core.data.network.exception.InvalidUrlException
import io.primer.android.core.data.network.exception.JsonDecodingException
import io.primer.android.core.data.network.exception.JsonEncodingException
import io.primer.android.core.data.network.extensions.a as isErrorResponse
import io.primer.android.core.data.network.retry.HttpTransportResult
import io.primer.android.core.data.network.transport.HttpTransport
import io.primer.android.core.data.serialization.json.JSONArrayDeserializer
import io.primer.android.core.data.serialization.json.JSONArraySerializable
import io.primer.android.core.data.serialization.json.JSONArraySerializer
import io.primer.android.core.data.serialization.json.JSONDataUtils
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import io.primer.android.core.data.serialization.json.JSONObjectSerializable
import io.primer.android.core.data.serialization.json.JSONObjectSerializer
import io.primer.android.core.data.serialization.json.JSONSerializer
import okhttp3.Headers.Companion.toHeaders
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal class HttpRequestDataSource(private val httpClient: PrimerHttpClient, private val apiVersionProvider: ActionDispatcher):
    BaseSuspendDataSource {
    /**
     * Steps run in a fixed order: check the URL, encode the body, send, check the reply, decode.
     * Each stage throws its own exception type: InvalidUrlException, JsonEncodingException,
     * HttpException or JsonDecodingException.
     */
    override suspend fun b(request: BaseRemoteHostRequest): PrimerResponse<*> {
        val url = request.a
        val body = request.b
        val headers =
            io.primer.android.core.data.datasource.a(apiVersionProvider() as PrimerApiVersion)
        // Checking here means a malformed URL fails as InvalidUrlException carrying the URL,
        // rather than as the IllegalArgumentException that OkHttp's Request.Builder.url throws.
        if (url.toHttpUrlOrNull() == null) {
            throw InvalidUrlException(url)
        }
        val requestBuilder = Request.Builder()
            .url(url).headers(headers.toHeaders())
        val requestBody = try {
            // get(null) below only works because "v" is read as a static field. The type check
            // accepts only the two concrete serializer classes, so any other declared type is
            // rejected before the field is read.
            val serializerField = RequestSerializerHolder::class.java.getDeclaredField("v")
            if (serializerField.type != JSONObjectSerializer::class.java &&
                serializerField.type != JSONArraySerializer::class.java
            ) {
                throw IllegalStateException("Serializer is not of the type JSONSerializer")
            }
            val serializer = serializerField.get(null) as JSONSerializer

            val jsonData = when (serializer) {
                is JSONObjectSerializer -> serializer.a(body as JSONObjectSerializable).toString()
                is JSONArraySerializer -> serializer.b(body as JSONArraySerializable).toString()
                else -> throw NoWhenBranchMatchedException()
            }
            jsonData.toRequestBody("application/json".toMediaType())
        } catch (e: Exception) {
            throw JsonEncodingException(e)
        }

        val okHttpRequest = requestBuilder.post(requestBody).build()

        // A Settled result is checked and decoded. A Failed result rethrows the transport's own
        // throwable unchanged rather than wrapping it.
        return when (val transportResult =
            httpClient.transport.executeWithNewRequestId(
                okHttpRequest,
                null
            )) {
            is HttpTransportResult.Settled -> {
                val response = transportResult.a

                with(response) {
                    // HttpException is thrown outside the decoding try, so it reaches the caller
                    // as is and is not turned into JsonDecodingException.
                    if (!a() || isErrorResponse()) {
                        throw HttpException(
                            b,
                            APIError.a(d)
                        )
                    }
                }

                try {
                    // A null body is parsed as "{}", so it always takes the object branch and is
                    // decoded as an empty JSON object.
                    val jsonData = JSONDataUtils.a(response.d ?: "{}")
                    val data = when (jsonData) {
                        is JSONDataUtils.JSONData.JSONObjectData -> {
                            // Both branches read the same field "i", so only one of them can pass
                            // its type check. For example, an object reply with an array
                            // deserializer in "i" throws IllegalStateException, which is then
                            // wrapped as JsonDecodingException.
                            val deserializerField = ClientSessionInstructionResponse::class.java.getDeclaredField("i")
                            if (deserializerField.type != JSONObjectDeserializer::class.java) {
                                throw IllegalStateException("Deserializer is not of the type JSONObjectDeserializer")
                            }
                            val deserializer = deserializerField.get(null) as JSONObjectDeserializer
                            deserializer.a(jsonData.a)
                        }
                        is JSONDataUtils.JSONData.JSONArrayData -> {
                            val deserializerField = ClientSessionInstructionResponse::class.java.getDeclaredField("i")
                            if (deserializerField.type != JSONArrayDeserializer::class.java) {
                                throw IllegalStateException("Deserializer is not of the type JSONArrayDeserializer")
                            }
                            val deserializer = deserializerField.get(null) as JSONArrayDeserializer
                            deserializer.a(jsonData.a)
                        }
                        else -> {
                            throw NoWhenBranchMatchedException()
                        }
                    }
                    PrimerResponse(
                        response.b,
                        data,
                        response.c
                    )

                } catch (e: Exception) {
                    throw JsonDecodingException(e)
                }

            }
            is HttpTransportResult.Failed -> throw transportResult.a
        }
    }
}
