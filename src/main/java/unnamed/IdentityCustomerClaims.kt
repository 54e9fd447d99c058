package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The customer claims of an access token (CustomerDataParser.toCustomer); absent claims keep their
 * defaults. The wire names are those of IdentityCustomerClaimsSerializer.
 */
@Serializable
data class IdentityCustomerClaims(
    @SerialName("legacy_customer_id") val legacyCustomerId: Int = 0,
    @SerialName("email") val email: String = "",
    @SerialName("given_name") val givenName: String = "",
    @SerialName("family_name") val familyName: String = "",
    @SerialName("birthdate") val birthdate: String = "",
    @SerialName("postal_code") val postalCode: String? = null,
    @SerialName("serial_id") val serialId: Int = 0,
    @SerialName("segment_id") val segmentId: Int = 0,
    @SerialName("customer_type") val customerType: Int = 0,
)
