/*
 * Suspend helpers that either build a result directly or pass their flag on to a runner and return
 * what it returns. loadRewards pushes loaded promotions into the view model, and on failure it
 * clears them only if no DepositPromo is present.
 */
package unnamed

import android.location.Location

suspend fun loadLocation(holder: LocationHolder): AcquireLocationResult
{
	val fetcher = holder.fetcher as Fetcher
	// When the fetcher is unavailable the result is null with false, and the disabled state is
	// never queried.
	if (!fetcher.isAvailable())
	{
		return AcquireLocationResult(null, false)
	}
	val locationDisabled = fetcher.isLocationDisabled()
	var location: Location? = null
	// No fetch is attempted while location is disabled, so that result is null with true.
	if (!locationDisabled)
	{
		location = fetcher.fetchLocation() as Location?
	}

	return AcquireLocationResult(location, locationDisabled)
}

suspend fun runResumable(source: DataSource, flag: Boolean): Any?
{
	return ContextRunner.runIn(source.dispatcher, ResumableTaskLambda(flag, null))
}

suspend fun launchPoller(poller: Poller, flag: Boolean): Any?
{
	return poller
		.runner
		.launch(flag)
}

suspend fun loadRewards(viewModel: RewardsViewModel, flag: Boolean)
{
	when (val result = viewModel.eventSender.loadPromotions(flag))
	{
		is CatalogSuccess ->
		{
			viewModel.updateItems(result.data as List<PromotionItem>)
		}
		is CatalogFailure ->
		{
			AppLog.tree.warn("Hub promotions load failed type=%s", ErrorTypes.nameOf(result.error))

			if (viewModel.stateFlow.value.promotions.none { it is DepositPromo })
			{
				viewModel.updateItems(emptyList())
			}
		}
	}
}

suspend fun loadBalance(viewModel: WithdrawViewModel, flag: Boolean): Any?
{
	val syncManager = viewModel.repository as BalanceSyncManager

	return CoroutineBuilders.runWithContext(
		syncManager.config,
		ChallengesCoroutine(flag, syncManager, null)
	)
}
