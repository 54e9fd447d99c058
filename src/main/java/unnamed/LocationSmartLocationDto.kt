package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class LocationSmartLocationDto(
    val appId: String,
    val sessionId: String,
    val locations: List<SmartLocation>,
) {
    /**
     * Fills appId with a fixed string, so callers supply only the session and locations.
     */
    constructor(
        sessionId: String,
        locations: List<SmartLocation>,
    ) : this(
        "YOUR_APP_ID",
        sessionId,
        locations,
    )
}
