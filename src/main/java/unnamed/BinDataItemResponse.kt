/*
 * Holds one card BIN lookup record, with network, issuer, funding, product and region fields, and
 * exposes a shared deserializer that builds such records from JSON.
 */
package unnamed

import io.primer.android.configuration.data.model.CardNetwork
import io.primer.android.core.data.serialization.json.JSONDeserializable
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer

internal data class BinDataItemResponse(
    val network: CardNetwork.Type?,
    val displayName: String,
    val issuerCountryCode: String,
    val issuerName: String?,
    val accountFundingType: String,
    val prepaidReloadableIndicator: String,
    val productUsageType: String,
    val productCode: String,
    val productName: String,
    val issuerCurrencyCode: String?,
    val regionalRestriction: String,
    val accountNumberType: String
) : JSONDeserializable {

    internal companion object {
        @JvmField
        val DESERIALIZER: JSONObjectDeserializer<BinDataItemResponse> = BinDataItemDeserializer(24)
    }
}
