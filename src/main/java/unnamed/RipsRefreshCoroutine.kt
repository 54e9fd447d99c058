/*
 * Runs one lobby task chosen by mode. Modes 0 to 3 collect repository or session streams into
 * handlers. Modes 4, 8, 9 and any unlisted mode dispatch a close, back or handoff event. Modes 5
 * to 7 start a lobby action, and mode 10 refreshes the rips launch state and logs the outcome.
 */
package unnamed

class RipsRefreshCoroutine(
    val viewModel: GamesLobbyViewModel,
    val mode: Byte,
) {
    suspend fun run() {
        when (mode.toInt()) {
            // Handler modes do not follow the coroutine mode: 0 maps to 0, 1 to 2 and 2 to 3.
            0 -> viewModel.api.events.source.collect(ChallengeActionHandler(viewModel, 0.toByte()))
            1 -> viewModel.lobbyRepository.events.source.collect(ChallengeActionHandler(viewModel, 2.toByte()))
            2 -> viewModel.ripsRepository.launchState.source.collect(ChallengeActionHandler(viewModel, 3.toByte()))
            3 -> {
                // One counter, starting at 0, is shared by every update the LobbyCollector
                // receives.
                val counter = IntHolder(0)
                val updates = viewModel.sessionExpiryState.updates
                updates.source.collect(LobbyCollector(viewModel, counter, 4.toByte()))
            }
            4 -> viewModel.pendingActionStore.dispatch(LobbyCloseEvent)
            5, 6, 7 -> {
                // Nothing runs when the view model is inactive or the action is already handled.
                if (viewModel.isInactive()) return
                val handled = viewModel.isHandled()
                if (!handled) {
                    when (mode.toInt()) {
                        // Mode 5 clears the pending promo and game ids and stores "rips" with
                        // "gamesPendingAction" before launching. LobbyAction modes differ from
                        // these modes: 5 maps to 0, 6 to 2 and 7 to 1.
                        5 -> {
                            val store = viewModel.sessionStore
                            store.remove("gamesPendingPromoId")
                            store.remove("gamesPendingGameId")
                            store.put("rips", "gamesPendingAction")
                            viewModel.launchAction(LobbyAction(viewModel, null, 0.toByte()))
                        }
                        6 -> viewModel.launchAction(LobbyAction(viewModel, null, 2.toByte()))
                        else -> viewModel.launchAction(LobbyAction(viewModel, null, 1.toByte()))
                    }
                }
            }
            8 -> viewModel.pendingActionStore.dispatch(LobbyBackEvent)
            9 -> viewModel.pendingActionStore.dispatch(LobbyHandoffEvent(LotteryHandoff(HandoffSource.Offer)))
            10 -> {
                val result = viewModel.ripsRepository.refresh(true)
                // A null result is neither logged nor reported.
                if (result != null) {
                    if (result is CatalogSuccess) {
                        val logger = LoggerFactory.logger
                        logger.tag("Rips")
                        logger.log("Rips refreshLaunch succeeded")
                    } else {
                        // A result that is neither CatalogSuccess nor CatalogFailure is reported
                        // and ends the task without logging.
                        if (result !is CatalogFailure) {
                            IllegalStateReporter.report()
                            return
                        }
                        val logger = LoggerFactory.logger
                        logger.tag("Rips")
                        val error = result.error
                        val description = ErrorCode.describe(error)
                        val catalogError = error as? CatalogError
                        // The code is logged as null when the error is not a CatalogError.
                        val code: Int? = catalogError?.code
                        logger.logFormat("Rips refreshLaunch failed error=%s code=%s", description, code)
                    }
                }
            }
            else -> viewModel.pendingActionStore.dispatch(LobbyCloseEvent)
        }
    }
}
