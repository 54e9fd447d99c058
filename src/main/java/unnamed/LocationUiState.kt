package unnamed

/** The location screen: what it says, what its button does, and the progress/error/settings flags. */
data class LocationUiState(
    val message: LocationMessage = LocationMessage.VERIFY,
    val command: LocationCommand = LocationCommand.VERIFY,
    val isLoading: Boolean = false,
    val hasError: Boolean = false,
    val showSettingsAction: Boolean = false,
)

enum class LocationMessage { VERIFY, OPEN_SETTINGS, UNAVAILABLE }

enum class LocationCommand { VERIFY, OPEN_SETTINGS, TRY_AGAIN }

/** After the location step: the stored session is valid (on to the games) ... */
object SessionValid

/** ... or not (on to the terms / sign-in). */
object SessionInvalid
