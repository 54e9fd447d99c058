package unnamed

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * The contact-support form's start (ViewModelTask 4): the stored customer becomes the sender and
 * the chat is offered once a customer is known.
 */
internal suspend fun ContactSupportViewModel.loadUser() {
    val user = withContext(repository.dispatcher) { repository.currentCustomer() } ?: return
    val profile = ProfileInfo(
        user.serialId, user.segmentId, user.customerStatusId, user.email, user.phoneNumber,
        user.firstName, user.lastName, user.birthday, user.zipCode, user.customerId,
    )
    mutableState.update { it.copy(user = profile, chatEnabled = true) }
}
