/*
 * Renders the fund-payment screen from a flow of PaymentMethodsUiState or forwards
 * PaymentMethodsEvent values, with the constructor's kind choosing which. Rendering sets
 * visibility on the loading view, the saved and new method sections and the submit button. It
 * diffs both adapters' lists and manages the progress dialog, result sheets, navigation and Primer
 * checkout setup. State that must outlive one emission is kept on the fragment: the dialog
 * references, the last handled result in sessionHelper and the last wired client token in
 * pendingSelection. equals and hashCode go through the function reference built for kind, so
 * collectors match by target method and fragment.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.navigation.NavDirections
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dramenix.gameservices.R
import com.dramenix.gameservices.feature.wallet.ui.fragments.FundPaymentFragment
import io.primer.android.components.PrimerHeadlessUniversalCheckout
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects either UI states (kind 0, rendered into the fragment) or one-off events
 * (any other kind, forwarded to the fragment's event handler).
 */
class FundPaymentDelegate(val fragment: FundPaymentFragment, val kind: Byte) : FlowCollector<Any?>, FunctionAdapter {

    override suspend fun emit(value: Any?) {
        when (kind.toInt()) {
            0 -> {
                // A kind 0 delegate fed any other value type fails here with ClassCastException.
                val state = value as PaymentMethodsUiState
                val loadingView = fragment.binding.loadingState.root
                val isLoading = state.isLoading
                val isProcessing = state.isProcessing
                val newMethodsExpanded = state.newMethodsExpanded
                val selectedToken = state.selectedToken
                val newMethods = state.newMethods
                val savedMethods = state.savedMethods
                val hiddenMethods = state.hiddenMethods
                val savedMethodsExpanded = state.savedMethodsExpanded
                // The loading view and the content are shown exclusively: exactly one is VISIBLE
                // for any isLoading value.
                loadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
                fragment.binding.content.visibility = if (!isLoading) View.VISIBLE else View.GONE
                LoadingViews.setLoadingVisibility(fragment.binding.loadingState.root, isLoading)
                val noSavedMethods = savedMethods.isEmpty()
                fragment.binding.savedMethodsTitle.visibility =
                    if (!isLoading && !noSavedMethods) View.VISIBLE else View.GONE
                fragment.binding.savedMethodsDivider.visibility =
                    if (!isLoading && !noSavedMethods) View.VISIBLE else View.GONE
                // With saved methods present, expanded shows the hint and the full list, while
                // collapsed shows only the holder with the selected method; e.g. three saved
                // methods, not expanded: holder visible, hint gone.
                val showSavedList = !noSavedMethods && savedMethodsExpanded
                fragment.binding.savedMethodsHint.visibility = if (showSavedList) View.VISIBLE else View.GONE
                val savedMethodsHolder = fragment.binding.savedMethodsHolder.container
                savedMethodsHolder.visibility =
                    if (!noSavedMethods && !savedMethodsExpanded) View.VISIBLE else View.GONE
                if (!noSavedMethods && !savedMethodsExpanded) {
                    // The single-item row is bound only when the view model reports a selected
                    // item; checkNotNull throws IllegalStateException if savedSwipeBinding is not
                    // set.
                    val selectedMethod = fragment.viewModel.findSelectedItem()
                    if (selectedMethod != null) {
                        val swipeBinding = checkNotNull(fragment.savedSwipeBinding)
                        val swipeLayout = swipeBinding.swipeLayout
                        val swipeContainer = swipeBinding.swipeContainer
                        PaymentMethodViews.attachSwipeToPaymentMethod(swipeContainer, swipeLayout, swipeBinding.actionsRow)
                        swipeLayout.post(ViewTask(swipeLayout, 18))
                        SavedMethodViews.bindSavedPaymentMethod(
                            swipeBinding.methodRow,
                            selectedMethod,
                            selectedMethod.token == selectedToken,
                            FragmentAction(fragment, selectedMethod, swipeBinding, 6)
                        )
                    }
                }
                if (showSavedList) {
                    // Close any swipe row left open while the single-item view was shown.
                    val reference = PaymentMethodViews.weakReference
                    if (reference != null) {
                        val openLayout = reference.get()
                        if (openLayout != null) {
                            openLayout.post(ViewTask(openLayout, 18))
                        }
                    }
                    // Clearing the shared reference means a later expanded emission posts no
                    // second task for the same layout.
                    PaymentMethodViews.weakReference = null
                }
                val savedMethodsAdapter = checkNotNull(fragment.savedMethodsAdapter)
                // The selected flag is part of each item, so a selection change alone changes that
                // item's content and the diff reports it.
                val savedItems = savedMethods.map { SavedMethodItem(it, it.token == selectedToken) }
                val oldSavedItems = savedMethodsAdapter.items
                val savedSameItem = ItemComparator(12)
                val savedSameContent = ItemComparator(13)
                // The diff must run against the adapter's old items before they are replaced
                // below; swapping the order would compare the new list with itself and dispatch no
                // updates.
                ListDiffer.calculateDiff(DiffOperation(oldSavedItems, savedItems, savedSameItem, savedSameContent))
                    .dispatchUpdatesTo(StartCallback(savedMethodsAdapter, 3))
                savedMethodsAdapter.items = savedItems
                // The toggle appears only with at least two saved methods: a single saved method
                // leaves it hidden.
                val hasMoreSavedMethods = !noSavedMethods && savedMethods.size > 1
                fragment.binding.viewMoreButton.visibility =
                    if (!isLoading && hasMoreSavedMethods) View.VISIBLE else View.GONE
                val viewMoreButton = fragment.binding.viewMoreButton
                viewMoreButton.text = fragment.getString(
                    if (savedMethodsExpanded) R.string.collapse_all else R.string.view_more_payment_methods
                )
                // The new-methods section counts as non-empty if either visible or hidden methods
                // exist.
                val hasNewMethods = !(newMethods.isEmpty() && hiddenMethods.isEmpty())
                fragment.binding.newMethodsTitle.visibility =
                    if (!isLoading && hasNewMethods) View.VISIBLE else View.GONE
                fragment.binding.newMethodsDivider.visibility =
                    if (!isLoading && hasNewMethods) View.VISIBLE else View.GONE
                val noHiddenMethods = hiddenMethods.isEmpty()
                val showHiddenMethods = !noHiddenMethods && newMethodsExpanded
                fragment.binding.hiddenMethodsHint.visibility =
                    if (!isLoading && hasNewMethods && showHiddenMethods) View.VISIBLE else View.GONE
                // The shortcut button uses the first visible new method, falling back to the first
                // hidden one, and is shown only while the hidden list is collapsed.
                val firstOption = newMethods.firstOrNull() ?: hiddenMethods.firstOrNull()
                fragment.binding.newMethodsButtonHolder.button.visibility =
                    if (!isLoading && hasNewMethods && !showHiddenMethods && firstOption != null) View.VISIBLE else View.GONE
                if (!isLoading && !showHiddenMethods && firstOption != null) {
                    PaymentMethodViews.bindPaymentMethodButton(
                        fragment.binding.newMethodsButtonHolder,
                        firstOption,
                        fragment.viewModel::onNewMethodSelected
                    )
                }
                val newMethodsAdapter = checkNotNull(fragment.newMethodsAdapter)
                // The new-methods adapter always holds visible methods followed by hidden ones,
                // diffed the same way as the saved list.
                val newItems = newMethods + hiddenMethods
                val oldNewItems = newMethodsAdapter.items
                val newSameItem = ItemComparator(9)
                val newSameContent = ItemComparator(10)
                ListDiffer.calculateDiff(DiffOperation(oldNewItems, newItems, newSameItem, newSameContent))
                    .dispatchUpdatesTo(StartCallback(newMethodsAdapter, 3))
                newMethodsAdapter.items = newItems
                fragment.binding.expandNewButton.visibility =
                    if (!isLoading && !noHiddenMethods) View.VISIBLE else View.GONE
                fragment.binding.expandNewButton.text = fragment.getString(
                    if (newMethodsExpanded) R.string.collapse_all else R.string.view_more_payment_methods
                )
                // Submitting is blocked while loading or processing, whatever canSubmit says.
                fragment.binding.submitButton.isEnabled = state.canSubmit && !isLoading && !isProcessing
                val currentProgressDialog = fragment.deleteDialog
                // Only one non-cancelable progress dialog exists per processing period: it is
                // created on the first processing emission, kept in deleteDialog, then dismissed
                // and cleared once processing ends.
                if (isProcessing) {
                    if (currentProgressDialog == null) {
                        val context = fragment.requireContext()
                        val contentView = LayoutInflater.from(context)
                            .inflate(R.layout.dialog_add_funds_progress, null)
                        contentView.findViewById<TextView>(R.id.progressMessage)
                            .setText(R.string.add_funds_progress)
                        val progressDialog = DialogBuilder(context, R.style.ThemeOverlay_JackpotGameServices_Dialog)
                            .setView(contentView).setCancelable(false).create()
                        progressDialog.show()
                        DialogDecorator.decorate(progressDialog)
                        fragment.deleteDialog = progressDialog
                    }
                } else {
                    currentProgressDialog?.dismiss()
                    fragment.deleteDialog = null
                }
                // A result is acted on only when it differs from the one stored in sessionHelper,
                // so repeated emissions of the same state do not reopen dialogs or navigate twice;
                // a null result resets the stored one.
                val result = state.result
                if (result == null) {
                    fragment.sessionHelper = null
                } else if (result != fragment.sessionHelper) {
                    fragment.sessionHelper = result
                    // Success replaces any earlier sheet in loadErrorDialog with a non-cancelable
                    // bottom sheet that also ignores outside touches.
                    if (result == DepositSuccess) {
                        fragment.loadErrorDialog?.dismiss()
                        val context = fragment.requireContext()
                        val onDone = FragmentCallback(fragment, 2)
                        val sheet = SheetDialog(context, R.style.ThemeOverlay_JackpotGameServices_BottomSheet_SetupCard)
                        val window = sheet.window
                        if (window != null) {
                            WindowStyler.applyTo(window)
                        }
                        sheet.setContentView(R.layout.bottom_sheet_deposit_success)
                        sheet.setCancelable(false)
                        sheet.setCanceledOnTouchOutside(false)
                        val bottomSheet = sheet.findViewById<View>(R.id.design_bottom_sheet)
                        if (bottomSheet != null) {
                            BottomSheetBehavior.from(bottomSheet).O(3)
                            bottomSheet.setBackgroundResource(android.R.color.transparent)
                            val sheetContent = sheet.findViewById<View>(R.id.depositSuccessSheet)
                            if (sheetContent != null) {
                                // The sheet content's original bottom padding is captured before
                                // the insets listener is attached and handed to it;
                                // requestApplyInsets then asks for an insets dispatch so the
                                // listener does not wait for a later change.
                                val paddingBottom = sheetContent.paddingBottom
                                WindowInsetsHelper.setOnApplyWindowInsetsListener(
                                    sheetContent,
                                    WindowInsetsListener(3, paddingBottom)
                                )
                                sheetContent.requestApplyInsets()
                            }
                        }
                        val doneButton = sheet.findViewById<View>(R.id.doneButton)
                        doneButton?.setOnClickListener(DoneClickListener(sheet, onDone, 3))
                        sheet.setOnShowListener(SheetShowListener(sheet))
                        sheet.show()
                        fragment.loadErrorDialog = sheet
                    } else if (result == RipsRedirect) {
                        fragment.viewModel.clearError()
                        // Unlike the other results, the redirect is forgotten at once, so the same
                        // redirect emitted again is handled again.
                        fragment.sessionHelper = null
                        val navController = NavUtils.findNavController(fragment)
                        try {
                            navController.backStack.entryFor(R.id.gamesFragment).savedState()
                                .put(true, "refresh_games_balance")
                        } catch (ignored: IllegalArgumentException) {
                            // The games screen is not on the back stack.
                        }
                        // Not opened from RIPS leads to the deposit action. Opened from RIPS, the
                        // pending action is used when the RIPS player entry is on the back stack,
                        // and the failed action when the lookup throws.
                        val action: NavDirections = if (!fragment.activityViewModel.openedFromRips) {
                            FundPaymentToDepositAction()
                        } else {
                            val ripsNavController = NavUtils.findNavController(fragment)
                            try {
                                ripsNavController.backStack.entryFor(R.id.ripsPlayerFragment)
                                FundPaymentToDepositPendingAction()
                            } catch (ignored: IllegalArgumentException) {
                                FundPaymentToRipsFailedAction()
                            }
                        }
                        SafeNavigation.navigate(NavUtils.findNavController(fragment), R.id.fundPaymentFragment, action)
                    } else {
                        // Any result other than the success, redirect or error kinds ends
                        // rendering with NoWhenBranchMatchedException.
                        if (result !is ShowError) {
                            throw NoWhenBranchMatchedException()
                        }
                        val error = result.error
                        val onRetry = FragmentCallback(fragment, 1)
                        val context = fragment.requireContext()
                        val onClose = FragmentCallback(fragment, 3)
                        // The new error dialog is created before the previous one is dismissed,
                        // and only the newest is kept in errorDialog.
                        val errorDialog = ViewFactory.instance.createErrorDialog(context, error, onRetry, onClose)
                        fragment.errorDialog?.dismiss()
                        fragment.errorDialog = errorDialog
                    }
                }
                // Primer is set up once per non-blank client token: pendingSelection records the
                // wired token. Because it is recorded only when not loading, initialize runs again
                // on each loading emission carrying that token.
                val primerSession = state.primerSession
                if (primerSession != null) {
                    val clientToken = primerSession.clientToken
                    // Reading the lateinit property fails fast when it has not been injected.
                    fragment.primerSessionManager
                    if (clientToken.isNotBlank() && fragment.pendingSelection != clientToken) {
                        val sessionManager = fragment.primerSessionManager
                        val applicationContext = fragment.requireContext().applicationContext
                        sessionManager.initialize(applicationContext, clientToken)
                        if (!isLoading) {
                            val checkoutManager = fragment.primerCheckoutManager
                            // Checkout outcomes go to the view model, and the manager's listener
                            // is registered on the current headless checkout.
                            checkoutManager.onOutcome = fragment.viewModel::onNativeCheckoutOutcome
                            PrimerHeadlessUniversalCheckout.current.setCheckoutListener(checkoutManager.listener)
                            fragment.pendingSelection = clientToken
                        }
                    }
                }
            }
            else -> fragment.handleEvent(value as PaymentMethodsEvent)
        }
    }

    /**
     * Two collectors are equal when their function delegates are equal, which compares the
     * fragment instance and the render or handleEvent target.
     */
    override fun equals(other: Any?): Boolean =
        if (other is FlowCollector<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }

    /**
     * The chosen reference matches emit's dispatch: kind 0 maps to render, every other kind to
     * handleEvent.
     */
    override fun getFunctionDelegate(): Function<*> = when (kind.toInt()) {
        0 -> AdaptedFunctionReference(
            2, fragment, FundPaymentFragment::class.java, "render",
            "render(Lcom/dramenix/gameservices/feature/wallet/ui/models/PaymentMethodsUiState;)V", 4
        )
        else -> AdaptedFunctionReference(
            2, fragment, FundPaymentFragment::class.java, "handleEvent",
            "handleEvent(Lcom/dramenix/gameservices/feature/wallet/ui/models/PaymentMethodsEvent;)V", 4
        )
    }

    /**
     * The hash comes from the same delegate as equals, keeping the two consistent.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
