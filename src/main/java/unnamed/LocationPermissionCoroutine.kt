package unnamed

/**
 * Location steps of the lobby: type 0 loads the country code and checks the onboarding status,
 * any other type waits for location access unless the status is unknown.
 */
class LocationPermissionCoroutine(
    val viewModel: GamesLobbyViewModel,
    val type: Byte,
) {
    suspend fun run() {
        if (type.toInt() == 0) {
            // The country code is loaded before the status is read.
            viewModel.onboardingRepository.loadCountryCode()
            when (viewModel.onboardingRepository.loadStatus()) {
                // Only this status asks for permission, and the other statuses send nothing.
                OnboardingState.LOCATION_PERMISSION -> {
                    viewModel.eventChannel.send(GamesEvent.RequestLocationPermission)
                }
                else -> Unit
            }
        } else {
            when (viewModel.onboardingRepository.loadStatus()) {
                // With an unknown status the pending prompt is cleared, and no retry is sent.
                OnboardingState.UNKNOWN -> {
                    viewModel.locationPromptPending = false
                }
                else -> {
                    LoggerFactory.logger.tag("Games")
                    LoggerFactory.logger.log("Lobby waits for location permission")
                    // Any known status logs a line, then asks the fragment to re-check location
                    // access.
                    viewModel.eventChannel.send(GamesEvent.RetryLocationPermissionLoad)
                }
            }
        }
    }
}
