package unnamed

import kotlinx.serialization.Serializable

/** Answer of appapi/api/arena/location-smart/token. */
@Serializable
data class LocationSmartToken(
    val token: String? = null,
)
