package unnamed

import kotlinx.serialization.Serializable

/** The proxy part of a location-smart compliance answer; [type] names a VPN when one is seen. */
@Serializable
data class ProxyDto(
    val type: String? = null,
)
