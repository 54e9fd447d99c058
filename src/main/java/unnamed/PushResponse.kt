package unnamed

import kotlinx.serialization.Serializable

/** Answer of the location-smart push URL. */
@Serializable
data class PushResponse(
    val status: String? = null,
)
