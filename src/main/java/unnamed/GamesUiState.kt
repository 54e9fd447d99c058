/*
 * Holds one immutable snapshot of the games screen: lobby content, balance display, location
 * check, rewards loading and the chosen sort, with nullable fields that may be absent.
 */
package unnamed

data class GamesUiState(
    val block: GamesBlock?,
    val stateSwitchName: String?,
    val lobbyState: ContentModel,
    val isRefreshing: Boolean,
    val balanceAmount: String?,
    val showBalancePlaceholder: Boolean,
    val balanceErrorRes: Int?,
    val isVerifyingLocation: Boolean,
    val ripsAvailability: ChallengeOptInInput,
    val isRewardsLoading: Boolean,
    val isHomeRewardsPending: Boolean,
    val sortChoice: SortOption?
)
