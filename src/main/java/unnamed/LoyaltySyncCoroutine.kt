/*
 * Reports the result of a loyalty opt-in status refresh to analytics unless a newer request has
 * replaced it, and opts a user in before refreshing rewards.
 */
package unnamed

internal suspend fun ChallengesViewModel.syncOptInStatus(requestId: Int) {
    val result = refreshOptInStatus()
    // Report only while this request is still the current one.
    if (requestId != refreshVersion) {
        return
    }

    analytics.sink.track(
        LoyaltyEvent.LOYALTY_SYNC_RESULT,
        buildMap {
            put("result", if (result != null) "success" else "failure")
            if (result != null) {
                put("opted_in", result.toString())
            }
        }
    )
}

internal suspend fun RewardsRepository.optInUserAndRefresh(requestId: Int) {
    rewardsHeader.optInUser(requestId)
    refresh()
}
