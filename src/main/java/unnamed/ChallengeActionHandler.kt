/*
 * Acts as one flow collector whose action byte picks how each emitted value is read: 0 for wallet
 * balance, 1 for challenge actions, 2 for challenges state, and anything else for opt-in input.
 * Each branch casts the value without checking, so the byte must match the flow being collected.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class ChallengeActionHandler(val host: GamesLobbyViewModel, val action: Byte) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (action) {
            0 -> {
                val balanceState = value as WalletBalanceDisplayState
                // Copies the three balance fields and reruns applyFiltering on the new state
                // inside the atomic update.
                host.uiState.update { host.applyFiltering(it.copy(balanceAmount = balanceState.balanceAmount, showBalancePlaceholder = balanceState.showBalancePlaceholder, balanceErrorRes = balanceState.balanceErrorRes)) }
            }

            1 -> {
                when (val action = value as ChallengeAction) {
                    is ChallengeFailedAction -> {
                        host.onGameEvent(ChallengeFailedEvent((action).id, (action).message, (action).icon))
                    }

                    ChallengeOptInAction -> {
                        AppLog.tag("Games")
                        AppLog.log("Challenge action needs loyalty opt-in")
                    }

                    ChallengeRetryAction -> {
                        AppLog.tag("Games")
                        AppLog.log("Challenge action failed 3 times, reloading home")
                        // Passes the current homeActive value back to setHomeActive, re-applying
                        // it.
                        host.setHomeActive(host.homeActive)
                    }
                }
            }

            2 -> {
                val challengesState = value as ChallengesState
                if (host.challengesEnabled) {
                    host.updateRewardsCards()
                }
            }

            else -> {
                // With the nullable cast, a null emission clears the opt-in input.
                val optInInput = value as ChallengeOptInInput?
                host.uiState.update { it.copy(challengeOptInInput = optInInput) }
            }
        }
    }
}
