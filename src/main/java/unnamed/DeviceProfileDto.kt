package unnamed

import kotlinx.serialization.Serializable

/** The device-profile part of a location-smart compliance answer. */
@Serializable
data class DeviceProfileDto(
    val sessionId: String? = null,
)
