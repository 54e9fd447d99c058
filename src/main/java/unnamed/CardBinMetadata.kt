/*
 * Describes a card: a required display name plus optional network, issuer, funding, product and
 * restriction details.
 */
package unnamed

import io.primer.android.configuration.data.model.CardNetwork

/**
 * Only displayName is non-null; any other field may be absent.
 */
data class CardBinMetadata(
    val displayName: String,
    val network: CardNetwork.Type?,
    val issuerCountryCode: String?,
    val issuerName: String?,
    val accountFundingType: String?,
    val prepaidReloadableIndicator: String?,
    val productUsageType: String?,
    val productCode: String?,
    val productName: String?,
    val issuerCurrencyCode: String?,
    val regionalRestriction: String?,
    val accountNumberType: String?,
)
