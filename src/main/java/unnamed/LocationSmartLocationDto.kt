/*
 * Serializable payload of an app id, a session id and location records. The shorter constructor
 * sets the app id to a fixed literal.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class LocationSmartLocationDto(
    val appId: String,
    val sessionId: String,
    val locations: List<LsLocationDto>,
) {
    constructor(
        sessionId: String,
        locations: List<LsLocationDto>,
    ) : this(
        "YOUR_APP_ID",
        sessionId,
        locations,
    )
}
