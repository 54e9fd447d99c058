/*
 * Holds screen state, starting as RewardsHowItWorksUiState(true, null) behind a
 * ContactSupportFlows wrapper. It also has a channel of one-off events read as a flow.
 */
package unnamed

class GameStateViewModel(
    val session: RewardsRepository,
) : ViewModelBase() {

    val mutableState = CoroutineBuilders.mutableStateFlow(RewardsHowItWorksUiState(true, null))
    val state: ContactSupportFlows<*> = ContactSupportFlows(mutableState)

    // One-off events, exposed as a flow
    val events = ErrorCodes.channel(-2, 6, null)
    val eventFlow: ContactSupportStateFlow = ActionWrapper.receiveAsFlow(events)


    /**
     * The startup task runs in viewModelScope as soon as the model is built.
     */
    init {
        CoroutineBuilders.launch(
            CoroutineDelay.viewModelScope(this),
            null,
            SuspendLambdaTask(this, null, 8),
            3
        )
    }

}
