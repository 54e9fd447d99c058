/*
 * Runs a bottom sheet for editing daily, weekly and monthly limit amounts. onCreateView looks up
 * each required view and builds a FragmentBinding, onViewCreated attaches click, text and focus
 * listeners, and a view-lifecycle coroutine passes each collected view model state to renderState.
 * renderState recomputes the daily title, the weekly and monthly messages and every field
 * highlight from the state together with the text currently in the fields, so clearField and
 * showInitialErrors call it directly after changing things the state does not carry. The
 * validationShown flag, read by renderState and shouldHighlightField, widens which fields are
 * marked, and onDestroyView resets it along with the binding and dialogs.
 */
package com.dramenix.gameservices.feature.responsiblegaming.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.google.android.material.button.MaterialButton
import com.dramenix.gameservices.R

import kotlinx.coroutines.launch

import unnamed.AmountChangeHandler
import unnamed.AmountHolder
import unnamed.AppDialog
import unnamed.AppHelper
import unnamed.BaseBottomSheetFragment
import unnamed.BindingErrors
import unnamed.ClearButtonWatcher
import unnamed.CountHolder
import unnamed.EditLimitUiState
import unnamed.FieldClickListener
import unnamed.FlagHolder
import unnamed.FocusChangeListener
import unnamed.FragmentBinding
import unnamed.LimitKind
import unnamed.LimitUpdate
import unnamed.SectionBinding
import unnamed.ValidationWatcher
import unnamed.ViewFinder
import unnamed.WithdrawalLimitsViewModel

class EditLimitBottomSheetFragment : BaseBottomSheetFragment() {

    val viewModel: WithdrawalLimitsViewModel by viewModels()

    /**
     * Non-null only between a successful onCreateView and onDestroyView; binding throws outside
     * that window, so listeners and renderState must only run while the view exists.
     */
    var _binding: FragmentBinding? = null
    val binding get() = requireNotNull(_binding)

    /**
     * Each dialog reference is dismissed and set back to null in onDestroyView so none outlives
     * the view it belongs to.
     */
    var dailyDialog: AppDialog? = null
    var weeklyDialog: AppDialog? = null
    var monthlyDialog: AppDialog? = null

    /**
     * Set back to false in onDestroyView together with validationShown, so a recreated view starts
     * without it.
     */
    var wasReset = false

    // Once set, errors are also shown for fields the user has not filled in
    var validationShown = false

