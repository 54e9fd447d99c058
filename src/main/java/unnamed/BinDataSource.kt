/*
 * Fetches bin data from a remote host with a GET and turns the JSON reply into a response model.
 * The request supplies the host and, as its data, the bin code. The URL is built from both,
 * API-version headers are added, and the URL is checked before anything is sent. A transport
 * failure is rethrown. A non-success or error-bearing response becomes an HttpException carrying
 * the parsed API error. A successful body is decoded with the deserializer read reflectively from
 * BinDataResponse, and any decoding failure is wrapped in JsonDecodingException.
 */
package unnamed

import io.primer.android.components.currencyformat.data.models.CurrencyFormatDataResponse
import io.primer.android.core.data.datasource.BaseSuspendDataSource
import io.primer.android.core.data.datasource.PrimerApiVersion
import io.primer.android.core.data.datasource.apiVersionHeaders
import io.primer.android.core.data.error.model.APIError
import io.primer.android.core.data.model.BaseRemoteHostRequest
import io.primer.android.core.data.network.PrimerHttpClient
import io.primer.android.core.data.network.PrimerResponse
import io.primer.android.core.data.network.exception.HttpException
import io.primer.android.core.data.network.exception.InvalidUrlException
import io.primer.android.core.data.network.exception.JsonDecodingException
import io.primer.android.core.data.network.extensions.responseHasError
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
) : BaseSuspendDataSource<Any?> {

    suspend fun fetchBinData(
        r: BaseRemoteHostRequest,
    ): Any?
    {
        val request = r
        // The request's data must be a String; any other type throws ClassCastException before any
        // network call is made.
        val binCode: String = request.data as String
        // Calls go through the client returned by withTimeout with the default timeout, not
        // through httpClient directly.
        val client: PrimerHttpClient = withTimeout(PrimerTimeouts.DEFAULT_TIMEOUT, httpClient)
        val url: String = "${request.host}/v1/bin-data/$binCode"
        val headers: Map<String, String> = apiVersionHeaders(apiVersionProvider.invoke())
        // toHttpUrlOrNull returns null for strings OkHttp cannot parse as an http or https URL, so
        // a malformed host fails here with InvalidUrlException.
        if (url.toHttpUrlOrNull() == null) {
            throw InvalidUrlException(url)
        }
        val httpUrl = url
        val okRequest: Request = newRequestBuilder(httpUrl)
            .headers(headers.toHeaders())
            .get()
            .build()
        val result: HttpTransportResult = client.transport.executeWithNewRequestId(
            okRequest,
            null
        )
        return when (result) {
            is HttpTransportResult.Failed -> {
                // The transport's own error is rethrown unchanged, so callers see it rather than
                // an HttpException.
                throw result.error
            }
            is HttpTransportResult.Settled -> {
                val response = result.response
                // A successful status alone is not enough, because responseHasError can still
                // reject the response. Both cases throw HttpException with the status code and the
                // API error parsed from the body.
                if (!response.isSuccessful || response.responseHasError()) {
                    val apiError = APIError.fromBody(response.bodyText)
                    throw HttpException(response.statusCode, apiError)
                } else {
                    try {
                        val body = response.bodyText
                        // A missing body is parsed as an empty object, so the object branch runs.
                        val json = JSONDataUtils.parse(body ?: "{}")
                        // The deserializer is read reflectively from the response model's static field.
                        val deserialized: PrimerResponse<*> = when (json) {
                            is JSONDataUtils.JSONData.JSONObjectData -> {
                                val deserializableField = BinDataResponse::class.java
                                    .getDeclaredField("DESERIALIZER")
                                // The static DESERIALIZER field must be declared exactly as
                                // JSONObjectDeserializer; any other declared type throws
                                // IllegalStateException, which the catch below turns into
                                // JsonDecodingException.
                                if (deserializableField.type != JSONObjectDeserializer::class.java) {
                                    throw IllegalStateException("Deserializer is not of the type JSONObjectDeserializer")
                                }
                                // Passing null to get reads the field as a static field.
                                val deserializableValue = deserializableField.get(null)

                                val deserializable = (deserializableValue as JSONObjectDeserializer<*>)
                                    .deserialize(json.json)
                                PrimerResponse(response.statusCode, deserializable, response.headers)

                            }
                            is JSONDataUtils.JSONData.JSONArrayData -> {
                                val deserializableField = BinDataResponse::class.java
                                    .getDeclaredField("DESERIALIZER")
                                // Array replies need the same field to be declared exactly as
                                // JSONArrayDeserializer.
                                if (deserializableField.type != JSONArrayDeserializer::class.java) {
                                    throw IllegalStateException("Deserializer is not of the type JSONArrayDeserializer")
                                }
                                val deserializableValue = deserializableField.get(null)

                                val deserializer = deserializableValue as JSONArrayDeserializer<*>
                                val currencyFormat: CurrencyFormatDataResponse =
                                    deserializer.deserialize(json.array) as CurrencyFormatDataResponse
                                PrimerResponse(response.statusCode, currencyFormat, response.headers)
                            }
                        }
                        // Only the decoded body is returned; the status code and headers wrapped
                        // alongside it are dropped.
                        deserialized.body
                    } catch (e: Exception) {
                        // Every exception raised while parsing, reflecting or deserializing,
                        // including the IllegalStateException thrown above, surfaces as
                        // JsonDecodingException.
                        throw JsonDecodingException(e)
                    }
                }
            }
        }
    }
}
