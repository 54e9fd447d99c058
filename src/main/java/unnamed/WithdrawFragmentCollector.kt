/*
 * Applies what a withdraw flow emits to a WithdrawFragment, with the byte kind fixed at
 * construction choosing the mode: kind 0 treats every value as a full WithdrawUiState snapshot and
 * redraws the screen, and any other kind treats it as a one-off WithdrawEvent such as a message,
 * navigation or dialog. Both modes keep their memory in fields of the fragment: the last applied
 * input, the cached maximum and every open dialog. Each emission compares against those fields, so
 * a repeated snapshot neither reopens a dialog nor resets the cursor. Equality and hashing rest
 * only on the function delegate, which names the bound fragment method that the chosen kind stands
 * for.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.dramenix.gameservices.R
import com.dramenix.gameservices.feature.wallet.ui.fragments.WithdrawFragment
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector

/**
 * One instance serves exactly one mode for its whole life. Passing a value of the other type makes
 * the cast in emit throw ClassCastException.
 */
class WithdrawFragmentCollector(
    val fragment: WithdrawFragment,
    val kind: Byte,
) : FlowCollector<Any?>, FunctionAdapter {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0.toByte() -> {
                // The comparison with fragment.selectedMethodId uses it as the last input text
                // this collector applied. The edit text is touched only when the state text really
                // changes.
                val state = value as WithdrawUiState
                val b = fragment.binding
                if (state.amountInput != fragment.selectedMethodId) {
                    val editText = b.amountInput.editText
                    // This second check skips setText when the field already shows the state's
                    // text, for example after the user typed it. This keeps the cursor where the
                    // user left it.
                    if (editText.text.toString() != state.amountInput) {
                        // paymentsReady is true only while setText and setSelection run, and it is
                        // reset to false straight after.
                        fragment.paymentsReady = true
                        editText.setText(state.amountInput)
                        // Places the cursor at the end. For an input of "25.50" the selection goes
                        // to index 5.
                        editText.setSelection(state.amountInput.length)
                        fragment.paymentsReady = false
                    }
                    fragment.selectedMethodId = state.amountInput
                }
                // fragment.amount caches the maximum last turned into a filter, so a new
                // MaxAmountFilter is built only when state.maxAmount changes. Assigning filters
                // replaces the whole array, which removes any filter set before.
                if (fragment.amount != state.maxAmount) {
                    fragment.amount = state.maxAmount
                    b.amountInput.editText.filters = arrayOf(MaxAmountFilter(state.maxAmount))
                }
                val amountError = ViewFinder.validateAmount(
                    state.amountInput,
                    state.minAmount,
                    state.maxAmount,
                )
                val c = b.amountInput.container
                val et = b.amountInput.errorText
                val cl = b.amountInput.clearIcon
                // Blank and OutOfRange give the same red border and the same "between min and max"
                // message with the clear icon hidden. Valid shows the clear icon, Idle gets a grey
                // border, and any other result gets the plain lighter border with no icon or
                // error.
                when (amountError) {
                    AmountValidity.Blank, AmountValidity.OutOfRange -> {
                        c.setBackgroundResource(R.drawable.bg_input_field_error)
                        cl.visibility = View.GONE
                        et.visibility = View.VISIBLE
                        et.text = fragment.getString(
                            R.string.withdraw_error_amount_between,
                            CoroutineExceptionHelper.formatAmount(state.minAmount),
                            CoroutineExceptionHelper.formatAmount(state.maxAmount),
                        )
                    }
                    is AmountValidity.Valid -> {
                        c.setBackgroundResource(R.drawable.bg_skill_game_stroke_lighter)
                        cl.visibility = View.VISIBLE
                        et.visibility = View.GONE
                    }
                    is AmountValidity.Idle -> {
                        c.setBackgroundResource(R.drawable.bg_skill_game_stroke_grey)
                        cl.visibility = View.GONE
                        et.visibility = View.GONE
                    }
                    else -> {
                        c.setBackgroundResource(R.drawable.bg_skill_game_stroke_lighter)
                        cl.visibility = View.GONE
                        et.visibility = View.GONE
                    }
                }
                b.loading.titleView.visibility = if (!state.showBalanceShimmer) View.VISIBLE else View.GONE
                b.loading.shimmerLayout.visibility = if (state.showBalanceShimmer) View.VISIBLE else View.GONE
                // The balance row takes taps only while an error resource is set. In that case the
                // title shows the error string instead of the label.
                b.loading.container.isClickable = state.balanceErrorRes != null
                if (state.showBalanceShimmer) {
                    b.loading.shimmerLayout.showShimmer(true)
                } else {
                    b.loading.shimmerLayout.stopShimmer()
                    b.loading.shimmerLayout.hideShimmer()
                    // Runs only once the shimmer is off. If balanceErrorRes is null, the title
                    // falls back to balanceLabel.
                    b.loading.titleView.text = state.balanceErrorRes?.let(fragment::getString) ?: state.balanceLabel
                }
                b.methodsShimmer.visibility = if (state.showMethodShimmer) View.VISIBLE else View.GONE
                if (state.showMethodShimmer) {
                    b.methodsShimmer.showShimmer(true)
                } else {
                    b.methodsShimmer.stopShimmer()
                    b.methodsShimmer.hideShimmer()
                }
                // The back callback is on only while a submit is in flight, so back presses are
                // intercepted during that time.
                fragment.backPressedCallback.isEnabled = state.isSubmitting
                // The button needs submitEnabled and no submit in progress. With submitEnabled
                // true and isSubmitting true it stays disabled.
                b.submitButton.isEnabled = state.submitEnabled && !state.isSubmitting
                val empty = state.fundingSources.isEmpty()
                // Neither the empty view nor the collapsed source row shows while the method
                // shimmer is on.
                b.emptyState.container.visibility = if (!state.showMethodShimmer && empty) View.VISIBLE else View.GONE
                // The collapsed row shows only when sources exist and the list is folded. With the
                // shimmer off, two sources and methodsExpanded true, this row is GONE and
                // methodsList below is VISIBLE.
                b.fundingSource.container.visibility =
                    if (!state.showMethodShimmer && !empty && !state.methodsExpanded) View.VISIBLE else View.GONE
                if (!empty) {
                    val selected = state.selectedFundingSource
                    // With sources but nothing selected, the title asks the user to add withdraw
                    // information and the subtitle is empty.
                    b.fundingSource.titleView.text = selected?.let(WithdrawTextFormatter::title)
                        ?: fragment.getString(R.string.withdraw_add_withdraw_information)
                    b.fundingSource.subtitleView.text = selected?.let(WithdrawTextFormatter::subtitle).orEmpty()
                    b.fundingSource.arrowIcon.rotation = if (state.methodsExpanded) 180f else 0f
                }
                // The expanded list needs at least one source. With no sources, only the empty
                // state shows even if methodsExpanded is true.
                val selectedMethods = !empty && state.methodsExpanded
                b.methodsList.visibility = if (selectedMethods) View.VISIBLE else View.GONE
                if (selectedMethods) {
                    val adapter = fragment.methodsAdapter
                    fragment.viewModel
                    adapter.submitList(
                        if (!state.methodsExpanded) {
                            emptyList()
                        } else {
                            // The list is split into two passes over fundingSources. Every source
                            // whose id equals selectedFundingSourceId is marked true, and the rest
                            // keep their original order.
                            val selectedId = state.selectedFundingSourceId
                            val selected = state.fundingSources.filter { it.id == selectedId }
                            val others = state.fundingSources.filter { it.id != selectedId }
                            // Selected source first, then the others, then the add entry.
                            buildList {
                                for (source in selected) add(FundingSourceItem(source, true))
                                for (source in others) add(FundingSourceItem(source, false))
                                add(AddFundingSourceItem)
                            }
                        },
                    )
                }
                // bankDialog holds the progress dialog across emissions. It is built once while
                // showSubmitProgress stays true, and it is dismissed and cleared the first time a
                // snapshot turns it off.
                val submitDialog = fragment.bankDialog
                if (state.showSubmitProgress) {
                    if (submitDialog == null) {
                        val ctx = fragment.requireContext()
                        val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_withdraw_add_bank_progress, null)
                        view.findViewById<TextView>(R.id.progressTitle).setText(R.string.just_sec)
                        view.findViewById<TextView>(R.id.progressMessage).setText(R.string.withdraw_submit_progress_message)
                        // Not cancelable, so the progress dialog closes only when a later snapshot
                        // clears showSubmitProgress.
                        val dialog = DialogBuilder(ctx, R.style.ThemeOverlay_JackpotGameServices_Dialog)
                            .setView(view)
                            .setCancelable(false)
                            .create()
                        dialog.show()
                        // styleDialog is applied to a dialog that is already showing.
                        CoroutineExceptionHelper.styleDialog(dialog)
                        fragment.bankDialog = dialog
                    }
                } else {
                    submitDialog?.dismiss()
                    fragment.bankDialog = null
                }
                if (state.showSuccessOverlay) {
                    // fragment.dialog guards the success overlay, so repeated snapshots with
                    // showSuccessOverlay set keep the same dialog.
                    if (fragment.dialog == null) {
                        val context = fragment.requireContext()
                        val fast = state.successFastPayout
                        // Disables the back callback first. It then navigates to the wallet
                        // through the grandparent fragment's nav controller, and if either parent
                        // is null the navigation is skipped.
                        val closePressed = {
                            fragment.viewModel.disableBackCallback()
                            fragment.parentFragment?.parentFragment?.findNavController()?.navigate(R.id.walletFragment)
                        }
                        val purchasePressed = {
                            fragment.viewModel.disableBackCallback()
                            IdBuilder.navigate(
                                R.id.purchaseHistoryFragment,
                                FragmentUtils.navController(fragment),
                                R.id.withdrawFragment,
                            )
                        }
                        val dialog = Dialog(context, R.style.ThemeOverlay_JackpotGameServices_WithdrawProcessing)
                        dialog.setContentView(R.layout.dialog_withdraw_processing)
                        dialog.setCancelable(false)
                        dialog.setCanceledOnTouchOutside(false)
                        // successFastPayout only picks which processing-days string fills the
                        // contact line and the spoken announcement.
                        val days = context.getString(
                            if (fast) R.string.withdraw_processing_days_fast else R.string.withdraw_processing_days_standard,
                        )
                        // Stretches the window to fill the screen in both directions before the
                        // dialog is shown.
                        dialog.window?.let { window ->
                            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            ActivityHelper2.setStatusBarAppearance(window, false)
                        }
                        dialog.findViewById<TextView>(R.id.processingContact)?.let { tv ->
                            tv.text = tv.context.getString(R.string.withdraw_processing_contact, days)
                            tv.setTextColor(tv.context.getColor(R.color.primary))
                        }
                        // Reads out the processing-days text for accessibility each time the
                        // dialog appears.
                        dialog.setOnShowListener {
                            dialog.findViewById<TextView>(R.id.processingContact)?.announceForAccessibility(days)
                        }
                        dialog.findViewById<android.view.View>(R.id.homeButton)?.setOnClickListener {
                            // Each button dismisses the overlay before running its action, so the
                            // dialog is closed by the time navigation starts.
                            dialog.dismiss()
                            closePressed()
                        }
                        dialog.findViewById<android.view.View>(R.id.purchaseHistoryButton)?.setOnClickListener {
                            dialog.dismiss()
                            purchasePressed()
                        }
                        dialog.show()
                        fragment.dialog = dialog
                    }
                } else {
                    // The overlay is kept while a submit is still running, even if
                    // showSuccessOverlay is false. It is removed only when both flags are false.
                    if (!state.isSubmitting) {
                        fragment.dialog?.dismiss()
                        fragment.dialog = null
                    }
                }
            }
            else -> {
                // Each dialog-producing event first dismisses the dialog stored in its own
                // fragment field and then stores the new one, so at most one dialog of each kind
                // is open.
                when (val event = value as WithdrawEvent) {
                    is WithdrawEvent.ShowMessage -> {
                        fragment.pendingDialog?.dismiss()
                        fragment.pendingDialog = ViewFactory.createDialog(
                            fragment.requireContext(),
                            DialogRequest(
                                title = null,
                                message = fragment.getString(event.messageRes),
                                positiveText = fragment.getString(R.string.ok),
                            ),
                        )
                    }
                    WithdrawEvent.NavigateToAddBank -> {
                        IdBuilder.navigate(
                            R.id.action_withdrawFragment_to_addWithdrawBankFragment,
                            FragmentUtils.navController(fragment),
                            R.id.withdrawFragment,
                        )
                    }
                    is WithdrawEvent.ShowPayoutOptions -> {
                        // The tag lookup stops a second payout sheet from stacking when the event
                        // repeats while one is already attached to childFragmentManager.
                        if (fragment.childFragmentManager.findFragmentByTag("withdraw_payout_method") == null) {
                            val sheet = WithdrawPayoutMethodSheet()
                            val args = Bundle()
                            // The amount and fee values travel to the sheet as Bundle doubles
                            // under these keys. The sheet must read the same keys.
                            args.putDouble("amount", event.amount)
                            args.putDouble("min_fast", event.minFast)
                            args.putDouble("fast_fee", event.fastFee)
                            sheet.arguments = args
                            sheet.show(fragment.childFragmentManager, "withdraw_payout_method")
                        }
                    }
                    WithdrawEvent.RequestFailed -> {
                        fragment.successDialog?.dismiss()
                        val ctx = fragment.requireContext()
                        // A failed request gives a cancelable alert.
                        fragment.successDialog = ViewFactory.showAlert(
                            context = ctx,
                            title = ctx.getString(R.string.withdraw_request_failed_title),
                            message = ctx.getString(R.string.withdraw_request_failed_message),
                            iconRes = R.drawable.ic_error_64,
                            positiveText = ctx.getString(R.string.action_continue),
                            cancelable = true,
                        )
                    }
                    WithdrawEvent.RequestUncertain -> {
                        fragment.errorDialog?.dismiss()
                        val ctx = fragment.requireContext()
                        // An uncertain network outcome uses the same title with a different
                        // message, and it cannot be cancelled.
                        fragment.errorDialog = ViewFactory.showAlert(
                            context = ctx,
                            title = ctx.getString(R.string.withdraw_request_failed_title),
                            message = ctx.getString(R.string.withdraw_request_network_uncertain_message),
                            iconRes = R.drawable.ic_error_64,
                            positiveText = ctx.getString(R.string.action_continue),
                            cancelable = false,
                        )
                    }
                    WithdrawEvent.DeleteFailed -> {
                        fragment.infoDialog?.dismiss()
                        val ctx = fragment.requireContext()
                        fragment.infoDialog = ViewFactory.showAlert(
                            context = ctx,
                            title = null,
                            message = ctx.getString(R.string.withdraw_delete_method_error),
                            iconRes = R.drawable.ic_error_64,
                            positiveText = ctx.getString(R.string.ok),
                            cancelable = true,
                        )
                    }
                    is WithdrawEvent.ShowConfirmDialogData -> {
                        // Replaces any earlier confirm dialog before building a new one from the
                        // event's name, routing and masked account.
                        fragment.deleteDialog?.dismiss()
                        val ctx = fragment.requireContext()
                        val dialog = DialogBuilder(ctx, R.style.ThemeOverlay_JackpotGameServices_Dialog)
                        val v = LayoutInflater.from(ctx).inflate(R.layout.dialog_withdraw_confirm, null)
                        val name = event.name
                        val routing =
                            WithdrawTextFormatter.formatNumber(event.routing)
                        // Digits only; falls back to the raw value when it has none.
                        val accountRaw = event.accountMasked.filter(Char::isDigit).ifEmpty { event.accountMasked }
                        val account =
                            WithdrawTextFormatter.formatNumber(accountRaw)
                        v.findViewById<TextView>(R.id.confirmNameLine).text =
                            ctx.getString(R.string.withdraw_confirm_name_line, name)
                        v.findViewById<TextView>(R.id.confirmRoutingLine).text =
                            ctx.getString(R.string.withdraw_confirm_routing_line, routing)
                        v.findViewById<TextView>(R.id.confirmAccountLine).text =
                            ctx.getString(R.string.withdraw_confirm_account_line, account)
                        val d = dialog.setView(v).setCancelable(true).create()
                        // "Make changes" only dismisses the dialog, and deleteDialog keeps
                        // pointing at it until the next confirm event replaces it.
                        v.findViewById<android.view.View>(R.id.makeChangesButton).setOnClickListener { d.dismiss() }
                        // Only the confirm button clears deleteDialog and asks the view model for
                        // the payout-method prompt.
                        v.findViewById<android.view.View>(R.id.confirmButton).setOnClickListener {
                            d.dismiss()
                            fragment.deleteDialog = null
                            fragment.viewModel.payoutMethodPrompt()
                        }
                        d.show()
                        CoroutineExceptionHelper.styleDialog(d)
                        fragment.deleteDialog = d
                    }
                }
            }
        }
    }
    /**
     * Two collectors are equal when both are FlowCollector and FunctionAdapter with equal function
     * delegates, whatever their kind.
     */
    override fun equals(other: Any?): Boolean = when (kind) {
        0.toByte() -> other is FlowCollector<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
        else -> other is FlowCollector<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }
    /**
     * Builds a fresh FunctionReferenceBase on every call, bound to this fragment. Kind 0 names
     * renderState taking WithdrawUiState, and any other kind names handleEvent taking
     * WithdrawEvent.
     */
    override fun getFunctionDelegate(): Function<*> = when (kind) {
        0.toByte() -> FunctionReferenceBase(
            2,
            fragment,
            WithdrawFragment::class.java,
            "renderState",
            "renderState(Lcom/dramenix/gameservices/feature/wallet/ui/models/WithdrawUiState;)V",
            4,
        )
        else -> FunctionReferenceBase(
            2,
            fragment,
            WithdrawFragment::class.java,
            "handleEvent",
            "handleEvent(Lcom/dramenix/gameservices/feature/wallet/ui/models/WithdrawEvent;)V",
            4,
        )
    }
    /**
     * Hashes the same delegate that equals compares, so the two stay consistent.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
