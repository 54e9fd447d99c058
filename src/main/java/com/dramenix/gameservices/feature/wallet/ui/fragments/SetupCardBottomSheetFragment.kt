/*
 * Presents a card-entry form in a non-cancelable bottom sheet, pushes each field's text into
 * CardPaymentViewModel and asks it to save the card when confirm is tapped. onCreateView binds the
 * required child views into a ViewBindingHolder. onViewCreated attaches input formatters, text
 * listeners and click handlers, then collects the view model's screen events to show or hide a
 * LoadingDialog or dismiss the sheet. The dialog window is marked secure, and onStart reapplies
 * the sheet behavior settings each time the sheet starts. onDestroyView dismisses any loading
 * dialog and drops the binding, so views are reachable only between onCreateView and
 * onDestroyView.
 */
package com.dramenix.gameservices.feature.wallet.ui.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.NestedScrollView
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.dramenix.gameservices.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.BaseBottomSheetFragment
import unnamed.CardFormatWatcher
import unnamed.CardPaymentViewModel
import unnamed.Event
import unnamed.ExpirationFormatWatcher
import unnamed.FormatterState
import unnamed.LoadingDialog
import unnamed.ThrowHelper
import unnamed.UiState
import unnamed.ViewBindingHolder
import unnamed.ViewFinder
import unnamed.applyEdgeToEdgeInsets

/**
 * Modal bottom sheet for adding a new card.
 */
class SetupCardBottomSheetFragment : BaseBottomSheetFragment() {

    /**
     * Scoped to this fragment by viewModels(), so field values survive configuration changes but
     * end when the fragment is removed.
     */
    val viewModel: CardPaymentViewModel by viewModels()

    // View binding backing store. Used only between onCreateView and onDestroyView.
    var binding: ViewBindingHolder? = null

    /**
     * The loading dialog now on screen, if any; it is replaced on each Loading state and dismissed
     * on any other state and in onDestroyView.
     */
    var pendingDialog: LoadingDialog? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays, which
        // matters because the fields hold the card number and CVV.
        dialog.window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE,
        )
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.bottom_sheet_setup_card, container, false)
        // Bind every required child view; the first missing id is reported.
        var missingId = R.id.cancel_button
        val cancelButton = ViewFinder.findChildViewById(R.id.cancel_button, view) as MaterialButton?
        if (cancelButton != null) {
            missingId = R.id.card_cvv
            val cardCvv = ViewFinder.findChildViewById(R.id.card_cvv, view) as AppCompatEditText?
            if (cardCvv != null) {
                missingId = R.id.card_expiration
                val expiration = ViewFinder.findChildViewById(R.id.card_expiration, view) as AppCompatEditText?
                if (expiration != null) {
                    missingId = R.id.card_name
                    val cardName = ViewFinder.findChildViewById(R.id.card_name, view) as AppCompatEditText?
                    if (cardName != null) {
                        missingId = R.id.card_number
                        val cardNumber = ViewFinder.findChildViewById(R.id.card_number, view) as AppCompatEditText?
                        if (cardNumber != null) {
                            missingId = R.id.card_zip
                            val cardZip = ViewFinder.findChildViewById(R.id.card_zip, view) as AppCompatEditText?
                            if (cardZip != null) {
                                missingId = R.id.confirm_button
                                val confirmButton =
                                    ViewFinder.findChildViewById(R.id.confirm_button, view) as MaterialButton?
                                if (confirmButton != null) {
                                    missingId = R.id.title
                                    // The title is only checked for presence; it is not stored in
                                    // the holder.
                                    if (ViewFinder.findChildViewById(R.id.title, view) as TextView? != null) {
                                        // The layout root is cast to NestedScrollView, so the
                                        // layout's root must be that type.
                                        binding = ViewBindingHolder(
                                            view as NestedScrollView,
                                            cancelButton,
                                            cardCvv,
                                            expiration,
                                            cardName,
                                            cardNumber,
                                            cardZip,
                                            confirmButton,
                                        )
                                        return requireBinding().root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        ThrowHelper.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
        // Reached only after a failed lookup; null is returned instead of a view.
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Touching outside the sheet or pressing back no longer dismisses it through the dialog
        // itself. Dismissal goes through the cancel button, a NavigateBack event or the back
        // callback below.
        isCancelable = false

        // The callback is tied to viewLifecycleOwner, so it is removed when this view is destroyed
        // and does not outlive the sheet.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            dismiss()
        }

        with(requireBinding()) {
            // Input formatting for the card number, expiration date and CVV fields.
            cardNumber.addTextChangedListener(CardFormatWatcher(cardNumber, 0))
            expiration.addTextChangedListener(ExpirationFormatWatcher(FormatterState(0), expiration, 0))
            cardCvv.addTextChangedListener(CardFormatWatcher(cardCvv, 1))

            // Every edit overwrites the matching view model value with the field's whole current
            // text; nothing here writes those values back into the fields.
            cardName.addTextChangedListener { text -> viewModel.cardholderName.value = text.toString() }
            cardNumber.addTextChangedListener { text -> viewModel.cardNumber.value = text.toString() }
            expiration.addTextChangedListener { text -> viewModel.expiration.value = text.toString() }
            cardCvv.addTextChangedListener { text -> viewModel.cvv.value = text.toString() }
            cardZip.addTextChangedListener { text -> viewModel.zipCode.value = text.toString() }

            applyEdgeToEdgeInsets()

            cancelButton.setOnClickListener { dismiss() }
            // Confirm only starts saveCard; progress and the outcome arrive as screen events
            // collected below.
            confirmButton.setOnClickListener { viewModel.saveCard() }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on the next start.
            // collectLatest cancels the handling of an event when a newer one arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.screenEvent.collectLatest { event ->
                    when (event) {
                        is Event.NavigateBack -> dismiss()
                        is Event.DisplayUiState -> when (event.uiState) {
                            is UiState.Loading -> {
                                // The earlier dialog is dismissed first, so two Loading states in
                                // a row leave only one dialog on screen.
                                pendingDialog?.dismiss()
                                pendingDialog = LoadingDialog.createInstance(requireContext())
                                pendingDialog?.show()
                            }
                            else -> pendingDialog?.dismiss()
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.let { sheet ->
            val behavior: BottomSheetBehavior<*> = sheet.behavior
            behavior.b0 = true
            behavior.O(3)
        }
    }

    override fun onDestroyView() {
        // The loading dialog is closed while the view still exists, and the field is cleared so
        // the next Loading state builds a fresh dialog.
        pendingDialog?.dismiss()
        pendingDialog = null
        super.onDestroyView()
        binding = null
    }

    /**
     * checkNotNull throws IllegalStateException when called outside the window between
     * onCreateView and onDestroyView.
     */
    fun requireBinding(): ViewBindingHolder = checkNotNull(binding)
}
