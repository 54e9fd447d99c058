/*
 * Collects values from a flow on behalf of a ThndrGameFragment. Kind 0 casts each value to
 * ThndrGameUiState, toggles the progress view and rebinds promotions. Any other kind casts values
 * to ComplianceResult and responds by navigating, replacing dialogs or launching work. Equality
 * and hashCode both rely on functionDelegate, a reference to the fragment's render or handleEvent
 * method chosen by kind. Two binders are therefore compared through those references.
 */
package unnamed

import android.view.View
import com.dramenix.gameservices.R
import com.dramenix.gameservices.core.ui.CircularProgressView
import com.dramenix.gameservices.feature.games.play.ThndrGameFragment
import java.util.Objects
import kotlin.Function
import kotlin.Unit
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector

// Kind 0 renders UI state, any other kind handles one-off events.
class ThndrGameFragmentBinder(
    val fragment: ThndrGameFragment,
    val kind: Byte
) : FlowCollector<Any?>, FunctionAdapter {
    override suspend fun emit(value: Any?) {
        fragment.also {
            when (kind.toInt()) {
                0 -> {
                    // A value of any other type makes this cast throw ClassCastException, stopping
                    // the collection.
                    val state = value as ThndrGameUiState
                    (it.binding.progressView as CircularProgressView).visibility =
                        if (state.showProgress) View.VISIBLE else View.GONE
                    it.disposables.bindPromotions(
                        it.requireContext(),
                        state.promotions
                    )
                }
                else -> {
                    // Same rule as above: events must be ComplianceResult instances or the cast
                    // throws.
                    val event = value as ComplianceResult
                    when (event) {
                        ComplianceResult.NavigateBack -> {
                            NavigationExtensions.findNavController(it).navigateBack()
                        }
                        ComplianceResult.OpenGameOptions -> {
                            NavigationActions.navigateFrom(
                                NavigationExtensions.findNavController(it),
                                R.id.thndrGameFragment,
                                GameOptionsDirections()
                            )
                        }
                        is ComplianceResult.ShowComplianceIssue -> {
                            // The retry callback is bound to the game view model's
                            // onRetryCompliance, so the compliance check restarts from the dialog.
                            it.disposables.showComplianceIssue(
                                it
                                    .requireContext(),
                                event.state,
                                ActionDispatcher(
                                    0,
                                    it
                                        .getGameViewModel(),
                                    GameWebViewModel::class.java,
                                    "onRetryCompliance",
                                    "onRetryCompliance()V",
                                    0,
                                    29
                                )
                            )
                        }
                        is ComplianceResult.EvaluateJavascriptAction -> {
                            val viewLifecycleOwner = it
                                .viewLifecycleOwner
                            // The JavaScript action runs in a scope taken from the view lifecycle
                            // owner rather than from the fragment itself.
                            CoroutineBuilders.launch(
                                LifecycleScope.from(viewLifecycleOwner),
                                null,
                                SignUpRequestAction(it, event, null, 25),
                                3
                            )
                        }
                        is ComplianceResult.ShowError -> {
                            // The previous secondary dialog is dismissed before a new one is
                            // stored, so only the latest dialog stays referenced.
                            it.secondaryDialog?.dismiss()
                            it.secondaryDialog = ViewFactory.createLimitReachedDialog(
                                it.requireContext(),
                                event.messageRes,
                                ThndrGameAction(it, 2),
                                ThndrGameAction(it, 3)
                            )
                        }
                        ComplianceResult.OpenDepositLimits -> {
                            it.secondaryDialog?.dismiss()
                            // The reference is cleared after dismissal, so later ShowError events
                            // start without a stale dialog.
                            it.secondaryDialog = null
                            IdBuilder.navigateAction(
                                R.id.action_thndr_game_to_deposit_limits,
                                NavigationExtensions.findNavController(it),
                                R.id.thndrGameFragment
                            )
                        }
                        ComplianceResult.ShowNetworkError -> {
                            // The network-error dialog replaces any earlier one in `dialog`;
                            // ThndrGameAction(it, 0) is used for retry and ThndrGameAction(it, 1)
                            // for exit.
                            it.dialog?.dismiss()
                            it.dialog = ViewFactory.createDialog(
                                it.requireContext(), DialogRequest(
                                    it.getString(R.string.games_network_error_title),
                                    Objects.requireNonNull<String>(
                                        it.getString(R.string.games_network_error_message)
                                    ),
                                    R.drawable.ic_error_64,
                                    null as Int?,
                                    Objects.requireNonNull<String>(it.getString(R.string.games_network_retry)),
                                    it.getString(R.string.games_network_exit),
                                    false,
                                    ThndrGameAction(it, 0),
                                    ThndrGameAction(it, 1),
                                    null,
                                    1608
                                )
                            )
                        }
                        ComplianceResult.ShowRendererClosed -> {
                            val hostActivity = it.getActivity()
                            // The dialog is shown only while a host activity exists and is not
                            // finishing, and it is not stored in either dialog field.
                            if (hostActivity != null && !hostActivity.isFinishing) {
                                ViewFactory.createDialog(
                                    hostActivity, DialogRequest(
                                        hostActivity.getString(R.string.games_renderer_closed_title),
                                        Objects.requireNonNull<String>(
                                            hostActivity.getString(R.string.games_renderer_closed_message)
                                        ),
                                        R.drawable.ic_error_64,
                                        null as Int?,
                                        Objects.requireNonNull<String>(hostActivity.getString(R.string.ok)),
                                        null as String?,
                                        false,
                                        null as Function0<Unit>?,
                                        null as Function0<Unit>?,
                                        null,
                                        2024
                                    )
                                )
                            }
                            // The game is stopped and the screen left even when no dialog could be
                            // shown.
                            it.getGameViewModel().stopGame()
                            NavigationExtensions.findNavController(it).navigateBack()
                        }
                    }
                }
            }
        }
        return Unit
    }

    /**
     * Returns true only for another FlowCollector that is also a FunctionAdapter with an equal
     * function delegate.
     */
    override fun equals(other: Any?): Boolean =
        other is FlowCollector<*> && other is FunctionAdapter &&
            functionDelegate == (other as FunctionAdapter).functionDelegate

    /**
     * A new reference object is built on every read; kind 0 names render(ThndrGameUiState) and any
     * other kind names handleEvent(ThndrGameEvent).
     */
    override val functionDelegate: Function<*>
        get() = when (kind.toInt()) {
            0 -> FunctionReferenceBase(
                2,
                fragment,
                ThndrGameFragment::class.java,
                "render",
                "render(Lcom/dramenix/gameservices/feature/games/play/ThndrGameUiState;)V",
                4
            )
            else -> FunctionReferenceBase(
                2,
                fragment,
                ThndrGameFragment::class.java,
                "handleEvent",
                "handleEvent(Lcom/dramenix/gameservices/feature/games/play/ThndrGameEvent;)V",
                4
            )
        }

    /**
     * Matches equals by hashing the same delegate, so equal binders give equal hash codes as long
     * as the reference's own equals and hashCode agree.
     */
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
