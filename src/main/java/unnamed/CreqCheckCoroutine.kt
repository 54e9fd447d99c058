package unnamed

/**
 * Runs a challenge request on the rewards API for the given attempt:
 * variant 0 claims the challenge, any other variant opts in.
 */
class CreqCheckCoroutine(
    val service: RewardsRepository,
    val token: String,
    val variant: Byte,
) : suspend (Int) -> Any? {

    /**
     * Only variant 0 claims, and every other byte value opts in. The attempt is passed on
     * unchanged.
     */
    override suspend fun invoke(attempt: Int): Any? {
        return when (variant) {
            0.toByte() -> service.api.claimChallenge(token, attempt)
            else -> service.api.optInChallenge(token, attempt)
        }
    }
}
