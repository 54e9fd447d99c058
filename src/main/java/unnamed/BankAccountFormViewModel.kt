/*
 * Holds the bank account form's four text fields as plain mutable properties and checks them in
 * isValid. Two boolean StateFlows expose read-only views of private mutable state. Events go
 * through a buffered channel read with receiveAsFlow, so each event reaches only one collector.
 */
package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class BankAccountFormViewModel(
    private val sessionManager: SessionManager,
    private val analytics: Analytics,
    private val repository: WalletRepository,
    private val preferences: PreferencesStore
) : ViewModelBase() {
    private val _validation = MutableStateFlow(false)
    val validation: StateFlow<Boolean> = _validation.asStateFlow()

    private val _submitState = MutableStateFlow(false)
    val submitState: StateFlow<Boolean> = _submitState.asStateFlow()

    private val _events = Channel<BankAccountEvent>(Channel.BUFFERED)
    val events: Flow<BankAccountEvent> = _events.receiveAsFlow()

    var holderName: String = ""
    var routingNumber: String = ""
    var accountNumber: String = ""
    var confirmAccountNumber: String = ""

    fun isValid(): Boolean {
        // Every check must pass. For example, routing "12345678" fails on length 8, and account
        // "1234" fails the 5..17 range even when the confirmation matches it exactly.
        return holderName.isNotBlank() &&
                routingNumber.length == 9 &&
                routingNumber.all { it.isDigit() } &&
                accountNumber.length in 5..17 &&
                accountNumber.isNotEmpty() &&
                accountNumber == confirmAccountNumber
    }
}
