/*
 * Feeds flow values into an AddFundsFragment in one of two modes chosen by kind. Kind 0 casts each
 * value to AddFundsUiState and redraws the screen from it. Any other kind casts the value to
 * AddFundsEvent and carries out that event. Rendering swaps loading placeholders for real content,
 * rebuilds the quick pick chips through the fragment's amountHelper, and syncs the amount field,
 * the promotion list and status, and the proceed button. Events open dialogs, navigate to payment,
 * show a snackbar or post work on the root view. Equality and hashing go through
 * getFunctionDelegate, which points at the fragment's render or handleEvent depending on kind.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.snackbar.Snackbar
import com.dramenix.gameservices.R
import com.dramenix.gameservices.feature.wallet.ui.fragments.AddFundsFragment
import kotlinx.coroutines.flow.FlowCollector
import java.math.BigDecimal
import java.math.BigInteger
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.jvm.internal.FunctionAdapter

/**
 * kind is only ever compared against 0, so every nonzero value selects event handling.
 */
class AddFundsCollector(private val fragment: AddFundsFragment, private val kind: Byte) : FlowCollector<Any?>, FunctionAdapter {
    override suspend fun emit(value: Any?) {
        if (kind.toInt() == 0) {
            val state = value as AddFundsUiState
            val isLoading: Boolean = state.isLoading
            val isManualAmountEntry: Boolean = state.isManualAmountEntry
            val promotions = state.promotions
            val amountFieldText: String? = state.amountFieldText
            val isAmountEditable: Boolean = state.isAmountEditable
            val binding = fragment.getBinding()
            // Visibility 0 is View.VISIBLE and 8 is View.GONE. While loading, only the two shimmer
            // placeholders show. Once loaded, they hide and the balance, funding, amount, chip
            // label and fee views show.
            binding.balanceShimmer.root.setVisibility(if (isLoading) 0 else 8)
            (binding.balanceSection.balanceContent as LinearLayout).setVisibility(if (!isLoading) 0 else 8)
            (binding.methodsShimmer.shimmerLayout as ShimmerFrameLayout).setVisibility(if (isLoading) 0 else 8)
            binding.fundingSection.setVisibility(if (!isLoading) 0 else 8)
            binding.fundingDivider.setVisibility(if (!isLoading) 0 else 8)
            binding.amountInput.setVisibility(if (!isLoading) 0 else 8)
            binding.chipsLabel.setVisibility(if (!isLoading) 0 else 8)
            binding.feeRow.setVisibility(if (!isLoading) 0 else 8)
            if (isLoading) {
                // The balance placeholder is raised above its siblings only while loading; when
                // loading ends it is simply hidden.
                binding.balanceShimmer.root.bringToFront()
            }
            LifecycleUtils.toggleShimmer(binding.balanceShimmer.root, isLoading)
            LifecycleUtils.toggleShimmer(binding.methodsShimmer.shimmerLayout as ShimmerFrameLayout, isLoading)
            val balanceDisplay = state.balanceDisplay
            // A null balance leaves the previously shown text in place.
            if (balanceDisplay != null) {
                (binding.balanceSection.balanceText as TextView).setText(balanceDisplay)
            }
            val amountHelper = fragment.amountHelper
            // All chip building and chip selection work is skipped while the fragment has no
            // amountHelper.
            if (amountHelper != null) {
                val chipGroup = amountHelper.chipGroup as ChipGroup
                val context = amountHelper.context as Context
                val chipAmounts = state.chipAmounts
                // Rebuild the quick pick chips only when the amounts changed or the group is still empty.
                if (chipGroup.getChildCount() == 0 && chipAmounts.isNotEmpty() || amountHelper.amounts != chipAmounts) {
                    // Stores a copy of the amounts, so the next render compares against what was
                    // actually drawn.
                    amountHelper.amounts = chipAmounts.toList()
                    chipGroup.removeAllViews()
                    val size = chipAmounts.size
                    // One slot per amount plus one for the trailing "other" chip.
                    val slotCount = size + 1
                    for (number in chipAmounts) {
                        val amount = (number as Number).toDouble()
                        val view = LayoutInflater.from(context).inflate(R.layout.chip_add_funds, chipGroup, false)
                        if (view == null) {
                            ViewBindingChecks.missingRequiredView("rootView")
                            // A null inflation result ends this emit early, skipping the remaining
                            // chips and every later step of the render.
                            return
                        }
                        val chip = view as Chip
                        // Chip ids come from the helper's id factory given the amount, and
                        // selectedChipId from the state is later looked up by id in this group.
                        chip.setId(((amountHelper.chipIdFactory as ChipIdFactory).invoke(amount) as Number).toInt())
                        // Math.rint rounds half to even, so 24.5 is shown as 24 and 25.5 as 26.
                        val text = context.getString(R.string.quick_pick_value, Math.rint(amount).toInt())
                        chip.setText(text)
                        chip.setTextColor(ContextCompat.getColorStateList(context, R.color.chip_add_funds_text))
                        chip.setCheckedIcon(null)
                        chip.setCheckable(true)
                        chip.setEnsureMinTouchTargetSize(false)
                        chip.setGravity(Gravity.CENTER)
                        // Each chip's click listener captures that chip, the helper and the chip's
                        // own amount.
                        chip.setOnClickListener(QuickPickChipClickListener(chip, amountHelper, amount))
                        chipGroup.addView(chip)
                    }
                    val view = LayoutInflater.from(context).inflate(R.layout.chip_add_funds, chipGroup, false)
                    if (view == null) {
                        ViewBindingChecks.missingRequiredView("rootView")
                        return
                    }
                    val otherChip = view as Chip
                    // The other chip uses the fixed id -100 instead of a factory id and is always
                    // added last.
                    otherChip.setId(-100)
                    otherChip.setText(context.getString(R.string.chip_other))
                    otherChip.setTextColor(ContextCompat.getColorStateList(context, R.color.chip_add_funds_text))
                    otherChip.setCheckedIcon(null)
                    otherChip.setCheckable(true)
                    otherChip.setEnsureMinTouchTargetSize(false)
                    otherChip.setGravity(Gravity.CENTER)
                    otherChip.setOnClickListener(ChipClickListener(otherChip, amountHelper, 0))
                    chipGroup.addView(otherChip)
                    if (slotCount > 0) {
                        // Share the visible width evenly between all chips, including "other".
                        val widthPixels = context.getResources().getDisplayMetrics().widthPixels
                        // Spacing is counted size times, one gap between each neighbouring pair of
                        // the size + 1 chips.
                        val totalSpacing = chipGroup.getChipSpacingHorizontal() * size
                        val scrollView: View = amountHelper.scrollView as HorizontalScrollView
                        val usedWidth = scrollView.getPaddingLeft() + totalSpacing
                        // Example: a 1080 px wide screen, spacing 8 with 3 amounts gives 24, and
                        // paddings of 16 and 16 give (1080 - (16 + 16 + 24)) / 4 = 256 px per
                        // chip. Integer division drops any remainder.
                        val chipWidth = (widthPixels - (scrollView.getPaddingRight() + usedWidth)) / slotCount
                        amountHelper.applyChipWidth(chipWidth)
                        // The width is applied now, and again once the chip group reaches the
                        // posted runnable in its queue.
                        chipGroup.post(ChipWidthRunnable(amountHelper, chipWidth, 0))
                    }
                }
            }
            val selectionHelper = fragment.amountHelper
            if (selectionHelper != null) {
                val selectedChipId: Int? = state.selectedChipId
                val chipGroup = selectionHelper.chipGroup as ChipGroup
                // A null selection unchecks every chip in the group.
                if (selectedChipId == null) {
                    chipGroup.clearCheck()
                } else {
                    val chip = chipGroup.findViewById<Chip>(selectedChipId)
                    // The chip is checked only if it exists and is not already the checked one, so
                    // an unknown id is ignored and an already checked chip is left untouched.
                    if (chip != null && chipGroup.getCheckedChipId() != selectedChipId) {
                        chip.setChecked(true)
                    }
                }
            }
            fragment.setAmountInputEnabled(isAmountEditable)
            val currentText = binding.amountInput.getText()
            // Field text is rewritten only when it differs, so an unchanged state does not reset
            // the cursor.
            if (currentText?.toString() != amountFieldText) {
                // hasPendingUpdate is true only for the span in which this method replaces the
                // field text.
                fragment.hasPendingUpdate = true
                binding.amountInput.setText(amountFieldText)
                if (isAmountEditable) {
                    val amountInput: EditText = binding.amountInput
                    val inputText: CharSequence? = binding.amountInput.getText()
                    // When the field is editable, the cursor moves to the end of the new text;
                    // null text counts as length 0.
                    amountInput.setSelection(inputText?.length ?: 0)
                }
                fragment.hasPendingUpdate = false
            }
            binding.totalDueText.setText(state.totalDueDisplay)
            // The promotions row is gone when the list is empty.
            binding.promotionsRow.setVisibility(if (promotions.isNotEmpty()) 0 else 8)
            val adapter = binding.promotionList.getAdapter() as PromotionAdapter
            val selectedPromotionId: Int? = state.selectedPromotionId
            // This is compared before the new id is assigned, so the commit callback learns
            // whether the highlighted promotion changed along with the list.
            val selectionChanged = adapter.selectedPromotionId != selectedPromotionId
            adapter.selectedPromotionId = selectedPromotionId
            adapter.differ.submitList(promotions, PromotionCommitCallback(selectionChanged, adapter, 0))
            val promotionStatus = state.promotionStatus
            val z: Boolean = (promotionStatus == PromotionStatus.Applied)
            val z1: Boolean = (promotionStatus == PromotionStatus.NotApplied)
            // Status text shows only for Applied or NotApplied, and the icon only for NotApplied;
            // any other status hides both.
            binding.promotionStatusText.setVisibility(if (!z && !z1) 8 else 0)
            binding.promotionStatusIcon.setVisibility(if (z1) 0 else 8)
            if (z) {
                binding.promotionStatusText.setText(R.string.promotion_applied)
                val statusText: TextView = binding.promotionStatusText
                val statusView: View = binding.promotionStatusText
                statusText.setTextColor(BooleanBinder.color(statusView.getContext(), BundleUtils.resolveAttr(R.attr.colorCategoricalTagPrimary, statusView)))
                binding.promotionStatusText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_promotion_applied, 0)
                // Applied keeps the drawable's own colors, while NotApplied tints it with the text
                // color.
                binding.promotionStatusText.setCompoundDrawableTintList(null)
            } else if (z1) {
                binding.promotionStatusText.setText(R.string.promotion_not_applied)
                val statusView: View = binding.promotionStatusText
                val color: Int = BooleanBinder.color(statusView.getContext(), BundleUtils.resolveAttr(R.attr.colorCategoricalTagInfo, statusView))
                binding.promotionStatusText.setTextColor(color)
                binding.promotionStatusText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_promotion_not_applied, 0)
                binding.promotionStatusText.setCompoundDrawableTintList(ColorStateList.valueOf(color))
                val shortfall = state.promotionShortfall
                // Without a shortfall, the requirement text keeps whatever it last showed.
                if (shortfall != null) {
                    val requirementText: TextView = binding.promotionRequirementText
                    val promotion = shortfall.promotion
                    val context = fragment.requireContext()
                    val shortfallText = AmountFormatter.format(shortfall.amount)
                    val bonus: Double? = bonusAmountOf(promotion)
                    // A promotion with a bonus amount gets the deposit-and-get wording, filled
                    // with shortfall, deposit and bonus. Otherwise the generic wording names the
                    // promotion.
                    val text = if (bonus != null) {
                        context.getString(R.string.promotion_requirement_deposit_get, shortfallText, AmountFormatter.format(promotion.depositAmount), AmountFormatter.format(bonus))
                    } else {
                        context.getString(R.string.promotion_requirement_generic, shortfallText, promotion.name)
                    }
                    requirementText.setText(text)
                }
            }
            // Proceed needs the state's flag, no loading, and no manual amount entry.
            binding.proceedButton.setEnabled(state.isProceedEnabled && !state.isLoading && !isManualAmountEntry)
            fragment.rewardsController.updateState(fragment.requireContext(), isManualAmountEntry)
        } else {
            val event = value as AddFundsEvent
            when (event) {
                is ShowValidationDialog -> {
                    val titleRes: Int? = event.titleRes
                    val messageRes: Int = event.messageRes
                    val messageArg: String? = event.messageArg
                    // The message is formatted with messageArg only when one is given.
                    val message = if (messageArg != null) fragment.getString(messageRes, messageArg) else fragment.getString(messageRes)
                    val title = titleRes?.let { fragment.getString(it) }
                    // The positive button reads close only for the fund_minimum title; any other
                    // or missing title gets ok.
                    val positiveRes = if (titleRes == null || titleRes != R.string.fund_minimum) R.string.ok else R.string.close
                    val context = fragment.requireContext()
                    val iconRes: Int? = if (event.showErrorIcon) R.drawable.ic_error_64 else null
                    val positiveText = fragment.getString(positiveRes)
                    // The dialog has no negative button and is dismissed by the positive one.
                    DialogHelper.show(context, DialogSpec(title, message, iconRes, positiveText = positiveText, negativeText = null, dismissOnPositive = true))
                }
                is GateEvent -> {
                    val navController = fragment.findNavController()
                    // Plain decimal text without trailing zeros, e.g. 25.0 -> "25".
                    val decimal = BigDecimal.valueOf(event.amount)
                    // Zero is rebuilt with scale 0 so it prints "0". Otherwise 25.50 becomes
                    // "25.5", and 100.0 strips to 1E+2, which toPlainString prints as "100".
                    val normalized = if (decimal.signum() == 0) {
                        BigDecimal(BigInteger.ZERO, 0)
                    } else {
                        decimal.stripTrailingZeros()
                    }
                    val depositAmount = normalized.toPlainString()
                    val returnToGamePlay = (fragment.navArgs.value as AddFundsArgs).returnToGamePlay
                    // -1 is passed when the event carries no promotion id.
                    val promoId = event.promoId ?: -1
                    val depositOption = event.depositOption
                    val bundle = Bundle()
                    // The bundle travels as the arguments of the navigate action below.
                    bundle.putString("depositAmount", depositAmount)
                    bundle.putInt("promoId", promoId)
                    bundle.putString("depositOption", depositOption)
                    bundle.putBoolean("returnToGamePlay", returnToGamePlay)
                    navController.navigate(R.id.action_add_funds_to_fund_payment, bundle, null)
                }
                is ViewResHolder -> {
                    // Duration 0 is Snackbar.LENGTH_LONG.
                    Snackbar.make(fragment.getBinding().root, fragment.getString(event.messageRes), 0).show()
                }
                is GateBlockedEvent -> {
                    val context = fragment.requireContext()
                    val compliance = event.compliance
                    val viewModel = fragment.getViewModel()
                    // The compliance dialog gets a reference to the view model's onProceedClicked
                    // as its callback.
                    fragment.rewardsController.showComplianceDialog(context, compliance, viewModel::onProceedClicked)
                }
                LayoutReadyEvent -> {
                    val root = fragment.getBinding().root
                    // The runnable is posted to the root view, so it runs after the current
                    // message rather than inside this emit.
                    root.post(RootPostRunnable(root, 0))
                }
            }
        }
    }

    /**
     * Any collector whose delegate equals this one's counts as equal, so two instances for the
     * same fragment and kind compare equal.
     */
    override fun equals(other: Any?): Boolean =
        other is FlowCollector<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Kind 0 maps to the fragment's render function and any other kind to handleEvent; the
     * reference is built anew on every call.
     */
    override fun getFunctionDelegate(): Function<*> = if (kind.toInt() == 0) {
        AdaptedFunctionReference(2, fragment, AddFundsFragment::class.java, "render",
            "render(Lcom/dramenix/gameservices/feature/wallet/ui/models/AddFundsUiState;)V", 4)
    } else {
        AdaptedFunctionReference(2, fragment, AddFundsFragment::class.java, "handleEvent",
            "handleEvent(Lcom/dramenix/gameservices/feature/wallet/ui/models/AddFundsEvent;)V", 4)
    }

    /**
     * The hash follows the delegate, so it agrees with equals.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
