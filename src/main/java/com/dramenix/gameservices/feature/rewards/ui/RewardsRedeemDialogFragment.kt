/*
 * Shows a bottom sheet for redeeming a reward, with a quantity stepper and a confirm button.
 * onCreateDialog makes the sheet draggable and expanded. onCreateView binds the root and ten child
 * views, and checks that the quantity row exists without keeping it. onViewCreated gives the four
 * buttons instances of one listener class and then starts a coroutine on the view lifecycle scope.
 * The companion helpers style text and buttons: one bolds a substring of a message, and the other
 * switches a stepper button between its active and inactive looks.
 */
package com.dramenix.gameservices.feature.rewards.ui

import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import com.google.android.material.button.MaterialButton
import com.dramenix.gameservices.R
import unnamed.BindingSupport
import unnamed.BaseBottomSheetFragment
import unnamed.BundleUtils
import unnamed.BindingErrors
import unnamed.CoroutineBuilders
import unnamed.LifecycleScope
import unnamed.Preconditions
import unnamed.RedeemBinding
import unnamed.RewardDetailViewModel
import unnamed.RewardsRedeemClickListener
import unnamed.RewardsRedeemCoroutine
import unnamed.SheetDialog
import unnamed.ViewFinder

/**
 * Bottom-sheet dialog for redeeming a reward, with a quantity stepper
 * (minus / quantity / plus) and a confirm button.
 */
class RewardsRedeemDialogFragment : BaseBottomSheetFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding fails outside that
     * window.
     */
    var binding: RedeemBinding? = null

    /**
     * Scoped to this fragment through the viewModels delegate.
     */
    val viewModel: RewardDetailViewModel by viewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast requires the base class to create a SheetDialog; any other dialog type fails
        // here.
        val dialog = super.onCreateDialog(savedInstanceState) as SheetDialog
        dialog.behavior.draggable = true
        // Open fully expanded.
        dialog.behavior.setState(3)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_rewards_redeem, container, false)
        // missingId moves forward before each lookup so the error names the first view not found;
        // if every view up to the title exists but the warning is missing, the message names
        // redeemDialogWarning.
        var missingId = R.id.redeemDialogClose
        val close = ViewFinder.findChildViewById(R.id.redeemDialogClose, view) as MaterialButton?
        if (close != null) {
            missingId = R.id.redeemDialogConfirm
            val confirm = ViewFinder.findChildViewById(R.id.redeemDialogConfirm, view) as MaterialButton?
            if (confirm != null) {
                missingId = R.id.redeemDialogCost
                val cost = ViewFinder.findChildViewById(R.id.redeemDialogCost, view) as TextView?
                if (cost != null) {
                    missingId = R.id.redeemDialogExplanation
                    val explanation = ViewFinder.findChildViewById(R.id.redeemDialogExplanation, view) as TextView?
                    if (explanation != null) {
                        missingId = R.id.redeemDialogIcon
                        val icon = ViewFinder.findChildViewById(R.id.redeemDialogIcon, view) as ImageView?
                        if (icon != null) {
                            missingId = R.id.redeemDialogTitle
                            val title = ViewFinder.findChildViewById(R.id.redeemDialogTitle, view) as TextView?
                            if (title != null) {
                                missingId = R.id.redeemDialogWarning
                                val warning = ViewFinder.findChildViewById(R.id.redeemDialogWarning, view) as TextView?
                                if (warning != null) {
                                    missingId = R.id.redeemMinus
                                    val minus = ViewFinder.findChildViewById(R.id.redeemMinus, view) as ImageButton?
                                    if (minus != null) {
                                        missingId = R.id.redeemPlus
                                        val plus = ViewFinder.findChildViewById(R.id.redeemPlus, view) as ImageButton?
                                        if (plus != null) {
                                            missingId = R.id.redeemQuantity
                                            val quantity = ViewFinder.findChildViewById(R.id.redeemQuantity, view) as TextView?
                                            if (quantity != null) {
                                                missingId = R.id.redeemQuantityRow
                                                // The quantity row only has to exist; it is not
                                                // stored in the binding.
                                                if ((ViewFinder.findChildViewById(R.id.redeemQuantityRow, view) as LinearLayout?) != null) {
                                                    binding = RedeemBinding(
                                                        view as NestedScrollView, close, confirm, cost, explanation,
                                                        icon, title, warning, minus, plus, quantity,
                                                    )
                                                    return requireBinding().root as NestedScrollView
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        BindingSupport.missingView("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireBinding().minus as ImageButton).setOnClickListener(RewardsRedeemClickListener(this, 0.toByte()))
        (requireBinding().plus as ImageButton).setOnClickListener(RewardsRedeemClickListener(this, 1.toByte()))
        (requireBinding().confirm as MaterialButton).setOnClickListener(RewardsRedeemClickListener(this, 2.toByte()))
        (requireBinding().close as MaterialButton).setOnClickListener(RewardsRedeemClickListener(this, 3.toByte()))

        // The four buttons above share one listener class and differ only in the byte passed to
        // it; the coroutine starts after they are set, on the view lifecycle owner's scope.
        CoroutineBuilders.launch(
            LifecycleScope.from(viewLifecycleOwner),
            null,
            RewardsRedeemCoroutine(this, null, 2.toByte()),
            3,
        )
    }

    override fun onDestroyView() {
        // The binding is dropped before the superclass tears down the view.
        binding = null
        super.onDestroyView()
    }

    fun requireBinding(): RedeemBinding {
        val binding = this.binding
        if (binding != null) {
            return binding
        }
        BindingErrors.failRequired("Required value was null.")
    }

    companion object {

        /** Makes the first occurrence of [matched] in [fullText] bold. */
        @JvmStatic
        fun boldMatchedText(text: SpannableString, fullText: String, matched: String) {
            // An empty match is skipped, because indexOf would return 0 and a zero-length span
            // would be set.
            if (matched.isEmpty()) return
            // The index is found in fullText but applied to text, so both must hold the same
            // characters; fullText "Use 200 points" with matched "200" gives start 4 and a bold
            // span over 4 to 7.
            val start = fullText.indexOf(matched)
            // No span is set when matched does not occur.
            if (start < 0) return
            // Exclusive-exclusive span: text later inserted at either edge does not become bold.
            text.setSpan(
                StyleSpan(android.graphics.Typeface.BOLD),
                start,
                start + matched.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }

        /**
         * Styles a quantity step button as active or inactive.
         */
        @JvmStatic
        fun setStepButtonActive(button: ImageButton, active: Boolean) {
            // Alpha is reset to fully opaque in both states, so the inactive look comes only from
            // the background and the tint.
            button.alpha = 1f
            button.setBackgroundResource(
                if (active) R.drawable.bg_rewards_redeem_step_active
                else R.drawable.bg_rewards_redeem_step_inactive,
            )
            // The tint colour is resolved from a theme attribute against the button, so it follows
            // the button's own theme.
            button.imageTintList = ColorStateList.valueOf(
                if (active) {
                    Preconditions.getColor(
                        button.context,
                        BundleUtils.resolveAttribute(R.attr.colorRewardsStepActive, button),
                    )
                } else {
                    Preconditions.getColor(
                        button.context,
                        BundleUtils.resolveAttribute(R.attr.colorTextSmoke, button),
                    )
                },
            )
        }
    }

}