    // -- View binding --

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.bottom_sheet_edit_limit, container, false)
        // missingId always holds the id being looked up next, so when any lookup returns null and
        // leaves the bind block the failure message names exactly that view.
        var missingId = R.id.cancelButton
        run bind@{
            val cancelButton = ViewFinder.findChildViewById(R.id.cancelButton, view) as MaterialButton?
                ?: return@bind
            missingId = R.id.dailyAmountField
            val dailyAmountView = ViewFinder.findChildViewById(R.id.dailyAmountField, view) ?: return@bind
            // The amount fields are included layouts, so the found view is wrapped in its own
            // SectionBinding rather than cast.
            val dailyAmountField = SectionBinding.bindAmountField(dailyAmountView)
            missingId = R.id.dailyInfo
            val dailyInfo = ViewFinder.findChildViewById(R.id.dailyInfo, view) as TextView? ?: return@bind
            missingId = R.id.editLimitSheetContent
            val editLimitSheetContent = ViewFinder.findChildViewById(R.id.editLimitSheetContent, view) as LinearLayout?
                ?: return@bind
            missingId = R.id.monthlyAmountField
            val monthlyAmountView = ViewFinder.findChildViewById(R.id.monthlyAmountField, view) ?: return@bind
            val monthlyAmountField = SectionBinding.bindAmountField(monthlyAmountView)
            missingId = R.id.monthlyInfo
            val monthlyInfo = ViewFinder.findChildViewById(R.id.monthlyInfo, view) as TextView? ?: return@bind
            missingId = R.id.saveButton
            val saveButton = ViewFinder.findChildViewById(R.id.saveButton, view) as MaterialButton?
                ?: return@bind
            missingId = R.id.title
            val title = ViewFinder.findChildViewById(R.id.title, view) as TextView? ?: return@bind
            missingId = R.id.weeklyAmountField
            val weeklyAmountView = ViewFinder.findChildViewById(R.id.weeklyAmountField, view) ?: return@bind
            val weeklyAmountField = SectionBinding.bindAmountField(weeklyAmountView)
            missingId = R.id.weeklyInfo
            val weeklyInfo = ViewFinder.findChildViewById(R.id.weeklyInfo, view) as TextView? ?: return@bind
            _binding = FragmentBinding(
                view as NestedScrollView, cancelButton, dailyAmountField, dailyInfo, editLimitSheetContent,
                monthlyAmountField, monthlyInfo, saveButton, title, weeklyAmountField, weeklyInfo,
            )
            // Only reached when every lookup succeeded; any failed lookup jumps past this return
            // to the failure path below.
            return binding.root as NestedScrollView
        }
        // Reports the first missing view by its resource name; null is returned only if
        // BindingErrors.fail does not throw.
        BindingErrors.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    override fun onDestroyView() {
        // also is called on the nullable result of the safe call, so the reference is cleared
        // whether or not a dialog existed.
        dailyDialog?.dismiss().also { dailyDialog = null }
        weeklyDialog?.dismiss().also { weeklyDialog = null }
        monthlyDialog?.dismiss().also { monthlyDialog = null }
        super.onDestroyView()
        _binding = null
        // Resetting the flags after the view is gone means a view recreated from the back stack
        // shows errors only for filled fields again.
        wasReset = false
        validationShown = false
    }

    // -- Click Handlers --

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding.cancelButton as MaterialButton).setOnClickListener(FieldClickListener(this, 0))
        (binding.saveButton as MaterialButton).setOnClickListener(FieldClickListener(this, 1))
        (binding.editLimitSheetContent as LinearLayout).setOnClickListener(FieldClickListener(this, 2))

        // The daily field gets no clear button, so null is passed and only the weekly and monthly
        // fields can be cleared by the user.
        bindTextField(
            (binding.dailyAmountField as SectionBinding).primaryView as AppCompatEditText,
            null,
            AmountChangeHandler(this, 0),
        )

        bindTextField(
            (binding.weeklyAmountField as SectionBinding).primaryView as AppCompatEditText,
            (binding.weeklyAmountField as SectionBinding).secondaryView as ImageButton,
            AmountChangeHandler(this, 1),
        )

        bindTextField(
            (binding.monthlyAmountField as SectionBinding).primaryView as AppCompatEditText,
            (binding.monthlyAmountField as SectionBinding).secondaryView as ImageButton,
            AmountChangeHandler(this, 2),
        )

        ((binding.weeklyAmountField as SectionBinding).secondaryView as ImageButton)
            .setOnClickListener(FieldClickListener(this, 3))
        ((binding.monthlyAmountField as SectionBinding).secondaryView as ImageButton)
            .setOnClickListener(FieldClickListener(this, 4))

        // ==== Expansion Touch Dekat Tangan Label ====

        (binding.weeklyAmountField as SectionBinding).apply {
            // Replaces only the right padding with the touch-target size, keeping the other three
            // paddings, which widens the tappable area of the weekly label.
            val touchSize = resources.getDimensionPixelSize(R.dimen.size_touch_target)
            val label = labelView as LinearLayout
            label.setPadding(
                label.paddingLeft, label.paddingTop, touchSize, label.paddingBottom,
            )
        }
        (binding.monthlyAmountField as SectionBinding).apply {
            // Same right-padding change as the weekly label, applied to the monthly label.
            val touchSize = resources.getDimensionPixelSize(R.dimen.size_touch_target)
            val label = labelView as LinearLayout
            label.setPadding(
                label.paddingLeft, label.paddingTop, touchSize, label.paddingBottom,
            )
        }

        // -- State Observers --

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarted when it
            // returns, so renderState never runs on a stopped view; scoping it to
            // viewLifecycleOwner ends it before the binding is cleared.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.flow.collect { state ->
                    renderState(state)
                }
            }
        }
    }

    // -- Helpers --

    fun bindTextField(
        focusedField: AppCompatEditText,
        secondaryField: ImageButton?,
        onChanged: Function1<*, *>,
    ) {
        // Each call creates fresh holders, so every field keeps its own watcher state; the amount
        // holder starts with an empty string rather than a parsed value.
        val amountHolder = AmountHolder(0)
        amountHolder.value = ""
        val countHolder = CountHolder(0)
        val flagHolder = FlagHolder(0)

        // The validation watcher is added before the clear-button watcher, so on each text change
        // it runs first.
        focusedField.addTextChangedListener(
            ValidationWatcher(flagHolder, amountHolder, countHolder, focusedField, onChanged),
        )
        focusedField.addTextChangedListener(
            ClearButtonWatcher(this, focusedField, secondaryField, 0),
        )
        // The same focus listener serves all three fields; which field it handles comes from the
        // focusedField argument.
        focusedField.setOnFocusChangeListener(
            FocusChangeListener(this, focusedField, 1),
        )
    }

    /**
     * Shows one message under a weekly or monthly field, chosen in priority order: blocked, then
     * too low, then hidden.
     */
    fun showLimitMessage(
        message: TextView,
        isReset: Boolean,
        isBlocked: Boolean,
        isTooLow: Boolean,
        minimumAmount: Double,
        blockedUntilLabel: String,
        errorColor: Int,
    ) {
        // Blocked wins even for a cleared field; when blockedUntilLabel is empty the unknown-date
        // text is used instead of the dated one.
        if (isBlocked) {
            val isEmpty = blockedUntilLabel.isEmpty()
            message.text = if (isEmpty) {
                getString(R.string.can_only_be_lowered_unknown_date)
            } else getString(
                R.string.can_only_be_lowered_until, blockedUntilLabel,
            )
            message.setTextColor(errorColor)
            message.visibility = View.VISIBLE
        } else if (isTooLow && !isReset) {
            message.text = getString(R.string.must_be_above, minimumAmount)
            message.setTextColor(errorColor)
            message.visibility = View.VISIBLE
        } else {
            message.visibility = View.GONE
        }
    }

    /**
     * Moving focus to the sheet content and hiding the keyboard happen before the text is
     * replaced, so the focus listener sees the field as unfocused when the placeholder arrives.
     */
    fun clearField(field: AppCompatEditText, secondaryField: ImageButton) {
        field.clearFocus()
        (binding.editLimitSheetContent as LinearLayout).requestFocus()
        context?.getSystemService(InputMethodManager::class.java)
            ?.hideSoftInputFromWindow(field.windowToken, 0)
        field.setText(EMPTY_LIMIT_VALUE)
        secondaryField.visibility = View.GONE
        // Only weekly and monthly push a zero amount to the view model; a daily field matches
        // neither branch and leaves the stored limit unchanged.
        when (field) {
            (binding.weeklyAmountField as SectionBinding).primaryView -> viewModel.updateLimits(
                LimitUpdate(0.0, 1),
            )

            (binding.monthlyAmountField as SectionBinding).primaryView -> viewModel.updateLimits(
                LimitUpdate(0.0, 2),
            )
        }
        // Re-renders at once from the current state value, because the highlight and messages also
        // depend on the new placeholder text in the field.
        renderState(viewModel.state.flow.value)
    }

    fun shouldHighlightField(
        isBlocked: Boolean, isTooLow: Boolean, isReset: Boolean, field: AppCompatEditText,
    ): Boolean {
        // A field counts as filled only when its trimmed text is non-empty, is not the placeholder
        // and has at least one digit: " 50 " is filled, while "- -" or "$" is not.
        val hasValue = field.text?.toString()?.trim()
            ?.takeIf { it.isNotEmpty() && it != EMPTY_LIMIT_VALUE }
            ?.any { it.isDigit() } == true
        // Blocked always highlights; too low highlights a filled field at once, and an empty field
        // only after validationShown, and never when the field was cleared.
        return when {
            isBlocked -> true
            isTooLow && hasValue -> true
            validationShown && isTooLow && !isReset -> true
            else -> false
        }
    }

    /**
     * Idempotent: the first call turns on validationShown and re-renders, and later calls return
     * without redrawing.
     */
    fun showInitialErrors() {
        if (validationShown) return
        validationShown = true
        renderState(viewModel.state.flow.value)
    }

    /**
     * Shows the clear button only on the field that has focus; passing the daily field hides both
     * buttons.
     */
    fun updateClearButtons(focusedField: AppCompatEditText) {
        ((binding.weeklyAmountField as SectionBinding).secondaryView as ImageButton).visibility =
            if (focusedField == (binding.weeklyAmountField as SectionBinding).primaryView) View.VISIBLE else View.GONE
        ((binding.monthlyAmountField as SectionBinding).secondaryView as ImageButton).visibility =
            if (focusedField == (binding.monthlyAmountField as SectionBinding).primaryView) View.VISIBLE else View.GONE
    }

    fun renderState(state: EditLimitUiState) {
        val errorColor = requireContext().getColor(R.color.error)
        val hintColor = requireContext().getColor(R.color.text_secondary)

        // Truncated for the range text, so a cap of 2500.75 is shown as 2500.
        val defaultDailyCap = state.defaultDailyCap.toInt()

        val dailyField = (binding.dailyAmountField as SectionBinding).primaryView as AppCompatEditText
        val isDailyReset = isAmountCleared(dailyField, state.daily)
        val dailyValidationState = state.validation
        // Title text in priority order: blocked message, then the mandatory text for a cleared
        // daily field, then the allowed range for the limit kind.
        val dailyTitleMessage = when {
            dailyValidationState.dailyBlocked -> {
                val isEmpty = state.blockedUntilLabel.isEmpty()
                if (isEmpty) {
                    getString(
                        R.string.can_only_be_lowered_unknown_date,
                    )
                } else getString(
                    R.string.can_only_be_lowered_until, state.blockedUntilLabel,
                )
            }

            isDailyReset -> getString(R.string.mandatory)
            else -> when (state.kind) {
                LimitKind.DEPOSIT -> getString(R.string.limit_daily_range_deposit, defaultDailyCap)
                LimitKind.WITHDRAWAL -> getString(
                    R.string.limit_daily_range_spend,
                    defaultDailyCap,
                )
            }
        }
        (binding.title as TextView).text = dailyTitleMessage
        (binding.title as TextView).setTextColor(
            if (dailyValidationState.dailyBlocked || isDailyReset || dailyValidationState.dailyMinimum) {
                errorColor
            } else hintColor,
        )
        (binding.title as TextView).visibility = View.VISIBLE

        // The daily field also stays highlighted after validation when it was cleared
        val dailyHasValue = dailyField.text?.toString()?.trim()
            ?.takeIf { it.isNotEmpty() && it != EMPTY_LIMIT_VALUE }
            ?.any { it.isDigit() } == true
        ((binding.dailyAmountField as SectionBinding).iconView as FrameLayout).isActivated =
            dailyValidationState.dailyBlocked ||
                (dailyHasValue && dailyValidationState.dailyMinimum) ||
                (validationShown && (isDailyReset || dailyValidationState.dailyMinimum))

        // Weekly Limit:
        val weeklyField = (binding.weeklyAmountField as SectionBinding).primaryView as AppCompatEditText
        // minimumAmount is never below 1: a daily of 0 gives 1.0, a daily of 20 gives 20.
        val isWeeklyReset = isAmountCleared(weeklyField, state.weekly)
        showLimitMessage(
            message = binding.weeklyInfo as TextView,
            isReset = isWeeklyReset,
            isBlocked = dailyValidationState.weeklyBlocked,
            isTooLow = dailyValidationState.weeklyMinimum,
            minimumAmount = maxOf(state.daily, 1.0),
            blockedUntilLabel = state.blockedUntilLabel,
            errorColor = errorColor,
        )
        ((binding.weeklyAmountField as SectionBinding).iconView as FrameLayout).isActivated = shouldHighlightField(
            isBlocked = dailyValidationState.weeklyBlocked,
            isTooLow = dailyValidationState.weeklyMinimum,
            isReset = isWeeklyReset,
            field = weeklyField,
        )

        // Monthly Limit:
        val monthlyField = (binding.monthlyAmountField as SectionBinding).primaryView as AppCompatEditText
        val isMonthlyReset = isAmountCleared(monthlyField, state.monthly)
        // The monthly minimum follows weekly when it is set: weekly 200 gives 200, while weekly 0
        // with daily 50 falls back to 50, and with daily 0 to 1.0.
        val monthlyMinimumBase = when {
            state.weekly > 0.0 -> state.weekly
            else -> maxOf(state.daily, 1.0)
        }
        showLimitMessage(
            message = binding.monthlyInfo as TextView,
            isReset = isMonthlyReset,
            isBlocked = dailyValidationState.monthlyBlocked,
            isTooLow = dailyValidationState.monthlyMinimum,
            minimumAmount = monthlyMinimumBase,
            blockedUntilLabel = state.blockedUntilLabel,
            errorColor = errorColor,
        )
        ((binding.monthlyAmountField as SectionBinding).iconView as FrameLayout).isActivated = shouldHighlightField(
            isBlocked = dailyValidationState.monthlyBlocked,
            isTooLow = dailyValidationState.monthlyMinimum,
            isReset = isMonthlyReset,
            field = monthlyField,
        )
    }

    companion object {
        // Text shown in an amount field that has been cleared
        private const val EMPTY_LIMIT_VALUE = "- -"

        @JvmStatic
        fun isAmountCleared(text: AppCompatEditText, amount: Double): Boolean =
            text.text?.toString() == EMPTY_LIMIT_VALUE ||
                (amount <= 0.0 && AppHelper.parseNumber(text.text?.toString() ?: "") < 0.0)
    }
}
