package unnamed

import kotlinx.serialization.Serializable

/** Answer of appapi/1.0.10/api/location-smart/creq. */
@Serializable
data class CreqResponse(
    val complianceResult: String? = null,
    val complianceExpiration: String? = null,
    val complianceReason: List<String>? = null,
)
