/*
 * Runs one of two view-model jobs, chosen by the constructor that built it: a lobby reload after a
 * location state switch, or a transaction history load for one month. The month load marks the UI
 * as loading and fetches the month's range on the repository dispatcher. It then either fills
 * filters and grouped rows, or on failure clears or keeps the rows. Results for a month that is no
 * longer the view model's current month are dropped, and unhandled failures reach the UI as an
 * error message event.
 */
package unnamed

import com.dramenix.gameservices.R
import java.time.YearMonth
import java.time.ZoneId
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Fields are untyped so both jobs can share them. Variant picks the job, and receiver and argument
 * are cast back in the matching run method. forceRefresh also serves as the gate flag for the
 * lobby job.
 */
class TransactionHistoryCoroutine private constructor(
    private val variant: Byte,
    private val receiver: Any?,
    private val argument: Any?,
    private val forceRefresh: Boolean,
) {
    /**
     * Lobby job: variant 0, with the GPS state as receiver and the view model as argument.
     */
    constructor(gps: GpsState?, gate: Boolean, viewModel: GamesLobbyViewModel) :
        this(0, gps, viewModel, gate)

    /**
     * Month job: variant 1, with the view model as receiver and the month as argument.
     */
    constructor(viewModel: TransactionHistoryViewModel, month: YearMonth, forceRefresh: Boolean) :
        this(1, viewModel, month, forceRefresh)

    /**
     * Any variant other than 0 runs the month load.
     */
    suspend operator fun invoke() {
        when (variant.toInt()) {
            0 -> runGateSwitch()
            else -> runLoadMonth()
        }
    }

    private suspend fun runGateSwitch() {
        val gps = receiver as GpsState?
        val viewModel = argument as GamesLobbyViewModel
        LoggerFactory.logger.tag("Games")
        LoggerFactory.logger.log("State switch acknowledged gps=%s gate=%s", gps != null, forceRefresh)
        // A GPS state takes priority. The gate is handled only when no GPS state is present and
        // the flag is set.
        if (gps != null) {
            viewModel.locationHandler.handleGps(gps)
        } else if (forceRefresh) {
            viewModel.locationHandler.handleGate()
        }
        // The lobby load starts in every case, even when neither handler ran.
        viewModel.startLobbyLoad(LobbyLoadEvent.StateSwitched)
    }

    private suspend fun runLoadMonth() {
        val month = argument as YearMonth
        val viewModel = receiver as TransactionHistoryViewModel
        val state = viewModel.uiState
        // The month fields and loading flag are set before the fetch, so the UI shows the new
        // month at once. A month before the current one in the system zone is flagged as past.
        state.update {
            it.copy(
                monthKey = month.toString(),
                monthLabel = TransactionHistoryFormatters.MONTH_LABEL.format(month.atDay(1)),
                isPastMonth = month.isBefore(YearMonth.now(ZoneId.systemDefault())),
                isLoading = true,
                isEmpty = false,
            )
        }
        val zone = ZoneId.systemDefault()
        val start = month.atDay(1).atStartOfDay(zone)
        // The range covers the whole month. For example, a 30-day month runs from day 1 at
        // 00:00:00 to day 30 at 23:59:59, both in the system zone.
        val end = month.atEndOfMonth().atTime(23, 59, 59).atZone(zone)
        val formatter = TransactionHistoryFormatters.API_DATE_TIME
        val (fromDate, toDate) = formatter.format(start) to formatter.format(end)
        LoggerFactory.logger.tag("Wallet")
        LoggerFactory.logger.log(
            "transaction_history load month=%s from=%s to=%s forceRefresh=%s",
            month,
            fromDate,
            toDate,
            forceRefresh,
        )
        val repository = viewModel.repository as TransactionHistoryRepositoryImpl
        // The fetch runs on the repository's dispatcher, and this coroutine suspends until it
        // returns a success or a failure.
        val result = withContext(
            repository.dispatcher,
            TransactionHistoryFetch(repository, fromDate, forceRefresh, toDate),
        )
        when (result) {
            is FetchSuccess<*> -> {
                // A newer month was requested meanwhile; drop this result.
                if (month != viewModel.currentMonth) return
                val page = result.data as TransactionHistoryPage
                viewModel.transactions = page.transactions
                // Filter options are the distinct, trimmed, non-blank categories, so " Food",
                // "Food" and null yield the single option "Food". Options are ordered by the view
                // model's comparator.
                val options = page.transactions
                    .mapNotNull { transaction -> transaction.category?.trim()?.takeIf { it.isNotEmpty() } }
                    .distinct()
                    .sortedWith(viewModel.filterComparator)
                val currentFilter = state.value.selectedFilter
                // A previous filter survives only if the new month still has that category.
                // Otherwise the selection falls back to null, which logs as all.
                val selected = if (currentFilter != null && options.contains(currentFilter)) currentFilter else null
                // Saved state is written only when the selection actually changed.
                if (selected != state.value.selectedFilter) {
                    viewModel.savedState.save(selected, "transaction_history_selected_filter")
                }
                // Rows are filtered with the final selection, and that filtered list decides both
                // the groups and the empty flag.
                val filtered = TransactionHistoryViewModel.filterTransactions(selected, viewModel.transactions)
                LoggerFactory.logger.tag("Wallet")
                LoggerFactory.logger.log(
                    "transaction_history loaded count=%d filter=%s",
                    page.transactions.size,
                    selected ?: "all",
                )
                state.update {
                    it.copy(
                        isLoading = false,
                        filters = options,
                        selectedFilter = selected,
                        groups = TransactionHistoryViewModel.groupTransactions(filtered),
                        isEmpty = filtered.isEmpty(),
                        isRefreshing = false,
                    )
                }
            }
            is FetchFailure -> {
                // Stale failures are dropped as well, before any logging or state change.
                if (month != viewModel.currentMonth) return
                LoggerFactory.logger.tag("Wallet")
                val error = result.error
                LoggerFactory.logger.log("transaction_history failed error=%s", describeForLog(error))
                if (error is UnexpectedError) {
                    LoggerFactory.logger.tag("Wallet")
                    LoggerFactory.logger.logThrowable(error.cause, "transaction_history unexpected failure")
                }
                // The auth handler sees the failure first, and its answer decides below whether an
                // error message is still sent.
                val handled = handleAuthFailure(result, viewModel.authHandler)
                if (forceRefresh && viewModel.transactions.isNotEmpty()) {
                    // Keep the rows already shown when a refresh fails.
                    state.update { it.copy(isLoading = false, isRefreshing = false) }
                } else {
                    // With no rows to keep, the rows and filters are cleared. isEmpty stays false,
                    // unlike a successful load that returns nothing.
                    viewModel.transactions = emptyList()
                    state.update {
                        it.copy(
                            isLoading = false,
                            filters = emptyList(),
                            groups = emptyList(),
                            isEmpty = false,
                            isRefreshing = false,
                        )
                    }
                }
                if (!handled) {
                    // Network errors get the network message, session and auth errors share the
                    // session message, and HTTP and unexpected errors get the generic one.
                    val messageRes = when (error) {
                        NetworkError -> R.string.transaction_history_error_network
                        SessionError, AuthError -> R.string.transaction_history_error_session
                        is HttpError, is UnexpectedError -> R.string.transaction_history_error_generic
                    }
                    viewModel.events.send(ShowErrorMessage(messageRes))
                }
            }
        }
    }
}
