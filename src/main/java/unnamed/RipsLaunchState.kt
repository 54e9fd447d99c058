package unnamed

/**
 * Where the RIPS launch URL stands: still being fetched, not available, or available
 * (LaunchUrlAvailable). LaunchCoordinator holds it; the lobby shows the RIPS banner from it.
 */
sealed interface ChallengeOptInInput

object RipsLoading : ChallengeOptInInput {
    override fun toString(): String = "Loading"
}

object RipsUnavailable : ChallengeOptInInput {
    override fun toString(): String = "Idle"
}

/** LaunchCoordinator's names for the same states. */
typealias LaunchIdle = RipsUnavailable
typealias LaunchLoading = RipsLoading
