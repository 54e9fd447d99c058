package unnamed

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
    val channel = p96.a(-2, 6, null)

    val flow = ds.I(channel)

    // Launches the work only on the first call.
    fun start() {
        if (started) return
        started = true

        dy.J(sa6.v(this), null, SuspendLambdaTask(this, null, 4), 3)
    }
}
