/*
 * Loads the rewards point history from the repository and turns each month into a labelled group
 * of point entries, newest first, before applying the current filter. A failure clears the state's
 * loading flag and sends one of two failure events, picked by the view model's own loading
 * property.
 */
package unnamed

import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.flow.update

internal suspend fun RewardsHowItWorksViewModel.loadRewardsHistory(
	forceRefresh: Boolean,
	resetState: Boolean,
) {
	val events = (_events)
	val state = (_state)
	AppLog.debug("Rewards point history load refresh=%s", forceRefresh)
	if (resetState) {
		state.update { it.copy(loading = true) }
	}
	when (val result = repository.loadPointHistory(forceRefresh)) {
		is CatalogSuccess -> {
			val months = result.data
			AppLog.debug("Rewards point history loaded months=%s", months.size)
			val monthFormatter = DateTimeFormatter.ofPattern("MMM yyyy", Locale.getDefault())
			val orderedGroups = months
				.map { month ->
					val parsed = runCatching { YearMonth.parse(month.period, yearMonthFormatter) }.getOrNull()
					// If the period cannot be parsed, the raw period string becomes the label.
					val label = parsed?.format(monthFormatter) ?: month.period
					val entries = listOfNotNull(
						month.totals.earned.toPointItem(PointType.EARNED),
						month.totals.redeemed.toPointItem(PointType.REDEEMED),
						month.totals.pending.toPointItem(PointType.PENDING),
						month.totals.expired.toPointItem(PointType.EXPIRED),
					)
					DatedMonth(parsed, LoyaltyPointMonth(label, entries))
				}
				.filter { it.group.entries.isNotEmpty() }
				.sortedWith(compareByDescending<DatedMonth> { it.yearMonth })
				.map { it.group }
			historyGroups = orderedGroups
			loading = true
			refreshPending = false
			applyFilter()
		}
		is CatalogFailure -> {
			AppLog.warn("Rewards point history failed type=%s", errorTypeName(result.error))
			state.update { it.copy(loading = false) }
			// This is the view model's loading property, not the state's loading field set above.
			// When it is false, refreshPending records that the load should be retried.
			if (loading) {
				events.send(RewardsEvents.LoadFailed)
			} else {
				refreshPending = true
				events.send(RewardsEvents.LoadFailedDeferred)
			}
		}
	}
}
