/*
 * Fetches currency format data with a GET request and decodes the JSON body into a PrimerResponse.
 * fetchCurrencyFormats builds version headers from the provider's value, validates the URL and
 * sends the request through the client's transport with a retry policy. A transport failure is
 * rethrown, and an unwanted response becomes an HttpException. Otherwise the body is deserialized
 * by a deserializer that is read through reflection from a static field. Any exception raised
 * while parsing or deserializing surfaces as a JsonDecodingException.
 */
package unnamed

import io.primer.android.components.currencyformat.data.models.CurrencyFormatDataResponse
import io.primer.android.core.data.datasource.BaseSuspendDataSource
import io.primer.android.core.data.datasource.PrimerApiVersion
import io.primer.android.core.data.datasource.PrimerApiVersionKt
import io.primer.android.core.data.error.model.APIError
import io.primer.android.core.data.network.PrimerHttpClient
import io.primer.android.core.data.network.PrimerResponse
import io.primer.android.core.data.network.exception.HttpException
import io.primer.android.core.data.network.exception.InvalidUrlException
import io.primer.android.core.data.network.exception.JsonDecodingException
import io.primer.android.core.data.network.extensions.ResponseKt
import io.primer.android.core.data.network.retry.HttpTransportResult
import io.primer.android.core.data.network.retry.RetryPolicy
import io.primer.android.core.data.network.transport.HttpTransport
import io.primer.android.core.data.serialization.json.JSONArrayDeserializer
import io.primer.android.core.data.serialization.json.JSONDataUtils
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import okhttp3.Headers.Companion.toHeaders
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

internal class CurrencyFormatRemoteDataSource(
    val primerHttpClient: PrimerHttpClient,
    val apiVersionProvider: ActionDispatcher,
) : BaseSuspendDataSource<CurrencyFormatDataResponse> {

    suspend fun fetchCurrencyFormats(url: String): PrimerResponse<*> {
        // The provider's result is cast to PrimerApiVersion, so a value of any other type throws
        // ClassCastException before any request is made.
        val headers =
            PrimerApiVersionKt.a(apiVersionProvider.invoke() as PrimerApiVersion)
        val retryPolicy = RetryPolicy(null, null, null, DefaultRetryCondition.instance, 23)
        // The URL is checked with OkHttp's parser before the request is built, so a malformed URL
        // fails with InvalidUrlException without any network call.
        if (url.toHttpUrlOrNull() == null) {
            throw InvalidUrlException(url)
        }
        val request = HttpRequests.builderFor(url).headers(headers.toHeaders()).get().build()

        // Failed carries the error that is rethrown as is, while Settled carries the response that
        // is examined below.
        return when (val result = primerHttpClient.transport.executeWithNewRequestId(request, retryPolicy)) {
            is HttpTransportResult.Failed -> throw result.a
            is HttpTransportResult.Settled -> {
                val response = result.a
                val isSuccessful = response.a()
                val responseHeaders = response.c
                val body = response.d
                val code = response.b
                // A rejected response throws before any parsing, carrying the status code and an
                // error built from the body.
                if (!isSuccessful || ResponseKt.a(response)) {
                    throw HttpException(code, APIError.Companion.a(body))
                }
                try {
                    // A null body is parsed as "{}", so it takes the object branch instead of
                    // failing on null.
                    when (val data = JSONDataUtils.a(body ?: "{}")) {
                        is JSONDataUtils.JSONData.JSONObjectData -> {
                            // The deserializer is read from its holder's static field.
                            val declaredField = CurrencyFormatDeserializers::class.java.getDeclaredField("i")
                            // The field's declared type decides which branch can succeed. A
                            // mismatch throws IllegalStateException, which the catch below turns
                            // into JsonDecodingException.
                            if (declaredField.type != JSONObjectDeserializer::class.java) {
                                throw IllegalStateException("Deserializer is not of the type JSONObjectDeserializer")
                            }
                            // get(null) reads a static field, and the star-projected cast leaves
                            // the payload type unchecked.
                            val deserializer = declaredField.get(null) as JSONObjectDeserializer<*>
                            PrimerResponse(code, deserializer.a(data.a), responseHeaders)
                        }
                        is JSONDataUtils.JSONData.JSONArrayData -> {
                            val declaredField = CurrencyFormatDeserializers::class.java.getDeclaredField("i")
                            if (declaredField.type != JSONArrayDeserializer::class.java) {
                                throw IllegalStateException("Deserializer is not of the type JSONArrayDeserializer")
                            }
                            val deserializer = declaredField.get(null) as JSONArrayDeserializer<*>
                            PrimerResponse(code, deserializer.a(data.a), responseHeaders)
                        }
                    }
                } catch (e: Exception) {
                    // Every exception from parsing, reflection or deserialization is wrapped here,
                    // including the IllegalStateException above, and kept as the cause.
                    throw JsonDecodingException(e)
                }
            }
        }
    }
}
