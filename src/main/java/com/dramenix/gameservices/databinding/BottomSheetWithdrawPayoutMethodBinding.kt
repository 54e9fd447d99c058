/*
 * Binds the inflated payout-method bottom sheet to typed fields. bind casts the root to
 * LinearLayout and looks up nine views by id, and it fails at once if any of them is missing.
 */
package com.dramenix.gameservices.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dramenix.gameservices.R
import com.google.android.material.button.MaterialButton
import unnamed.ViewFinder

/** View binding of bottom_sheet_withdraw_payout_method (the views the payout sheet reads). */
class BottomSheetWithdrawPayoutMethodBinding private constructor(
    val root: LinearLayout,
    val amountLabel: TextView,
    val standardOption: LinearLayout,
    val fastOption: LinearLayout,
    val fastDaysLabel: TextView,
    val fastFeeLabel: TextView,
    val transferFeeAmount: TextView,
    val requestButton: LinearLayout,
    val requestButtonAmount: TextView,
    val cancelButton: MaterialButton,
) {
    companion object {
        @JvmStatic
        fun bind(view: View): BottomSheetWithdrawPayoutMethodBinding {
            // Looks the id up through ViewFinder. A null result throws NullPointerException naming
            // the resource, so a layout that lacks a required view fails here rather than when the
            // view is first used.
            fun <T : View> find(id: Int): T = ViewFinder.findChildViewById<T>(id, view)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Arguments must follow the constructor's parameter order. The cast throws
            // ClassCastException if the layout's root is not a LinearLayout.
            return BottomSheetWithdrawPayoutMethodBinding(
                view as LinearLayout,
                find(R.id.amountLabel),
                find(R.id.standardOption),
                find(R.id.fastOption),
                find(R.id.fastDaysLabel),
                find(R.id.fastFeeLabel),
                find(R.id.transferFeeAmount),
                find(R.id.requestButton),
                find(R.id.requestButtonAmount),
                find(R.id.cancelButton),
            )
        }
    }
}
