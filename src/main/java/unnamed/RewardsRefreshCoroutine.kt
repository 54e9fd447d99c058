/*
 * Loads the rewards user through the view model's repository and mirrors the outcome in its state
 * flow. Shimmer flags set loading markers before the load. On success, progress is updated, and
 * with notifyOnSuccess set, opted-in users get a challenges load while others get a state reset.
 * On failure, the points marker is cleared and the error is either surfaced or only logged.
 */
package unnamed

suspend fun RewardsRefreshCoroutine(
    viewModel: RewardsViewModel,
    clearOnStart: Boolean,
    refresh: Boolean,
    shimmer: Boolean,
    pointsShimmer: Boolean,
    notifyOnSuccess: Boolean,
    autoOpt: Boolean,
) {
    // Nothing to load when this check returns true.
    if (viewModel.checkEligibility()) return


    if (clearOnStart) viewModel.scheduleLoad(false)

    AppLog.logger.info("Rewards user load refresh=%s shimmer=%s pointsShimmer=%s",refresh, shimmer, pointsShimmer)

    if (shimmer) {
        // Retries compareAndSet until no other writer changed the state between read and write, so
        // concurrent updates are not lost; shimmer takes precedence over pointsShimmer.
        while (true) {
            val value = viewModel.stateFlow.value
            if (viewModel.stateFlow.compareAndSet(value, value.copy(loadingUser = true, refreshingPoints = false))) break
        }
    } else if (pointsShimmer) {
        while (true) {
            val value = viewModel.stateFlow.value
            if (viewModel.stateFlow.compareAndSet(value, value.copy(refreshingPoints = true))) break
        }
    }

    when (val r = viewModel.userRepository.load(refresh)) {
        is FetchSuccess -> {
            viewModel.wasOptedIn = false
            val u = r.data
            AppLog.logger.info("Rewards user loaded optedIn=%s", u.isOptedIn)
            viewModel.updateProgress(u)
            if (!notifyOnSuccess) {
                return
            } else if (u.isOptedIn) {
                CoroutineBuilders.launch(CoroutineDelay.scopeOf(viewModel), null, HubChallengesLoader(viewModel, 0, autoOpt, null), 3)
            } else {
                viewModel.resetState(
                    0,
                    clearLoyaltyState = true,
                )
            }
        }

        is Error -> {
            // Only refreshingPoints is cleared here; the loadingUser flag set by shimmer is not
            // reset in this branch.
            if (pointsShimmer) {
                while (true) {
                    val value = viewModel.stateFlow.value
                    if (viewModel.stateFlow.compareAndSet(
                            value,
                            value.copy(
                                refreshingPoints = false,
                            )
                        )
                    ) break
                }
            }
            if (shimmer) {
                viewModel.onLoadError(r.error)
            } else if ((r.error as? ServerError)?.code == 400 || (r.error as? ServerError)?.code == 403) {
                viewModel.onLoadError(r.error)
            } else
                AppLog.logger.warn("Rewards background refresh failed type=%s", HashUtils.describe(r.error))
        }
    }

}
