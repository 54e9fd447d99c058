/*
 * Immutable challenge-list state holding a loading flag, the rows and a count of completed
 * challenges.
 */
package unnamed

internal data class RewardsChallengesUiState(
    val loading: Boolean,
    val rows: List<Any?>,
    val completedCount: Int,
) {
    companion object {
        /**
         * Gives a static entry point that returns a copy with only the loading flag changed.
         */
        @JvmStatic
        fun withLoading(state: RewardsChallengesUiState, loading: Boolean) =
            state.copy(loading = loading)
    }
}
