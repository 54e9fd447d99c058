/*
 * Holds challenge screen state in a state flow that is changed only through compare-and-set retry
 * loops, so concurrent writers reread and retry instead of overwriting each other. One-off UI
 * events go through a channel that is also exposed as a flow. Loyalty opt-in checks gate loading
 * and actions. refreshVersion is read before a suspending call and compared after it, and a
 * changed value causes the late result to be dropped.
 */
package unnamed

import java.util.LinkedHashSet

class ChallengesViewModel(
    val loyaltyService: RewardsRepository,
    val analyticsSink: AnalyticsSink,
    val scope: AppCoroutineScope
) {
    val challengeState = CoroutineBuilders.createStateFlow(ChallengesState())
    val challengeStore = ContactSupportFlows(challengeState)
    /**
     * Events are sent with trySend and the result is ignored, so an event that cannot be buffered
     * is lost.
     */
    val challengeEvents = ErrorCodes.createChannel(-2, 6, null)
    val challengeEventFlow = ActionWrapper.asFlow(challengeEvents)
    val pendingChallengeIds = LinkedHashSet<String>()
    var challengeJob: JobRef? = null
    var refreshVersion: Int = 0

    /**
     * Drops the attempt count for the id; if another update lands between the read and
     * compareAndSet, the loop rereads and tries again.
     */
    fun markChallengeClaimed(challengeId: String) {
        do {
            val challengesState = challengeState.value
        } while (!challengeState.compareAndSet(challengesState, challengesState.copy(actionAttempts = challengesState.actionAttempts - challengeId)))
    }

    /**
     * Same retry loop as above, but it removes the queued retry action for the id.
     */
    fun markChallengeRedeemed(challengeId: String) {
        do {
            val challengesState = challengeState.value
        } while (!challengeState.compareAndSet(challengesState, challengesState.copy(retryActions = challengesState.retryActions - challengeId)))
    }

    /**
     * Returns the opted-in flag, or null on failure, and logs both the not-opted-in case and the
     * failure type.
     */
    suspend fun refreshOptInStatus(): Boolean? {
        val result = loyaltyService.getLoyaltyUser(true)
        return if (result is CatalogSuccess) {
            val loyaltyUser = result.value as LoyaltyUser
            if (!loyaltyUser.isOptedIn) {
                AppLog.logger.debug("Loyalty gameplay refresh skipped, not opted in")
            }
            loyaltyUser.isOptedIn
        } else if (result is CatalogFailure) {
            AppLog.logger.warn("Loyalty gameplay refresh failed type=%s", HashUtils.typeName(result.error))
            null
        } else {
            Check.unexpectedBranch()
            null
        }
    }

    /**
     * Failures count as opted in, except a server error with code 400, which means false: a 500
     * gives true and a 400 gives false. Null comes only from an unexpected result type.
     */
    suspend fun isUserOptedIn(): Boolean? {
        val result = RewardsRepository.fetchLoyaltyUser(loyaltyService)
        return if (result is CatalogSuccess) {
            (result.value as LoyaltyUser).isOptedIn
        } else if (result is CatalogFailure) {
            val serverError = result.error as? ServerError
            if (serverError != null && serverError.code == 400) {
                false
            } else {
                true
            }
        } else {
            Check.unexpectedBranch()
            null
        }
    }

    /**
     * Starts ChallengesCoroutine in the shared scope with the current refreshVersion and suspends
     * until its result arrives.
     */
    suspend fun launchOptInSync(refresh: Boolean): Any? {
        return CoroutineBuilders.startAsync(
            scope,
            null,
            ChallengesCoroutine(
                refreshVersion,
                this,
                refresh,
                null
            ), 3
        ).await()
    }

    /**
     * Member carries the sync result; a 400 or optedIn=false gives NotMember; any other failure
     * gives Unknown with no payload.
     */
    suspend fun resolveChallengeMembership(refresh: Boolean): Pair<OptInType, Any?>? {
        val result = loyaltyService.getLoyaltyUser(refresh)
        return if (result is CatalogFailure) {
            val serverError = result.error as? ServerError
            if (serverError != null && serverError.code == 400) {
                AppLog.logger.debug("Challenges skipped user not opted in (400)")
                return Pair(OptInType.NotMember, null)
            }
            AppLog.logger.warn("Challenges opt-in check failed type=%s", HashUtils.typeName(result.error))
            Pair(OptInType.Unknown, null)
        } else if (result !is CatalogSuccess) {
            Check.unexpectedBranch()
            null
        } else if ((result.value as LoyaltyUser).isOptedIn) {
            Pair(OptInType.Member, launchOptInSync(refresh))
        } else {
            AppLog.logger.debug("Challenges skipped optedIn=false")
            Pair(OptInType.NotMember, null)
        }
    }

    suspend fun loadChallenges() {
        val version = refreshVersion
        // Only a success replaces the list; on failure the previous challenges stay in state.
        val result = loyaltyService.getChallenges(false)
        if (version != refreshVersion) {
            return
        }
        if (result is CatalogSuccess) {
            do {
                val challengesState = challengeState.value
            } while (!challengeState.compareAndSet(challengesState, challengesState.copy(challenges = result.value as List<Challenge>)))
        }
    }

    /**
     * The count is read once, then incremented. With a stored count of 2 this is attempt 3, so the
     * action and its count are removed and a retry event is sent. With no stored count, 1 is
     * recorded and the action is queued for retry.
     */
    fun onChallengeActionFailed(challengeId: String, action: ChallengeActionType, failure: CatalogFailure) {
        val atomicFlow = challengeState
        val intValue = (atomicFlow.value.actionAttempts[challengeId] as Int?) ?: 0
        AppLog.logger.warn(
            "Challenge action failed id=%s action=%s attempt=%d type=%s",
            challengeId,
            action,
            intValue + 1,
            HashUtils.typeName(failure.error)
        )
        val i = intValue + 1
        // After three failed attempts the action is dropped and a retry event is sent
        if (intValue + 1 >= 3) {
            do {
                val challengesState = atomicFlow.value
            } while (!atomicFlow.compareAndSet(
                    challengesState,
                    challengesState.copy(
                        retryActions = challengesState.retryActions - challengeId,
                        actionAttempts = challengesState.actionAttempts - challengeId
                    )
                )
            )
            challengeEvents.trySend(ChallengeRetryAction)
            return
        }
        do {
            val challengesState = atomicFlow.value
        } while (!atomicFlow.compareAndSet(
                challengesState,
                challengesState.copy(
                    retryActions = challengesState.retryActions + (challengeId to action),
                    actionAttempts = challengesState.actionAttempts + (challengeId to i)
                )
            )
        )
    }

    /**
     * true adds the id to pendingIds and false removes it; a duplicate add leaves the set
     * unchanged.
     */
    fun setChallengeOptedIn(challengeId: String, pending: Boolean) {
        do {
            val challengesState = challengeState.value
        } while (!challengeState.compareAndSet(challengesState, challengesState.copy(pendingIds = if (pending) challengesState.pendingIds.plus(challengeId) else challengesState.pendingIds.minus(challengeId))))
    }

    /**
     * Returns true when the caller should stop: when the version is stale or the user is
     * explicitly not opted in. A null (unknown) result counts as allowed and returns false. The
     * version is checked again after the suspending opt-in call before state changes and the event
     * is sent.
     */
    suspend fun handleChallengeAction(version: Int, challengeId: String): Boolean {
        if (version != refreshVersion) {
            return true
        }
        return if (isUserOptedIn() != false) {
            false
        } else {
            AppLog.logger.debug("Challenge action needs loyalty opt-in id=%s", challengeId)
            if (version == refreshVersion) {
                setChallengeOptedIn(challengeId, false)
                challengeEvents.trySend(ChallengeOptInAction)
            }
            true
        }
    }
}
