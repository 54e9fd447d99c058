/*
 * Restores the support form's subject and message from saved state, using an empty string for each
 * when nothing is saved. It exposes the state and a channel-backed event flow, and at creation
 * launches ViewModelTask with tag 4 in the view model's scope.
 */
package unnamed

class ContactSupportViewModel(
    val savedStateHandle: SavedStateStore,
    val dispatchers: AttemptScope,
    val repository: Analytics
) : ViewModelBase() {

    val mutableState = CoroutineBuilders.stateOf(
        ContactSupportUiState(
            savedStateHandle.get("contact_support_subject") as String? ?: "",
            savedStateHandle.get("contact_support_message") as String? ?: "",
            false,
            true,
            null,
            false,
            null
        )
    )
    val state = ContactSupportFlows(mutableState)
    val eventChannel = ErrorCodes.channel(-2, 6, null)
    val events = ActionWrapper.asFlow(eventChannel)

    init {
        CoroutineBuilders.launch(ViewModelScopes.of(this), block = ViewModelTask(this, null, 4.toByte()))
    }
}
