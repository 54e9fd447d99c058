/*
 * Keeps the withdraw screen's state in a MutableStateFlow that is exposed read-only as uiState,
 * and sends one-off events through a buffered channel exposed as a flow. Five submit-related flags
 * are copied into savedState by persistState whenever one of them changes. On creation, the init
 * block reads those flags back to tell whether a submit was cut off midway; if so, it marks the
 * outcome as uncertain and launches a restore task. startLoad cancels the previous loadJob before
 * launching WithdrawLoadTask. applySelection merges the loaded withdrawal options into the state
 * and recomputes amount validity and submitEnabled from the new limits.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WithdrawViewModel(
    val savedState: RemoteConfig,
    val repository: BalanceSource,
    val actions: DataSource2,
    val withdrawArgs: PreferencesStore,
) : ViewModelBase() {

    var amountLimit = 0.0
    /**
     * The screen starts loading with both shimmers on, and its 1.0 and 1000.0 limits match the
     * fallbacks used in applySelection.
     */
    val stateFlow = MutableStateFlow(
        WithdrawUiState(
            isLoading = true,
            balanceLabel = "",
            balanceErrorRes = null,
            amountInput = "",
            amountInputValid = false,
            fundingSources = emptyList(),
            selectedFundingSourceId = null,
            methodsExpanded = false,
            showMethodShimmer = true,
            showBalanceShimmer = true,
            minAmount = 1.0,
            maxAmount = 1000.0,
            fastPayoutFee = 1.0,
            fastPayoutMin = 1.0,
            submitEnabled = false,
            isSubmitting = false,
            showSubmitProgress = false,
            showSuccessOverlay = false,
            successFastPayout = false,
            fastPayoutAvailable = false,
            fastPayoutInPercent = false,
            awaitingBalanceAfterUncertainSubmit = false,
        )
    )
    val uiState: StateFlow<WithdrawUiState> = stateFlow.asStateFlow()
    /**
     * A BUFFERED channel lets send return at once until the buffer fills, and receiveAsFlow gives
     * each event to only one collector.
     */
    val eventChannel = Channel<Any>(Channel.BUFFERED)
    val events: Flow<Any> = eventChannel.receiveAsFlow()

    /**
     * Holds the running load, so startLoad and onCleared can cancel it.
     */
    var loadJob: Job? = null
    /**
     * An extra gate in canSubmitState: while it is false, submit stays disabled whatever the rest
     * of the state says.
     */
    var canSubmit = false

    init {
        // When neither submit flag was saved as true, only the overlay, fast payout and uncertain
        // flags are restored, and a missing value becomes false.
        if (savedState.get("withdraw_is_submitting") != true && savedState.get("withdraw_show_submit_progress") != true) {
            stateFlow.update {
                it.copy(
                    showSuccessOverlay = savedState.get("withdraw_show_success_overlay") as Boolean? ?: false,
                    successFastPayout = savedState.get("withdraw_success_fast_payout") as Boolean? ?: false,
                    awaitingBalanceAfterUncertainSubmit = savedState.get("withdraw_awaiting_balance_uncertain") as Boolean? ?: false,
                )
            }
        } else {
            // A submit was interrupted: its outcome is unknown until the balance is reloaded
            stateFlow.update { current ->
                val next = current.copy(
                    amountInput = "",
                    submitEnabled = false,
                    isSubmitting = false,
                    showSubmitProgress = false,
                    showSuccessOverlay = false,
                    successFastPayout = false,
                    awaitingBalanceAfterUncertainSubmit = true,
                )
                // Writes to savedState only when one of the five persisted flags changed, so edits
                // that touch only other fields cost no writes.
                if (next.isSubmitting != current.isSubmitting ||
                    next.showSubmitProgress != current.showSubmitProgress ||
                    next.showSuccessOverlay != current.showSuccessOverlay ||
                    next.successFastPayout != current.successFastPayout ||
                    next.awaitingBalanceAfterUncertainSubmit != current.awaitingBalanceAfterUncertainSubmit
                ) {
                    persistState(next)
                }
                next
            }
            // The restore task is launched alongside the normal load that follows.
            viewModelScope.launch(block = WithdrawRestoreTask(this, null, 7))
        }
        // Runs on both branches, so every new view model loads without resetting the balance
        // display.
        startLoad(reset = false)
    }

    override fun onCleared() {
        loadJob?.cancel()
    }

    /**
     * Keeps only active funding sources and reads the saved selection on the actions dispatcher.
     * It keeps that source if it is still active, else falls back to the first active one, then
     * saves the choice or clears it when none remain. For example, with A active, B inactive and
     * saved id B, A is selected.
     */
    suspend fun applySelection(
        data: WithdrawalOptions,
        errorText: String?,
        errorResId: Int?,
        isReset: Boolean,
        isRefresh: Boolean,
    ) {
        val activeSources = data.fundingSources.filter { it.active }
        val savedId = withContext(actions.dispatcher, FundingSourceReadBlock(actions, null, 4))
        val selectedId = activeSources.firstOrNull { it.fundingSourceId == savedId }?.fundingSourceId
            ?: activeSources.firstOrNull()?.fundingSourceId
        if (selectedId != null) {
            withContext(actions.dispatcher, FundingSourceWriteBlock(actions, selectedId, null, 2))
        } else {
            actions.clearSelection()
        }
        val fastPayout = data.fee
        val fastPayoutEnabled = fastPayout != null && fastPayout.minAmount > 0.0

        stateFlow.update { current ->
            val selectedMin = data.minAmount.takeIf { it > 0.0 } ?: 1.0
            val selectedMax = data.maxAmount.takeIf { it > 0.0 } ?: 1000.0
            val selectedFee = fastPayout?.fee?.takeIf { it >= 0.0 } ?: 0.0
            // Without a fast payout minimum, place it above the maximum amount
            val selectedFastMin = fastPayout?.minAmount?.takeIf { it > 0.0 } ?: (selectedMax + 1.0)
            val selected = current.copy(
                isLoading = false,
                balanceLabel = if (isReset) "" else errorText ?: current.balanceLabel,
                balanceErrorRes = if (isReset) null else errorResId,
                fundingSources = activeSources,
                selectedFundingSourceId = selectedId,
                methodsExpanded = if (isRefresh) current.methodsExpanded else false,
                showMethodShimmer = false,
                showBalanceShimmer = isReset,
                minAmount = selectedMin,
                maxAmount = selectedMax,
                fastPayoutFee = selectedFee,
                fastPayoutMin = selectedFastMin,
                fastPayoutAvailable = fastPayout != null && fastPayout.available,
                fastPayoutInPercent = fastPayout?.isPercentage ?: false,
                awaitingBalanceAfterUncertainSubmit = current.awaitingBalanceAfterUncertainSubmit && (isReset || errorText == null),
            )
            // Validity is rechecked against the new limits, so an amount of 800 turns invalid if
            // the max drops to 500. submitEnabled is then computed from the validated copy,
            // because canSubmitState reads amountInputValid.
            val amountInputValid = validateAmount(selected.amountInput, selectedMin, selectedMax) is AmountValid
            val validated = selected.copy(amountInputValid = amountInputValid)
            val next = validated.copy(submitEnabled = canSubmitState(validated))
            if (next.isSubmitting != current.isSubmitting ||
                next.showSubmitProgress != current.showSubmitProgress ||
                next.showSuccessOverlay != current.showSuccessOverlay ||
                next.successFastPayout != current.successFastPayout ||
                next.awaitingBalanceAfterUncertainSubmit != current.awaitingBalanceAfterUncertainSubmit
            ) {
                persistState(next)
            }
            next
        }
    }

    /**
     * Submit needs all five conditions at once: no submit in flight, no unresolved uncertain
     * submit, the canSubmit gate, a selected source and a valid amount.
     */
    fun canSubmitState(state: WithdrawUiState): Boolean {
        return !state.isSubmitting &&
                !state.awaitingBalanceAfterUncertainSubmit &&
                canSubmit &&
                state.selectedFundingSourceId != null &&
                state.amountInputValid
    }

    /**
     * Hides the success overlay and persists the change only if the overlay was showing.
     */
    fun dismissOverlays() {
        stateFlow.update { current ->
            val next = current.copy(
                showSuccessOverlay = false,
            )
            if (next.isSubmitting != current.isSubmitting ||
                next.showSubmitProgress != current.showSubmitProgress ||
                next.showSuccessOverlay != current.showSuccessOverlay ||
                next.successFastPayout != current.successFastPayout ||
                next.awaitingBalanceAfterUncertainSubmit != current.awaitingBalanceAfterUncertainSubmit
            ) {
                persistState(next)
            }
            next
        }
    }

    /**
     * Neither field is a persisted flag, so no savedState write is needed here.
     */
    fun finishLoading() {
        stateFlow.update {
            it.copy(
                isLoading = false,
                showBalanceShimmer = false,
            )
        }
    }

    /**
     * Clears the amount and sets the uncertain flag, which blocks submit through canSubmitState.
     * It then persists, tells the UI, and reloads so the new balance can settle the outcome. send
     * suspends if the event buffer is full.
     */
    suspend fun onSubmitUncertain() {
        stateFlow.update { current ->
            val next = current.copy(
                amountInput = "",
                submitEnabled = false,
                awaitingBalanceAfterUncertainSubmit = true,
            )
            if (next.isSubmitting != current.isSubmitting ||
                next.showSubmitProgress != current.showSubmitProgress ||
                next.showSuccessOverlay != current.showSuccessOverlay ||
                next.successFastPayout != current.successFastPayout ||
                next.awaitingBalanceAfterUncertainSubmit != current.awaitingBalanceAfterUncertainSubmit
            ) {
                persistState(next)
            }
            next
        }
        eventChannel.send(WithdrawEvent.RequestUncertain)
        startLoad(reset = false)
    }

    /**
     * Cancelling first means that only the newest load can update the state.
     */
    fun startLoad(reset: Boolean) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch(block = WithdrawLoadTask(this, reset, null))
    }

    fun showBankCount() {
        // The count is read when the call is made, before the task launches.
        val count = stateFlow.value.fundingSources.size
        viewModelScope.launch(block = BankCountTask(count, this, null))
    }

    /**
     * Writes each flag under the key that init reads back; put takes the value first and the key
     * second.
     */
    fun persistState(state: WithdrawUiState) {
        savedState.put(state.isSubmitting, "withdraw_is_submitting")
        savedState.put(state.showSubmitProgress, "withdraw_show_submit_progress")
        savedState.put(state.showSuccessOverlay, "withdraw_show_success_overlay")
        savedState.put(state.successFastPayout, "withdraw_success_fast_payout")
        savedState.put(state.awaitingBalanceAfterUncertainSubmit, "withdraw_awaiting_balance_uncertain")
    }

    /**
     * Only changes the UI state; the expanded flag is not persisted.
     */
    fun toggleMethodsExpanded() {
        stateFlow.update {
            it.copy(methodsExpanded = !it.methodsExpanded)
        }
    }
}
