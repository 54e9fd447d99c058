/*
 * Serializable location reading with coordinates, accuracy, altitude, heading, speed, a method
 * string and a string timestamp.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class LsLocationDto(
    val longitude: Double,
    val latitude: Double,
    val accuracy: Float,
    val method: String,
    val timestamp: String,
    val altitude: Double,
    val heading: Float,
    val speed: Float
)
