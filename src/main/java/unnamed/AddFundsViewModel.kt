/*
 * Drives an add-funds form. It holds the entered amount, the selected preset chip and the chosen
 * promotion, and publishes them as one immutable UI snapshot through a state flow, with a separate
 * event flow beside it. Init restores earlier values from the saved-state store and launches
 * coroutines. Text edits, chip taps and promotion changes each update the private fields, rewrite
 * the snapshot in a compare-and-set loop, then call saveState, which persists the form and
 * recomputes the promotion status. Chip ids are preset amounts in cents, and -100 marks custom
 * entry.
 */
package unnamed

import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.flow.update

internal class AddFundsViewModel(
    private val savedStateHandle: RemoteConfig,
    private val owner: BalanceSource,
    private val repository: SyncRepository,
    private val logger: MessageState,
    private val resources: GateFlow?,
    private val navigator: Navigator,
    private val analytics: Analytics,
    private val config: CrossSellTracker,
) : ViewModelBase() {

    private val state = CoroutineBuilders.mutableStateFlow(
        AddFundsUiState(
            true,
            null,
            EmptyAnnotations,
            null,
            "",
            false,
            CoroutineExceptionHelper.formatCurrency(0.0),
            false,
            EmptyAnnotations,
            null,
            PromotionStatus.Hidden,
            null,
            false
        )
    )
    val stateFlow: ContactSupportFlows<*> = ContactSupportFlows(state)
    private val events = ErrorCodes.create(-2, 6, null)
    val eventFlow: ContactSupportStateFlow = ActionWrapper.asFlow(events)
    /**
     * Holds the deposit limits and chip presets; methods that need min, max or chips return early
     * while this is null.
     */
    private var limits: PaymentConfig? = null

    // Track current amount
    private var amount: Double = 0.0

    // Track current chip
    private var selectedChipId: Int? = null

    // Current promotions
    private var promotions: List<PromotionData> = EmptyAnnotations

    // What the player picked
    private var selectedPromoId: Int? = null

    // Prevent setting amount again
    private var promoPending: Boolean = false
    /**
     * Added to the entered amount in the maximum-deposit check of validateAmount.
     */
    private var fundedTotal = 0.0
    private var collectJob: JobRef? = null
    private var observeJob: JobRef? = null
    private var updateJob: JobRef? = null
    /**
     * When true, onPromosChanged drops a selected promotion id that is missing from the current
     * list.
     */
    private var autoClearPromo: Boolean = false

    init {
        // Prefill from SavedStateHandle, restore prior selections
        val store: NotificationPermissionBinding = savedStateHandle.store
        val empty = EmptyAnnotations

        amount = savedStateHandle.get("add_funds_amount") as Double? ?: 0.0
        selectedChipId = savedStateHandle.get("add_funds_selected_chip_id") as Int?
        promotions = empty
        // An explicitly saved promotion selection takes precedence; otherwise the promoId argument
        // is used, with -1 meaning no promotion.
        selectedPromoId = when {
            store.valueMap.containsKey("add_funds_selected_promotion_id") ->
                savedStateHandle.get("add_funds_selected_promotion_id") as Int?
            else -> (savedStateHandle.get("promoId") as Int?).takeIf { it != -1 }
        }
        // A promotion that came from the argument rather than a saved selection still needs its
        // qualifying amount applied, which onPromosChanged does once promotions and limits are
        // present.
        promoPending = !store.valueMap.containsKey("add_funds_selected_promotion_id") && selectedPromoId != null

        // Prefill with entered amount
        savedStateHandle.get("add_funds_amount").let { arg ->
            if (arg != null) {
                amount = arg as Double
                // Restores the field text exactly as it was saved, and formats the amount only
                // when no text was saved.
                state.update {
                    it.copy(
                        selectedChipId = savedStateHandle.get("add_funds_selected_chip_id") as Int?,
                        amountFieldText = savedStateHandle.get("add_funds_amount_field_text") as String?
                            ?: formatAmount(arg, false),
                        isManualAmountEntry =
                            savedStateHandle.get("add_funds_manual_entry") as Boolean? ?: false,
                        isProceedEnabled = amount > 0.0
                    )
                }
            }
        }

        CoroutineBuilders.launch(CoroutineDelay.viewModelScope(this), null, MultiStepCoroutine(this, null, 0), 3)

        updateJob?.cancel(null)
        updateJob = CoroutineBuilders.launch(CoroutineDelay.viewModelScope(this), null, PromoCoroutine(this, null, 1), 3)

        CoroutineBuilders.launch(CoroutineDelay.viewModelScope(this), null, PromoCoroutine(this, null, 0), 3)
    }

    /**
     * With restoreSaved, saved field text wins. Otherwise zero or negative gives an empty string,
     * whole values within 0.001 drop the decimals, and other values use two decimals, e.g. 12.5
     * becomes $12.50.
     */
    fun formatAmount(value: Double, restoreSaved: Boolean): String {
        return if (restoreSaved) {
            savedStateHandle.get("add_funds_amount_field_text") as String? ?: if (value <= 0.0) ""
            else if (abs(value - value.toLong()) < 0.001) HashUtils.withPrefix(value.toLong(), "$")
            else String.format(Locale.US, "$%.2f", value)
        } else {
            if (value <= 0.0) ""
            else if (abs(value - value.toLong()) < 0.001) HashUtils.withPrefix(value.toLong(), "$")
            else String.format(Locale.US, "$%.2f", value)
        }
    }

    /**
     * Returns the selected promotion's id only once value reaches its qualifying amount, within
     * 0.001; e.g. a qualifying amount of 50.0 accepts 49.9995 but not 49.99.
     */
    fun qualifyingPromoId(value: Double): Int? {
        val promo = promotions.find { it.id == selectedPromoId }
        return if (promo != null && value >= promo.qualifyingAmount - 0.001) promo.id else null
    }

    /**
     * A chip id is the preset amount in cents, rounded with rint, so a 25.0 preset gives 2500.
     */
    fun chipIdForPreset(paymentConfig: PaymentConfig, value: Double, restoreSaved: Boolean): Int? {
        return if (restoreSaved) savedStateHandle.get("add_funds_selected_chip_id") as Int?
        else paymentConfig.chipAmounts.find { amountsEqual(it, value) }?.let { Math.rint(it * 100.0).toInt() }
    }

    fun onAmountTextChanged(sequence: CharSequence?) {
        val text = sequence?.toString() ?: ""
        // Parse text into a double or 0.0

        val parsed = if (sequence.isNullOrBlank()) 0.0 else {
            // Strips $ and commas before parsing, so "$1,250.50" becomes 1250.5; blank text, a
            // lone "." or unparsable text counts as 0.0.
            sequence.toString().replace("$", "").replace(",", "").trim().toString()
                .takeIf { it.isNotEmpty() && it != "." }?.toDoubleOrNull() ?: 0.0
        }

        amount = parsed
        val paymentConfig = limits
        // Gives the preset chip's id, -100 for a custom amount, or null for zero.
        val chipId = chipIdForAmount(parsed, paymentConfig)

        state.update { current ->
            val manual = current.isManualAmountEntry
            when {
                parsed > 0.0 -> {
                    val formattedAmount = when {
                        // In manual entry the user's text is kept and only gains a leading $, so
                        // typing 12.5 shows "$12.5" rather than being reformatted.
                        manual -> when {
                            text.isEmpty() -> ""
                            text.startsWith("$") -> text
                            else -> "$".plus(text)
                        }
                        parsed <= 0.0 -> ""
                        else -> if (abs(parsed - parsed.toLong()) < 0.001)
                            HashUtils.withPrefix(parsed.toLong(), "$")
                        else
                            String.format(Locale.US, "$%.2f", parsed)
                    }
                    current.copy(
                        selectedChipId = chipId,
                        amountFieldText = formattedAmount,
                        isManualAmountEntry = manual,
                        totalDueDisplay = CoroutineExceptionHelper.formatCurrency(parsed),
                        isProceedEnabled = paymentConfig != null
                    )
                }
                else -> {
                    // For a zero amount, a non-manual form clears the chip, while a manual form
                    // keeps the custom chip or the chip the snapshot already held.
                    val id = when {
                        !manual -> null
                        selectedChipId != null && selectedChipId == -100 -> -100
                        else -> current.selectedChipId
                    }
                    current.copy(
                        selectedChipId = id,
                        amountFieldText = text,
                        totalDueDisplay = CoroutineExceptionHelper.formatCurrency(parsed),
                        isProceedEnabled = false
                    )
                }
            }
        }
        saveState()
    }

    /**
     * Picks one of four launched coroutines: zero amount, below the minimum, above the maximum
     * once fundedTotal is added, or valid.
     */
    fun validateAmount() {
        // If config hasn't loaded yet
        val paymentConfig = limits ?: return

        // Nothing selected.
        val value = amount
        if (value == 0.0) {
            CoroutineBuilders.launch(CoroutineDelay.viewModelScope(this), null, PromoCoroutine(this, null, 2), 3)
            return
        }

        // Min check.

        when {
            value < paymentConfig.minDepositAmount -> {
                CoroutineBuilders.launch(CoroutineDelay.viewModelScope(this), null, ShortfallCoroutine(this, paymentConfig, null, 0), 3)
            }
            // E.g. with fundedTotal 400, a value of 150 and a maximum of 500, this branch is taken
            // even though 150 alone is within the limits.
            fundedTotal + value > paymentConfig.maxDepositAmount -> {
                // Max check.
                CoroutineBuilders.launch(CoroutineDelay.viewModelScope(this), null, ShortfallCoroutine(this, paymentConfig, null, 1), 3)
            }
            else -> {
                // Valid
                CoroutineBuilders.launch(CoroutineDelay.viewModelScope(this), null, ApplyCoroutine(this, null, 1), 3)
            }
        }
    }

    // Select a preset chip or the custom amount entry

    fun selectChip(chipId: Int, chipAmount: Double?, track: Boolean) {
        // Custom amount chip id
        val customId: Int? = -100
        val tracker = analytics
        val flow = state
        // Custom pick

        if (chipId == -100) {
            if (track) {
                tracker.logEvent("deposit_amount_other", "fund_account", null)
            }
            val previousChip = flow.value.selectedChipId
            // Only switching to custom from another chip or from none clears the amount and the
            // field; tapping custom again while already custom keeps what was typed.
            val reset: Int = if (previousChip == null || previousChip != -100) 1 else 0
            selectedChipId = customId
            if (reset != 0) amount = 0.0
            var value: AddFundsUiState
            var updated: AddFundsUiState
            // Retries until compareAndSet succeeds, so concurrent changes to other snapshot fields
            // are not overwritten.
            do {
                value = flow.value
                val text: String = if (reset != 0) "" else value.amountFieldText
                val totalDue = CoroutineExceptionHelper.formatCurrency(amount)
                val enabled = amount > 0.0
                updated = value.copy(
                    selectedChipId = customId,
                    amountFieldText = text,
                    isManualAmountEntry = true,
                    totalDueDisplay = totalDue,
                    isProceedEnabled = enabled
                )
            } while (!flow.compareAndSet(value, updated))
            saveState()
            return
        }
        // A preset tap that carries no amount is ignored.
        if (chipAmount == null) return
        if (track) {
            val chips = flow.value.chipAmounts
            tracker.logEvent("deposit_amount_preset", "fund_account", CoroutineDelay.mapAmounts(PresetCallback(this, chipAmount), chips))
        }
        // Choosing a preset leaves manual-entry mode and shows the formatted preset amount.
        selectedChipId = chipId
        amount = chipAmount
        var value: AddFundsUiState
        var updated: AddFundsUiState
        do {
            value = flow.value
            var text: String
            if (chipAmount > 0.0) {
                text = if (abs(chipAmount - chipAmount.toLong()) < 0.001) HashUtils.withPrefix(chipAmount.toLong(), "$")
                else String.format(Locale.US, "$%.2f", chipAmount)
            } else {
                text = ""
            }
            val formatted: String = text
            val totalDue = CoroutineExceptionHelper.formatCurrency(chipAmount)
            val enabled = chipAmount > 0.0
            updated = value.copy(
                selectedChipId = chipId,
                amountFieldText = formatted,
                isManualAmountEntry = false,
                totalDueDisplay = totalDue,
                isProceedEnabled = enabled
            )
        } while (!flow.compareAndSet(value, updated))
        saveState()
    }


    private fun updatePromoState() {
        val promo = promotions.find { it.id == selectedPromoId }

        // Hidden when no listed promotion matches, Applied when the amount reaches the qualifying
        // amount minus 0.001, otherwise NotApplied; e.g. a qualifying amount of 50 with an amount
        // of 30 gives a shortfall of 20.
        val status = when {
            promo == null -> PromotionStatus.Hidden
            amount >= promo.qualifyingAmount - 0.001 -> PromotionStatus.Applied
            else -> PromotionStatus.NotApplied
        }

        // Persisting the id here means a later restore in init reads this selection instead of the
        // promoId argument.
        savedStateHandle.set(selectedPromoId, "add_funds_selected_promotion_id")

        do {
            val value = state.value
            val updated = value.copy(
                promotions = promotions,
                selectedPromotionId = promo?.id,
                promotionStatus = status,
                promotionShortfall = when {
                    promo == null -> null
                    status == PromotionStatus.NotApplied -> {
                        PromotionShortfall(
                            promotion = promo,
                            shortfall = promo.qualifyingAmount - amount
                        )
                    }
                    else -> null
                }
            )
        } while (!state.compareAndSet(value, updated))

    }

    /**
     * Only raises the amount, so a target at or below the current amount is ignored. A target
     * below the smallest chip selects that chip, e.g. 5 with chips 10, 25 and 50 selects chip
     * 1000. A target matching a chip selects that chip; any other target becomes a custom entry.
     */
    private fun applyCustomAmount(target: Double) {
        // Custom amount chip id
        val customId: Int? = -100

        // Must have details to know the chips and calculate totals
        val paymentConfig = limits ?: return
        // Only apply when new amount is actually > existing amount

        if (target <= amount) return
        val smallest = paymentConfig.chipAmounts.minOrNull()?.toDouble()
        // Too small: chips floor instead of setting an invalid (small) amount.

        if (smallest != null && target < smallest) {
            val chipId = Math.rint(smallest * 100.0).toInt()
            selectChip(chipId, smallest, false)
            return
        }
        // Does the amount align to a predefined chip?
        val matchedChip = chipIdForAmount(target, paymentConfig)
        // Select existing chip

        if (matchedChip != null && matchedChip != -100) {
            selectChip(matchedChip, target, false)
            return
        }
        // Custom entry
        selectedChipId = customId
        amount = target
        var value: AddFundsUiState
        var text: String
        do {
            value = state.value
            text = if (target > 0.0) {
                if (abs(target - target.toLong()) < 0.001) HashUtils.withPrefix(target.toLong(), "$")
                else String.format(Locale.US, "$%.2f", target)
            } else ""
        } while (!state.compareAndSet(
                value,
                value.copy(
                    selectedChipId = customId,
                    amountFieldText = text,
                    isManualAmountEntry = true,
                    totalDueDisplay = CoroutineExceptionHelper.formatCurrency(target),
                    isProceedEnabled = true
                )
            )
        )
        saveState()
    }

    /**
     * Unlike text edits, this enables proceed only when the amount lies inside the inclusive
     * min-to-max range.
     */
    private fun refreshEnabled() {
        val paymentConfig = limits ?: return
        do {
            val value = state.value
            val current = amount
            val isProceedEnabled = current > 0.0 && current >= paymentConfig.minDepositAmount &&
                current <= paymentConfig.maxDepositAmount
        } while (!state.compareAndSet(value, value.copy(isProceedEnabled = isProceedEnabled)))
    }

    /**
     * Order matters: an auto-cleared promotion is dropped first, then a pending promotion raises
     * the amount to its qualifying amount, and only then is the promotion state recomputed.
     */
    private fun onPromosChanged() {
        val promo = promotions.find { it.id == selectedPromoId }


        if (autoClearPromo && promo == null) {
            selectedPromoId = null
            promoPending = false
        }


        if (promo != null && promoPending && limits != null) {
            // Clearing the flag first means the qualifying amount is applied only once, so later
            // edits by the user are not overridden.
            promoPending = false
            applyCustomAmount(promo.qualifyingAmount)
        }


        updatePromoState()
    }

    // Remember current form state
    private fun saveState() {
        // Chip, manual flag and text are read from the published snapshot, so callers update state
        // before calling this; the promotion status is then recomputed against the new amount.
        savedStateHandle.set(amount, "add_funds_amount")
        state.value.selectedChipId.also { savedStateHandle.set(it, "add_funds_selected_chip_id") }
        state.value.isManualAmountEntry.also { savedStateHandle.set(it, "add_funds_manual_entry") }
        state.value.amountFieldText.also { savedStateHandle.set(it, "add_funds_amount_field_text") }
        updatePromoState()

    }

    companion object {
        /**
         * The 0.001 tolerance absorbs binary rounding, so 0.1 + 0.2 compares equal to 0.3.
         */
        fun amountsEqual(a: Double, b: Double): Boolean = abs(a - b) < 0.001
        /**
         * Returns null for zero or negative amounts and a preset's cents id on a match; any other
         * amount, including when config is null, gets custom id -100.
         */
        fun chipIdForAmount(amount: Double, config: PaymentConfig?): Int? {
            if (amount <= 0.0) return null
            val matchingPreset = config?.chipAmounts?.firstOrNull { amountsEqual(it, amount) }
            return if (matchingPreset != null) {
                Math.rint(matchingPreset * 100.0).toInt()
            } else {
                -100 // custom amount chip id
            }
        }

        /**
         * Prefers the requested amount, then a 25.0 preset if one exists, then the config default.
         */
        fun defaultAmount(config: PaymentConfig, requestedAmount: Double?): Double =
            requestedAmount ?: config.chipAmounts.firstOrNull { amountsEqual(it, 25.0) }
                ?: config.defaultChipAmount
    }
}
