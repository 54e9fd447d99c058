package unnamed

import io.primer.android.components.currencyformat.data.models.CurrencyFormatDataResponse
import io.primer.android.core.data.datasource.BaseSuspendDataSource
import io.primer.android.core.data.datasource.PrimerApiVersion
import io.primer.android.core.data.datasource.PrimerApiVersionKt
import io.primer.android.core.data.error.model.APIError
import io.primer.android.core.data.model.BaseRemoteHostRequest
import io.primer.android.core.data.network.PrimerHttpClient
import io.primer.android.core.data.network.PrimerResponse
import io.primer.android.core.data.network.exception.HttpException
import io.primer.android.core.data.network.exception.InvalidUrlException
import io.primer.android.core.data.network.exception.JsonDecodingException
import io.primer.android.core.data.network.extensions.ResponseKt
import io.primer.android.core.data.network.retry.HttpTransportResult
import io.primer.android.core.data.network.transport.HttpTransport
import io.primer.android.core.data.network.utils.PrimerTimeouts
import io.primer.android.core.data.serialization.json.JSONArrayDeserializer
import io.primer.android.core.data.serialization.json.JSONDataUtils
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import okhttp3.Headers.Companion.toHeaders
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request

internal class BinDataSource(
    private val httpClient: PrimerHttpClient,
    private val apiVersionProvider: () -> PrimerApiVersion
) : BaseSuspendDataSource {

    /**
     * Fetches BIN data for request.b from base request.a and returns the decoded payload, or
     * throws.
     */
    suspend fun fetchBinData(
        r: BaseRemoteHostRequest,
    ): Any?
    {
        val request = r
        val binCode: String = request.b as String
        // Requests go through a copy of the client that carries PrimerTimeouts.a, not through
        // httpClient directly.
        val client: PrimerHttpClient = IdBuilder.withTimeouts(PrimerTimeouts.a, httpClient)
        // The BIN code becomes the last path segment, e.g. base X and code 411111 give
        // X/v1/bin-data/411111.
        val url: String = "${request.a}/v1/bin-data/$binCode"
        // The API version is read from the provider on every fetch, so its headers can change
        // between calls.
        val headers: Map<String, String> = PrimerApiVersionKt.a(apiVersionProvider.invoke())
        // A URL that does not parse fails here, before any request is built or sent.
        if (url.toHttpUrlOrNull() == null) {
            throw InvalidUrlException(url)
        }
        val httpUrl = url
        val okRequest: Request = IdBuilder.requestBuilder(httpUrl)
            .headers(headers.toHeaders())
            .get()
            .build()
        val result: HttpTransportResult = HttpTransport.c(
            client.d,
            okRequest,
            null
        )
        return when (result) {
            is HttpTransportResult.Failed -> {
                // Transport failures are rethrown as their own exception, not wrapped.
                throw result.a
            }
            is HttpTransportResult.Settled -> {
                val response = result.a
                // A failed status, or a response the ResponseKt check flags, becomes an
                // HttpException that holds response.b and the APIError parsed from the body.
                if (!response.a() || ResponseKt.a(response)) {
                    val apiError = APIError.a(response.d)
                    throw HttpException(response.b, apiError)
                } else {
                    try {
                        val body = response.d
                        // A missing body decodes as an empty JSON object, so it does not fail.
                        val json = JSONDataUtils.a(body ?: "{}")
                        // The deserializer is read reflectively from the response model's static field.
                        val deserialized: PrimerResponse<*> = when (json) {
                            is JSONDataUtils.JSONData.JSONObjectData -> {
                                val deserializableField = BinDataResponse::class.java
                                    .getDeclaredField("i")
                                // The declared type of field i must match the JSON shape; a
                                // mismatch throws, and the catch below turns it into
                                // JsonDecodingException.
                                if (deserializableField.type != JSONObjectDeserializer::class.java) {
                                    throw IllegalStateException("Deserializer is not of the type JSONObjectDeserializer")
                                }
                                // get(null) reads a static field, and a non-static field would
                                // throw here.
                                val deserializableValue = deserializableField.get(null)

                                val deserializable = (deserializableValue as JSONObjectDeserializer)
                                    .a(json.a)
                                PrimerResponse(response.b, deserializable, response.c)

                            }
                            is JSONDataUtils.JSONData.JSONArrayData -> {
                                val deserializableField = BinDataResponse::class.java
                                    .getDeclaredField("i")
                                if (deserializableField.type != JSONArrayDeserializer::class.java) {
                                    throw IllegalStateException("Deserializer is not of the type JSONArrayDeserializer")
                                }
                                val deserializableValue = deserializableField.get(null)

                                val deserializer = deserializableValue as JSONArrayDeserializer
                                val currencyFormat: CurrencyFormatDataResponse =
                                    (deserializer as CurrencyFormatArrayDeserializer).a(json.a)
                                PrimerResponse(response.b, currencyFormat, response.c)
                            }
                        }
                        deserialized.b
                    } catch (e: Exception) {
                        throw JsonDecodingException(e)
                    }
                }
            }
        }
    }
}
