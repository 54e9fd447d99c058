package unnamed

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * The contact-support form's start (ViewModelTask 4): the stored customer becomes the sender and
 * the chat is offered once a customer is known.
 */
internal suspend fun ContactSupportViewModel.loadUser() {
    val user = withContext(repository.dispatcher) { repository.currentCustomer() } ?: return
    mutableState.update { it.copy(user = user.toProfileInfo(), chatEnabled = true) }
}

/** The stored customer as profile info. */
internal fun UserEntity.toProfileInfo(): ProfileInfo = ProfileInfo(
    serialId, segmentId, customerStatusId, email, phoneNumber,
    firstName, lastName, birthday, zipCode, customerId,
)
