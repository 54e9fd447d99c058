/*
 * Routes several bound callbacks through one function-reference class, chosen by kind. Kind 0
 * handles swipe-to-delete on fund-payment methods. Kinds 1 and 2 handle Add Funds results for the
 * Rips and game view models. Any other kind handles swipe-to-delete on withdrawal sources. The
 * bound receiver is cast to the type each kind expects. Kinds 1 and 2 behave as suspending
 * functions and take the continuation as their second argument, while the others return Unit at
 * once.
 */
package unnamed

import com.apachat.swipereveallayout.core.SwipeLayout
import com.dramenix.gameservices.R
import com.dramenix.gameservices.feature.wallet.ui.fragments.FundPaymentFragment
import com.dramenix.gameservices.feature.wallet.ui.fragments.WithdrawFragment
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Every constructor argument except kind goes to FunctionReferenceImpl, which holds the bound
 * receiver that invoke reads.
 */
class WalletSwipeHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val kind: Byte
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0.toByte() -> {
                // Kind 0 passes the vaulted method and its swipe row to the fragment's delete
                // dialog.
                val method = p1 as VaultedPaymentMethod
                val swipeLayout = p2 as SwipeLayout
                (receiver as FundPaymentFragment).showDeleteSavedMethodDialog2(method, swipeLayout)
                return Unit
            }
            1.toByte() -> {
                val result = p1 as AddFundsResult
                val viewModel = receiver as RipsViewModel
                // The lambda captures result and viewModel. Because it runs with p2 as its
                // continuation, invoke may return COROUTINE_SUSPENDED instead of Unit.
                val handler: suspend () -> Unit = {
                    when (result) {
                        // The flag is set before emitting, so while it stays true any further
                        // Navigate results are ignored and only one navigation event is sent.
                        AddFundsResult.Navigate -> if (!viewModel.addFundsNavigating) {
                            viewModel.addFundsNavigating = true
                            AppLog.tag("Rips")
                            AppLog.i("Rips navigating to Add Funds")
                            viewModel.events.emit(RipsUiEvent.NavigateToAddFunds)
                        }
                        is AddFundsResult.ComplianceIssue -> {
                            AppLog.tag("Rips")
                            // Logs only the issue's class name, not its contents.
                            AppLog.i("Rips Add Funds compliance issue=%s", result.issue::class.simpleName)
                            viewModel.events.emit(RipsUiEvent.ShowComplianceIssue(result.issue))
                        }
                    }
                }
                // Runs the suspending handler on the caller's continuation
                return handler.startCoroutineUninterceptedOrReturn(p2 as Continuation<Unit>)
            }
            2.toByte() -> {
                val result = p1 as AddFundsResult
                val viewModel = receiver as GameViewModel
                val handler: suspend () -> Unit = {
                    when (result) {
                        // Unlike the Rips branch, there is no guard here, so every Navigate result
                        // emits an event.
                        AddFundsResult.Navigate -> {
                            AppLog.tag("Games")
                            AppLog.i("Game navigating to Add Funds")
                            viewModel.events.emit(GameUiEvent.NavigateToAddFunds)
                        }
                        is AddFundsResult.ComplianceIssue -> {
                            AppLog.tag("Games")
                            AppLog.i("Game Add Funds compliance issue=%s", result.issue::class.simpleName)
                            viewModel.events.emit(GameUiEvent.ShowComplianceIssue(result.issue))
                        }
                    }
                }
                // Runs the suspending handler on the caller's continuation
                return handler.startCoroutineUninterceptedOrReturn(p2 as Continuation<Unit>)
            }
            else -> {
                // Any kind other than 0, 1 or 2 takes this branch.
                val method = p1 as WithdrawalFundingSource
                val swipeLayout = p2 as SwipeLayout
                with(receiver as WithdrawFragment) {
                    processingDialog?.dismiss()
                    // The new dialog replaces the dismissed one. Confirm runs RewardsClickHandlers
                    // with the row, the fragment and the method, and cancel passes the row to
                    // SwipeLayoutCloseAction.
                    processingDialog = DialogFactory.createDialog(requireContext(), DialogRequest(
                        title = getString(R.string.withdraw_delete_method_title),
                        message = getString(R.string.withdraw_delete_method_message),
                        positiveBtnText = getString(R.string.action_confirm),
                        negetiveBtnText = getString(R.string.action_cancel),
                        onPositiveBtnClicked = RewardsClickHandlers(swipeLayout, this, method, 10),
                        onNegetiveBtnClicked = SwipeLayoutCloseAction(swipeLayout, 1)
                    ))
                }
                return Unit
            }
        }
    }
}
