/*
 * The sheet reads the amount, the fast-payout minimum and the fast fee from its arguments. The
 * fast/standard choice lives in a local variable that the click listeners capture. Every change
 * redraws the views through bindPayoutOption. Request sends a Selection to the hosting activity
 * when it implements Listener, then dismisses. onStart opens the sheet fully expanded.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.color.MaterialColors
import com.dramenix.gameservices.R
import com.dramenix.gameservices.databinding.BottomSheetWithdrawPayoutMethodBinding

/**
 * Bottom sheet letting the user choose between the standard and the fast withdrawal payout.
 *
 * Shows the requested amount, the fast option's fee and the resulting request amount, and fires
 * [Listener.onWithdrawPayoutMethodRequested] when the player taps Request.
 */
class WithdrawPayoutMethodSheet : BottomSheetDialogFragment() {

    /**
     * Looked up only on the hosting activity, so a parent fragment implementing it is not
     * notified.
     */
    interface Listener {
        fun onWithdrawPayoutMethodRequested(selection: Selection)
    }

    /** What the player chose: whether the fast option is selected, and the requested amount. */
    data class Selection(
        val isCheck: Boolean,
        val totalRequested: Double
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.bottom_sheet_withdraw_payout_method, container, false)
        val binding = BottomSheetWithdrawPayoutMethodBinding.bind(root)

        /**
         * requireArguments throws if no arguments were set. A missing key reads as 0.0.
         */
        val amount = requireArguments().getDouble(ARG_AMOUNT)
        val speedMinimum = requireArguments().getDouble(ARG_SPEED_MINIMUM)
        val speedFee = requireArguments().getDouble(ARG_SPEED_FEE)

        /**
         * Reset to false on every view creation, so a recreated sheet starts on the standard
         * option.
         */
        var fastSelected = false

        binding.amountLabel.text = amount.formatCurrency()
        binding.fastFeeLabel.text = speedFee.formatCurrency()

        /**
         * For example, amount 50 with minimum 100 makes fast unavailable. Amount 100 with minimum
         * 100 makes it available.
         */
        val fastAvailable = amount >= speedMinimum
        if (!fastAvailable && fastSelected) {
            fastSelected = false
        }

        val notifySelectionChanged = {
            bindPayoutOption(fastSelected, fastAvailable, binding, speedFee, this, amount)
        }

        /**
         * Draws the initial state before any listener can change it.
         */
        notifySelectionChanged()

        binding.fastOption.setOnClickListener {
            // Taps on an unavailable fast option change nothing.
            if (fastAvailable) {
                fastSelected = true
                notifySelectionChanged()
            }
        }
        binding.standardOption.setOnClickListener {
            // Redraws only when the choice actually changes to standard.
            if (fastSelected) {
                fastSelected = false
                notifySelectionChanged()
            }
        }
        /**
         * totalRequested is always the full amount, even when fast is chosen. The fee is not
         * subtracted here.
         */
        binding.requestButton.setOnClickListener {
            (activity as? Listener)?.onWithdrawPayoutMethodRequested(
                Selection(
                    isCheck = fastSelected,
                    totalRequested = amount
                )
            )
            // Dismisses even when the activity does not implement Listener.
            dismiss()
        }
        binding.cancelButton.setOnClickListener {
            dismiss()
        }

        return root
    }

    override fun onStart() {
        super.onStart()
        // Show the sheet fully expanded on a transparent background.
        val dialog = dialog as? BottomSheetDialog ?: return
        val sheet = dialog.findViewById<View>(
            com.dramenix.gameservices.R.id.design_bottom_sheet
        ) ?: return
        BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
        sheet.setBackgroundResource(android.R.color.transparent)
    }

    companion object {

        /** Re-theme and label the payout-option cells and the request button for the current selection. */
        fun bindPayoutOption(
            fastSelected: Boolean,
            fastAvailable: Boolean,
            binding: BottomSheetWithdrawPayoutMethodBinding,
            speedFee: Double,
            host: WithdrawPayoutMethodSheet,
            amount: Double
        ) {
            // Only the fast cell is enabled or disabled. The standard cell always stays
            // selectable.
            val option = binding.fastOption
            option.isEnabled = fastAvailable
            option.isClickable = fastAvailable
            // MaterialColors falls back to 0 if the theme lacks the attribute.
            val textColor = if (fastAvailable) {
                MaterialColors.getColor(host.requireContext(), R.attr.colorOnSurface, 0)
            } else {
                MaterialColors.getColor(host.requireContext(), R.attr.colorContentDisabled, 0)
            }
            binding.fastDaysLabel.setTextColor(textColor)
            binding.fastFeeLabel.setTextColor(textColor)
            // The disabled background is used only when fast is unavailable. Otherwise the block
            // below sets the selected or unselected background.
            if (!fastAvailable) {
                option.setBackgroundResource(R.drawable.bg_withdraw_speed_cell_disabled)
            }

            val selectedBg = R.drawable.bg_withdraw_speed_cell_selected
            val unselectedBg = R.drawable.bg_withdraw_speed_cell
            if (fastAvailable) {
                option.setBackgroundResource(if (fastSelected) selectedBg else unselectedBg)
            }
            // The standard cell shows as selected whenever fast is not.
            binding.standardOption.setBackgroundResource(if (fastSelected) unselectedBg else selectedBg)

            binding.transferFeeAmount.text = if (fastSelected) {
                speedFee.formatCurrency()
            } else {
                host.getString(R.string.withdraw_payout_free)
            }
            // With fast chosen, amount 20 and fee 1.5 show 18.5. A fee above the amount clamps to
            // 0. A leading "$" is removed from the result and whitespace trimmed.
            binding.requestButtonAmount.text = if (fastSelected) {
                (amount - speedFee).coerceAtLeast(0.0).formatCurrency()
            } else {
                amount.formatCurrency()
            }.removePrefix("$").trim()
            // The accessibility text uses the same value, but keeps the full formatted string
            // without stripping.
            binding.requestButton.contentDescription = host.getString(
                R.string.withdraw_payout_request_amount,
                if (fastSelected) {
                    (amount - speedFee).coerceAtLeast(0.0).formatCurrency()
                } else {
                    amount.formatCurrency()
                }
            )
        }

        /**
         * Bundle keys read in onCreateView.
         */
        private const val ARG_AMOUNT = "amount"
        private const val ARG_SPEED_MINIMUM = "min_fast"
        private const val ARG_SPEED_FEE = "fast_fee"
    }
}
