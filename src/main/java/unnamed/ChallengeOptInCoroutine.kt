/*
 * Performs one challenge opt-in through the manager's repository, setting the per-challenge
 * loading flag and clearing any earlier error before the call. On success it notifies the manager,
 * refreshes the challenge list and may log an analytics event. On failure it hands the result to
 * the manager's error handler. Any outcome that arrives after the manager's currentChallengeType
 * has changed is dropped, and the loading flag is then left as it was.
 */
package unnamed

/**
 * Runs the opt-in for one challenge and always removes its id from pendingChallengeIds when done.
 */
class ChallengeOptInCoroutine(
    private val manager: ChallengesViewModel,
    private val challengeId: String,
    private val challengeType: Int,
    private val logLocation: Boolean,
    private val location: String,
) {
    suspend fun run() {
        try {
            // Returning here still runs the finally block, so a skipped opt-in also frees its
            // pending id.
            if (manager.shouldSkipOptIn(challengeType, challengeId)) {
                return
            }
            manager.setOptInLoading(challengeId, true)
            manager.clearChallengeError(challengeId)
            when (val result = manager.repository.optIn(challengeId)) {
                is ApiSuccess -> {
                    // The challenge type changed while the request was in flight, so the result is
                    // ignored and the loading flag is not reset.
                    if (challengeType != manager.currentChallengeType) {
                        return
                    }
                    AppLog.tree.log("Challenge opt-in succeeded id=%s", challengeId)
                    manager.onOptInSucceeded(challengeId)
                    manager.refreshChallenges()
                    if (logLocation) {
                        manager.analyticsSink.tracker.track(
                            AnalyticsEvent.CHALLENGE_START,
                            mapOf("challenge_id" to challengeId, "location" to location),
                        )
                    }
                }

                is ApiFailure -> {
                    if (challengeType != manager.currentChallengeType) {
                        return
                    }
                    manager.handleOptInError(challengeId, ChallengeAction.ACTIVATE, result)
                }
            }
            if (challengeType == manager.currentChallengeType) {
                manager.setOptInLoading(challengeId, false)
            }
        } finally {
            // The lock is taken on the set object itself, so other code that touches
            // pendingChallengeIds must lock the same object.
            synchronized(manager.pendingChallengeIds) {
                manager.pendingChallengeIds.remove(challengeId)
            }
        }
    }
}
