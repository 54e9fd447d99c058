package unnamed

/**
 * A reverse-geocoded fix: the supported state it lies in (null when none), the state name the
 * geocoder gave ("" outside the US) and whether it is in the US (null when unknown).
 */
data class ReverseGeocodeResult(
    val matchedState: UsState?,
    val stateCode: String,
    val isUsAddress: Boolean?,
)
