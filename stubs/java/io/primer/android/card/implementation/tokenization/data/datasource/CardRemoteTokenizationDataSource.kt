/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.card.implementation.tokenization.data.datasource

import io.primer.android.core.data.datasource.PrimerApiVersion
import io.primer.android.core.data.datasource.apiVersionHeaders
import io.primer.android.core.data.network.PrimerHttpClient
import io.primer.android.core.data.network.exception.HttpException
import io.primer.android.core.data.error.model.APIError
import io.primer.android.core.data.network.retry.HttpTransportResult
import io.primer.android.core.data.network.transport.RawHttpMethod
import io.primer.android.core.data.network.transport.RawHttpRequest
import io.primer.android.domain.tokenization.models.PrimerPaymentMethodTokenData
import java.util.UUID
import org.json.JSONObject

/** Tokenizes card data: POST {base}/payment-instruments with the card, answered with a token. */
class CardRemoteTokenizationDataSource(
    private val httpClient: PrimerHttpClient,
    private val apiVersionProvider: () -> PrimerApiVersion,
) {
    suspend fun tokenize(baseUrl: String, clientToken: String, card: JSONObject): PrimerPaymentMethodTokenData {
        val body = JSONObject().put("paymentInstrument", card).put("clientToken", clientToken).toString()
        val request = RawHttpRequest(
            RawHttpMethod.POST, "$baseUrl/payment-instruments",
            apiVersionHeaders(apiVersionProvider()) + ("Content-Type" to "application/json"), body, 60_000L,
            UUID.randomUUID().toString(),
        )
        return when (val result = httpClient.transport.executeRequest(request, null)) {
            is HttpTransportResult.Failed -> throw result.error
            is HttpTransportResult.Settled -> {
                val response = result.response
                if (!response.isSuccessful) throw HttpException(response.statusCode, APIError.fromBody(response.bodyText))
                val json = JSONObject(response.bodyText ?: "{}")
                PrimerPaymentMethodTokenData(json.getString("token"), json.optString("paymentInstrumentType", "PAYMENT_CARD"),
                    json.optString("analyticsId").ifEmpty { null })
            }
        }
    }
}
