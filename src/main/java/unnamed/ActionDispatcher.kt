/*
 * Runs a single no-argument callback against one of many receivers. The opcode fixed at
 * construction selects a branch, which casts the stored receiver to the type that branch expects
 * and calls into it, so pairing an opcode with the wrong receiver type fails only when the
 * callback runs, with a ClassCastException. Most branches start view-model work such as reloads,
 * analytics tracking, one-shot events or launches in the view model's coroutine scope. A few
 * navigate from a fragment or tear down a processing source. Only opcodes 27 and 28 return a
 * value; every other branch returns Unit.
 */
package unnamed

import com.dramenix.gameservices.R
import com.dramenix.gameservices.feature.rewards.ui.RewardsFragment
import io.primer.android.core.data.datasource.PrimerApiVersion
import io.primer.android.core.utils.BaseDataProvider

/**
 * Implements Function0 so an instance can be passed wherever a plain () -> Any? lambda is
 * expected. The receiver is typed Any and is only narrowed inside each branch.
 */
class ActionDispatcher(
    val opcode: Byte,
    private val receiver: Any,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Any opcode outside 0..28, including negative byte values, falls to the else branch and
        // is cast to GameWebViewModel.
        when (opcode.toInt()) {
            0 -> (receiver as AddFundsViewModel).validateAmount()
            1 -> (receiver as DepositViewModel).loadPaymentConfig()
            2 -> {
                val viewModel = receiver as GamesLobbyViewModel
                // Records the open-settings choice under the location-permission context.
                viewModel.timeProvider.track("location_open_settings", "location_permission_required", null)
            }

            3 -> {
                val viewModel = receiver as GamesLobbyViewModel
                viewModel.timeProvider.track("location_exit_app", "location_permission_required", null)
            }

            4 -> (receiver as GamesLobbyViewModel).hadAppResumedSinceLastLocationVerify = true
            5 -> {
                val viewModel = receiver as GamesLobbyViewModel
                // The pending action and game id are read back as stored strings. A "play" action
                // only goes ahead when a game id is also stored.
                val pendingAction = viewModel.appScope.getString("gamesPendingAction")
                if (pendingAction == "play" && viewModel.appScope.getString("gamesPendingGameId") != null) {
                    // While rewards are still loading, the play launch is skipped for this
                    // invocation, not queued.
                    if (!viewModel.uiState.value.isRewardsLoading) {
                        LaunchHelpers.launch(
                            CoroutineHelpers.viewModelScope(viewModel),
                            null,
                            GamesLobbyBlock(viewModel, null, 6),
                            3
                        )
                    }
                } else if (pendingAction == "rips") {
                    LaunchHelpers.launch(
                        CoroutineHelpers.viewModelScope(viewModel),
                        null,
                        GamesLobbyBlock(viewModel, null, 7),
                        3
                    )
                } else if (!viewModel.isPlayAllowed()) {
                    // Reached only when no play or rips action applies and play is not allowed;
                    // the current lobby content is then pushed to pendingActionStore as reward
                    // cards.
                    val hasPendingPromo = (viewModel.appScope.getString("gamesPendingPromoId") != null)
                    val content = if (hasPendingPromo) viewModel.currentLobbyContent() else viewModel.currentLobbyContent()
                    viewModel.pendingActionStore.updateRewardsCards(content)
                }
            }

            6 -> {
                val viewModel = receiver as GamesLobbyViewModel
                // Both pending inputs are copied into locals and then cleared before the launch.
                // The launched block still gets the values, while a second invocation finds
                // nothing to do.
                val locationResult = viewModel.preciseLocationResult
                val gateCleared = viewModel.playGateCleared
                // With no location result waiting and the play gate not cleared, this opcode does
                // nothing.
                if (locationResult != null || gateCleared) {
                    viewModel.preciseLocationResult = null
                    viewModel.playGateCleared = false
                    val state = viewModel.uiState
                    // retry until the state update is applied atomically
                    while (true) {
                        val value = state.value
                        // The copy drops only locationPrompt and keeps every other field as read
                        // in this pass.
                        if (state.compareAndSet(value, value.copy(locationPrompt = null))) break
                    }
                    LaunchHelpers.launch(
                        CoroutineHelpers.viewModelScope(viewModel),
                        null,
                        LocationResultBlock(locationResult, gateCleared, viewModel, null),
                        3
                    )
                }
            }

            7 -> (receiver as GamesLobbyViewModel).openRips()

            8 -> {
                val receiverVm = receiver as IntroRouteViewModel
                // The destination is consumed once. It is set to null before the launch, so a
                // repeated invocation cannot launch the same route twice.
                val destination = receiverVm.currentDestination
                if (destination != null) {
                    receiverVm.currentDestination = null
                    LaunchHelpers.launch(
                        CoroutineHelpers.viewModelScope(receiverVm),
                        null,
                        CoroutineBlock(receiverVm, destination, null, 26),
                        3
                    )
                }
            }

            9 -> (receiver as BalanceCardViewModel).onDepositClick()
            10 -> (receiver as OtpViewModel).sendOtpIfNeeded()
            11 -> {
                val vm = receiver as PromotionsViewModel
                // The region check is sent only while no location verification is in progress.
                if (!vm.stateFlow.value.isVerifyingLocation) vm.eventChannel.send(vm.isRegionSupported())
            }

            12 -> (receiver as RewardsChallengesViewModel).startLoad(true, true)
            13 -> {
                val vm = receiver as RewardsViewModel
                // The permission result is sent only when the state does not already mark location
                // as allowed.
                if (!vm.stateFlow.value.isLocationAllowed) vm.eventFlow.send(vm.isLocationAllowed())
            }

            // Opcodes 14 to 16 differ only in which legal page the event asks the UI to open.
            14 -> {
                val vm = receiver as RewardsViewModel
                vm.sendEvent(OpenLegalPageEvent(LegalPage.PrivacyPolicy))
            }

            15 -> {
                val vm = receiver as RewardsViewModel
                vm.sendEvent(OpenLegalPageEvent(LegalPage.TermsOfService))
            }

            16 -> {
                val vm = receiver as RewardsViewModel
                vm.sendEvent(OpenLegalPageEvent(LegalPage.LoyaltyTerms))
            }

            17 -> {
                val fragment = receiver as RewardsFragment
                val navController = FragmentUtils.findNavController(fragment)
                // Opcodes 17 and 19 both navigate from the rewards fragment to the games
                // destination.
                navController.navigate(R.id.gamesFragment, false)
            }

            18 -> {
                RewardsViewModel.refresh(
                    receiver as RewardsViewModel,
                    true,
                    true,
                    true,
                    44
                )
            }

            19 -> {
                val fragment = receiver as RewardsFragment
                FragmentUtils.findNavController(fragment).navigate(R.id.gamesFragment, false)
            }

            20 -> (receiver as RewardsRedeemViewModel).reload()
            21 -> (receiver as RewardsRedeemViewModel).reload()
            22 -> (receiver as RipsPlayerViewModel).reload()
            23 -> {
                val source = receiver as ProcessingSource
                // The scope is cancelled first, before the source is released and its connection
                // is closed, so running coroutines stop before the resources they use go away.
                ScopeHelpers.cancel(source.coroutineScope)
                source.release()
                source.connectionManager.connection.close()
            }
            24 -> (receiver as InputViewModel).refresh()
            25 -> {
                val vm = receiver as SignUpViewModel
                val state = vm.stateFlow
                // retry until the state update is applied atomically
                while (true) {
                    val value = state.value
                    // Sets only isLoading to true; all other fields keep the value just read.
                    if (state.compareAndSet(value, value.copy(isLoading = true))) break
                }
            }

            26 -> (receiver as SignUpViewModel).refreshIfNeeded()
            // These are the only branches that return a value: the provider's a() result, cast to
            // PrimerApiVersion. Any other type there throws ClassCastException.
            27 -> return (receiver as BaseDataProvider<*>).a() as PrimerApiVersion
            28 -> return (receiver as BaseDataProvider<*>).a() as PrimerApiVersion

            else -> {
                // Default branch: logs under the Games tag, then sends true on the view model's
                // event channel for the add-funds request it logs.
                val vm = receiver as GameWebViewModel
                val logger = AppLog.logger
                logger.tag("Games")
                logger.debug("Insufficient funds, Add Funds entry requested")
                vm.eventChannel.send(true)
            }
        }
        // Every branch that does not return early ends here, so callers receive Unit.
        return Unit
    }
}
