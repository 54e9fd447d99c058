/*
 * Connects the terms-acceptance fragment to its flows as a collector, choosing the work by kind.
 * Kind 0 renders the UI state onto the view binding. Any other kind handles one-off events: it
 * navigates to games or shows an error dialog picked by account status. Equality and hashing go
 * through a function reference to the fragment's render or handleEvent method, so adapters of the
 * same fragment and kind compare equal.
 */
package unnamed

import android.view.View
import android.widget.ProgressBar
import com.google.android.material.button.MaterialButton
import com.dramenix.gameservices.R
import com.dramenix.gameservices.feature.tac.ui.TacFragment

class TacFunctionAdapter(
    private val fragment: TacFragment,
    private val kind: Byte,
) : FlowCollector<Any?>, FunctionAdapter {

    override suspend fun emit(value: Any?) {
        when (kind.toInt()) {
            0 -> {
                val state = value as TacUiState
                val binding = fragment.binding
                // Updates are skipped when the fragment has no binding.
                if (binding != null) {
                    (binding.progressBar as ProgressBar).visibility = if (state.isLoading) View.VISIBLE else View.GONE
                    (binding.acceptButton as MaterialButton).isEnabled = state.isAcceptEnabled && !state.isLoading
                    (binding.declineButton as MaterialButton).isEnabled = !state.isLoading
                }
            }
            else -> {
                val event = value as TacEvent
                // Event types other than these two branches are ignored.
                when (event) {
                    TacNavigateToGamesEvent -> {
                        AppUtils.navigatePopUpTo(
                            R.id.action_tac_to_games, FragmentUtils.findNavController(fragment), R.id.tacFragment
                        )
                    }
                    is TacErrorEvent -> {
                        val details = event.error
                        // Only server errors are checked for account status; other error types go
                        // straight to the generic dialog.
                        if (details is ServerError) {
                            val code = details.accountStatus
                            // 1 = account closed, 2 = account suspended, anything else falls through to the generic error
                            val ordinal = if (code == null) -1 else TacEventMappings.`$SwitchMap$unnamed$AccountStatus`[code.ordinal]
                            // The exit action passed to both account dialogs comes from
                            // DefaultActions.
                            val retry = DefaultActions
                            if (ordinal == 1) {
                                LinkHandler.showInfoDialog(
                                    fragment, null, R.string.account_closed, R.string.account_locked_desc2,
                                    null, MessageMode.ACCOUNT_CLOSED, R.drawable.ic_account_lock,
                                    null, R.string.exit_app, null, retry, null,
                                    ContactSupportAction(R.string.user_locked_subject), false, 5778
                                )
                                // Returning here stops the generic error dialog below from also
                                // being shown.
                                return
                            }
                            // The suspended dialog differs from the closed one in message, mode
                            // and its missing contact-support action.
                            if (ordinal == 2) {
                                LinkHandler.showInfoDialog(
                                    fragment, null, R.string.account_closed, R.string.account_locked_desc3,
                                    null, MessageMode.ACCOUNT_SUSPENDED, R.drawable.ic_account_lock,
                                    null, R.string.exit_app, null, retry, null,
                                    null, false, 13970
                                )
                                return
                            }
                        }
                        // Both strings are resolved from the fragment's resources before the
                        // dialog is built.
                        val message = fragment.getString(R.string.tac_error_occurred_message)
                        val closeText = fragment.getString(R.string.action_close)
                        // The generic dialog uses CloseDialogAction for both of its action slots.
                        LinkHandler.showInfoDialog(
                            fragment, "", 0, 0, message, null, R.drawable.ic_error_64,
                            closeText, 0, null, CloseDialogAction, CloseDialogAction, null,
                            true, 9516
                        )
                    }
                }
            }
        }
    }

    /**
     * Equality delegates to functionDelegate, which depends only on the fragment and kind, so two
     * adapters built from the same pair are equal.
     */
    override fun equals(other: Any?): Boolean =
        other is FlowCollector<*> && other is FunctionAdapter &&
            functionDelegate == other.functionDelegate

    /**
     * A new reference is built on each access, so its equality, not its identity, is what equals
     * and hashCode compare.
     */
    override val functionDelegate: Function<*>
        get() = when (kind.toInt()) {
            0 -> FunctionReferenceBase(2, fragment, TacFragment::class.java, "render",
                "render(Lcom/dramenix/gameservices/feature/tac/ui/models/TacUiState;)V", 4)
            else -> FunctionReferenceBase(2, fragment, TacFragment::class.java, "handleEvent",
                "handleEvent(Lcom/dramenix/gameservices/feature/tac/ui/models/TacEvent;)V", 4)
        }

    /**
     * The hash matches equals because both read functionDelegate.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
