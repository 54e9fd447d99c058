package unnamed

/** What a location attempt of the onboarding check came back with. */
sealed interface LocationResult

/** Location is allowed but the device's location is off: the user has to turn it on in settings. */
object PermissionGranted : LocationResult

/** No fix could be had (no permission yet, or none came). */
object PermissionDenied : LocationResult

/** A fix, reverse-geocoded against the states active in the app. */
data class LocationFound(val result: LocationCheck) : LocationResult

/** Where the fix lies: in the US or not, and the active state it is in (null when none). */
data class LocationCheck(val isInUs: Boolean, val state: UsState?)
