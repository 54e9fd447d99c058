/*
 * Kinds 0 and 2 to 5 each send a WithdrawMessageEvent with a fixed error string. Kind 1 refreshes
 * the balance, kind 6 resets the form, and any other kind closes the screen.
 */
package unnamed

import com.dramenix.gameservices.R
import kotlinx.coroutines.withContext

/** Runs the withdraw coroutine step selected by [kind]. */
internal suspend fun WithdrawViewModel.withdrawErrorContinuation(kind: Byte): Any? = when (kind.toInt()) {
    0 ->
        _events.send(WithdrawMessageEvent(R.string.withdraw_error_confirm_source_changed))

    1 -> {
        // The repository must be a WithdrawRepositoryImpl, otherwise the cast throws
        // ClassCastException.
        val balanceRepository = repository as WithdrawRepositoryImpl
        // The refresh runs on the repository's IO dispatcher, and its result becomes the return
        // value.
        withContext(balanceRepository.ioDispatcher) {
            balanceRepository.refreshBalance()
        }
    }

    2 ->
        _events.send(WithdrawMessageEvent(R.string.error_enter_amount))

    3 ->
        _events.send(WithdrawMessageEvent(R.string.withdraw_error_load_balance))

    4 ->
        _events.send(WithdrawMessageEvent(R.string.withdraw_error_insufficient_balance))

    5 ->
        _events.send(WithdrawMessageEvent(R.string.withdraw_error_amount_range))

    6 ->
        _events.send(ResetFormEvent)

    else ->
        _events.send(CloseScreenEvent)
}
