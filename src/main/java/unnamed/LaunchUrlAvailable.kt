/*
 * Opt-in input that carries a launch URL. Its toString labels it Available.
 */
package unnamed

data class LaunchUrlAvailable(
    val launchUrl: String
) : ChallengeOptInInput {
    override fun toString(): String = "Available(launchUrl=$launchUrl)"
}
