/*
 * By default it is loading, with null challenges and no pending ids, retries or attempts.
 */
package unnamed

data class ChallengesState(
    val loading: Boolean = true,
    val challenges: List<Challenge>? = null,
    val pendingIds: Set<String> = emptySet(),
    val retryActions: Map<String, ChallengeAction> = emptyMap(),
    val actionAttempts: Map<String, Int> = emptyMap(),
)
