package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

class ChannelViewModel(
    val preferencesStore: PreferencesStore,
    val sessionRepository: SessionRepository,
    val analytics: Analytics,
    val authRepository: AuthRepository
) : ViewModelBase() {
    /**
     * Set by the first start() and never reset, so later calls launch nothing.
     */
    var started = false

    val contactSupportFlows = preferencesStore.contactSupportFlows
    val channel = Channel<Any>(-2)

    val flow = channel.receiveAsFlow()

    // Launches the work only on the first call.
    fun start() {
        if (started) return
        started = true

        CoroutineBuilders.launch(ViewModelScopes.of(this), null, SuspendLambdaTask(this, null, 4), 3)
    }

    /** After a log-out MainActivity reloads the session view model: its watch keeps running (started once). */
    fun reload() {
        start()
    }
}
