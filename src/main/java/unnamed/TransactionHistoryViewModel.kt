/*
 * Holds the transaction-history screen state. The selected month is kept in RemoteConfig prefs,
 * and the screen gets a UI state flow and a one-off event stream. Construction restores the saved
 * month, or the current one, writes it back and starts the first load. Each loadTransactions call
 * cancels the previous job before launching a TransactionHistoryCoroutine for the month read at
 * call time. Companion helpers filter DTOs by description and map them to display rows.
 */
package unnamed

import java.time.Instant
import java.time.YearMonth
import java.time.ZoneId
import java.time.ZonedDateTime

class TransactionHistoryViewModel(
    val prefs: RemoteConfig,
    val repository: BalanceSource,
    val resources: PreferencesStore
) : ViewModelBase() {

    /**
     * Job of the latest load; it is replaced on every loadTransactions call.
     */
    var loadJob: JobRef? = null

    val filterOptions = FlowAdapter(ListFlow(FilterCatalog.options, 1.toByte()), 4.toByte())

    /**
     * Only selectedDateLabel is restored from prefs; the other fields start empty until the first
     * load fills them.
     */
    val uiState = CoroutineBuilders.stateFlowOf(
        TransactionHistoryUiState(
            balance = "",
            filterDescription = "",
            isCustomPickerVisible = false,
            replaceSearchFilter = true,
            allRows = emptyList(),
            selectedDateLabel = prefs.getValue(PREFS_KEY_SELECTED_FILTER) as String?,
            filteredRows = emptyList(),
            canReloadMore = false,
            isReloading = false
        )
    )
    val uiStateFlow = ContactSupportFlows(uiState)

    val eventChannel = ErrorCodes.newChannel(-2, 6, null)
    val events = FlowConversions.asFlow(eventChannel)

    var selectedMonth: YearMonth
    var selectedFilters: List<Any?> = emptyList()

    init {
        // With no saved month it falls back to YearMonth.now(); a saved string that fails to parse
        // makes YearMonth.parse throw during construction.
        selectedMonth = (prefs.getValue(PREFS_KEY_SELECTED_MONTH) as String?)?.let(YearMonth::parse) ?: YearMonth.now()
        // Writes the month back, so a month is saved even when none was stored before.
        saveSelectedMonth()
        loadTransactions(preserveFilter = false)
    }

    fun loadTransactions(preserveFilter: Boolean) {
        val loadJob = loadJob
        if (loadJob != null) {
            loadJob.cancel(null)
        }
        // Read once before launching, so changing selectedMonth later does not alter this load.
        val month = selectedMonth
        this.loadJob = CoroutineBuilders.launch(
            ViewModelScopes.scopeOf(this),
            null,
            TransactionHistoryCoroutine(
                this,
                month,
                preserveFilter,
                null
            ),
            3
        )
    }

    fun saveSelectedMonth() {
        prefs.putString(selectedMonth.toString(), PREFS_KEY_SELECTED_MONTH)
    }

    companion object {
        private const val PREFS_KEY_SELECTED_MONTH = "transaction_history_selected_month"
        private const val PREFS_KEY_SELECTED_FILTER = "transaction_history_selected_filter"

        /**
         * Keeps items whose description contains the text, ignoring case; "cof" matches "Coffee
         * shop". Items with a null description never match. A null or blank description returns
         * the input list itself, unfiltered.
         */
        fun filterByDescription(
            description: String?,
            items: List<TransactionDto>
        ): List<TransactionDto> {
            if (description != null && description.isNotBlank()) {
                val list = ArrayList<TransactionDto>()
                val iterator = items.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (item.description?.contains(description, true) == true) {
                        list.add(item)
                    }
                }
                return list
            }
            return items
        }

        fun mapToRows(items: List<TransactionDto>): List<TransactionHistoryRowUi> =
            items.map { dto ->
                val raw = dto.reference.orEmpty()
                val amount = dto.amount
                val dateString = dto.createdAt
                // The row id joins reference, type code, raw date and amount with "|", so two
                // transactions with the same values get equal ids.
                val key = "$raw|${dto.typeCode}|${dateString.orEmpty()}|$amount"
                TransactionHistoryRowUi(
                    id = key,
                    date = dateString?.takeIf { it.isNotBlank() }?.let { dateString ->
                        // Try an ISO instant first, then ZonedDateTime with explicit format, then the raw string
                        val formatter = DateFormats.displayFormatter
                        // Parse failures fall back to the next format rather than throw; a null or
                        // blank date yields an empty label.
                        runCatching { formatter.format(Instant.parse(dateString).atZone(ZoneId.systemDefault())) }
                            .getOrElse {
                                runCatching { formatter.format(ZonedDateTime.parse(dateString, DateFormats.zonedInputFormatter)) }
                                    .getOrElse { dateString }
                            }
                    }.orEmpty(),
                    transactionId = dto.transactionId,
                    description = dto.description.orEmpty(),
                    amountText = BrowserLauncher.formatAmount(amount)
                )
            }
    }
}
