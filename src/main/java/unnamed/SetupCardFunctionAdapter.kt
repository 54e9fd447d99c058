/*
 * Bridges the setup-card fragment's flows to its UI. With kind 0 it collects SetupCardUiState and
 * applies it to the binding and a progress dialog; with any other kind it collects SetupCardEvent
 * values and turns them into navigation and result dialogs. The progress dialog lives in the
 * fragment's pendingDialog field, which persists across emissions. equals and hashCode go through
 * functionDelegate, the function reference for the matching fragment method.
 */
package unnamed

import android.view.LayoutInflater
import android.widget.TextView
import com.dramenix.gameservices.R
import com.dramenix.gameservices.feature.wallet.ui.fragments.SetupCardBottomSheetFragment

// Collector for uiState
// and for events
class SetupCardFunctionAdapter(
    @JvmField
    val arg: SetupCardBottomSheetFragment,
    @JvmField
    val kind: Byte
) : FlowCollector<Any?>, FunctionAdapter {
    /**
     * The reference is rebuilt on each access, so equality rests on AdaptedFunctionReference's
     * value equality rather than identity.
     */
    override val functionDelegate: kotlin.Function<*>
        get() = when (kind) {
            0.toByte() -> AdaptedFunctionReference(
                2, arg, SetupCardBottomSheetFragment::class.java, "render",
                "render(Lcom/dramenix/gameservices/feature/wallet/ui/models/SetupCardUiState;)V", 4
            )
            else -> AdaptedFunctionReference(
                2, arg, SetupCardBottomSheetFragment::class.java, "handleEvent",
                "handleEvent(Lcom/dramenix/gameservices/feature/wallet/ui/models/SetupCardEvent;)V", 4
            )
        }

    override suspend fun emit(value: Any?): Unit {
        when (kind) {
            0.toByte() -> {
                val state = value as SetupCardUiState

                // Each input is activated exactly when its validity flag is false.
                arg.binding.cardNumberInput.isActivated = !state.fieldValidity.cardNumber
                arg.binding.expiryInput.isActivated = !state.fieldValidity.expiry
                arg.binding.cvcInput.isActivated = !state.fieldValidity.cvc
                arg.binding.postalCodeInput.isActivated = !state.fieldValidity.postalCode
                arg.binding.nameInput.isActivated = !state.fieldValidity.name

                GeneralHelpers.updateAllEditTextSelection(arg.binding)

                if (state.isSubmitting) {
                    // The null check keeps repeated submitting states from stacking a second
                    // dialog, so one dialog stays up until a non-submitting state arrives.
                    if (arg.pendingDialog == null) {
                        val context = arg.requireContext()
                        val view = LayoutInflater.from(context).inflate(R.layout.dialog_add_funds_progress, null)
                        view.findViewById<TextView>(R.id.progressMessage).setText(R.string.add_funds_progress)
                        val dialog = AlertDialogBuilder(context, R.style.ThemeOverlay_JackpotGameServices_Dialog)
                            .setView(view)
                            .setCancelable(false)
                            .create()
                        dialog.show()
                        DialogStyling.applyTo(dialog)
                        arg.pendingDialog = dialog
                    }
                } else {
                    // Any non-submitting state closes and forgets the dialog, so a later
                    // submitting state builds a fresh one.
                    arg.pendingDialog?.dismiss()
                    arg.pendingDialog = null
                }

                // Both buttons stay disabled for the whole submission, blocking a second submit or
                // a cancel while it runs.
                arg.binding.submitButton.isEnabled = !state.isSubmitting
                arg.binding.cancelButton.isEnabled = !state.isSubmitting
            }
            else -> {
                // ResultSentinel, PendingEvent, ProcessingFailedEvent and CancelEvent are matched
                // by equality; the other events are matched by type.
                when (val event = value as SetupCardEvent) {
                    ResultSentinel -> {
                        arg.navController().popBackStack()
                    }

                    is SetupCardEvent.SettledEvent -> {
                        // The string pair is stored in the previous entry's saved state before
                        // popping, so it is in place when that screen resumes; nothing is stored
                        // if there is no previous entry.
                        arg.navController().previousEntry()?.savedState()?.put("settled", "deposit_status")
                        arg.navController().popBackStack()
                    }

                    PendingEvent -> {
                        arg.navController().previousEntry()?.savedState()?.put("pending", "deposit_status")
                        arg.navController().popBackStack()
                    }

                    is SetupCardEvent.LimitReachedEvent -> {
                        // The sheet is popped first, then the limit dialog is shown with the same
                        // nav controller wrapped in its action.
                        val containerNavController = arg.navController()
                        containerNavController.popBackStack()
                        ViewFactory.showLimitReached(
                            arg.requireContext(),
                            event.details,
                            NavAction(containerNavController, 6)
                        )
                    }

                    is SetupCardEvent.ErrorEvent -> {
                        val containerNavController = arg.navController()
                        containerNavController.popBackStack()
                        // Two NavAction objects are passed, both bound to the same controller.
                        ViewFactory.showError(
                            arg.requireContext(),
                            event.message,
                            NavAction(containerNavController, 4),
                            NavAction(containerNavController, 5)
                        )
                    }

                    ProcessingFailedEvent -> {
                        val containerNavController = arg.navController()
                        containerNavController.popBackStack()
                        val context = arg.requireContext()
                        // Only this first action is given to the dialog; the remaining optional
                        // slots are null and the flag is false.
                        val action = NavAction(containerNavController, 2)
                        val description = context.getString(R.string.primer_error_unable_to_process_description)
                        ViewFactory.showDialog(
                            context,
                            DialogContent(
                                context.getString(R.string.primer_error_unable_to_process),
                                description,
                                R.drawable.ic_error_64,
                                R.drawable.ic_payment_card_brands,
                                context.getString(R.string.action_continue),
                                null,
                                false,
                                action,
                                null,
                                null,
                                1888
                            )
                        )
                    }

                    CancelEvent -> {
                        // As with the other outcome events, this screen is popped before its
                        // dialog shows.
                        val containerNavController = arg.navController()
                        containerNavController.popBackStack()
                        ViewFactory.showCancelled(arg.requireContext(), NavAction(containerNavController, 3))
                    }
                }
            }
        }
    }

    /**
     * Both branches test the same thing, so the result depends only on functionDelegate: another
     * collector that is also a FunctionAdapter with an equal reference compares equal.
     */
    override fun equals(other: Any?): Boolean = when (kind) {
        0.toByte() -> other is FlowCollector<*> &&
                other is FunctionAdapter &&
                functionDelegate == other.functionDelegate
        else -> other is FlowCollector<*> &&
                other is FunctionAdapter &&
                functionDelegate == other.functionDelegate
    }

    /**
     * Matches equals by hashing the same reference.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
