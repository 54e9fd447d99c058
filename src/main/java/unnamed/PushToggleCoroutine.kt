/*
 * Applies a change of the allow-push toggle to push settings and the view model. Turning it on
 * saves the results for the three push keys in pendingState, switches all three on and asks for
 * permission and registration; turning it off clears pendingState, switches only the allow key off
 * and runs a registrar task on the IO dispatcher. Either way updateState runs last.
 */
package unnamed

class PushToggleCoroutine(
    private val allowPush: Boolean,
    private val owner: PushPermissionViewModel,
) {
    suspend fun run() {
        val viewModel: PushPermissionViewModel = owner
        val settings: PushSettings = viewModel.settings
        val logger: Logger = LoggerFactory.instance
        logger.tag("Push")
        logger.debug("allow push toggled checked=%s", allowPush)
        if (allowPush) {
            // These three results are taken before any setEnabled call below, so pendingState
            // keeps the values from before the toggle.
            val allowPushWasOn: Boolean = CoroutineLauncher.runIn(
                settings.context,
                SignUpRequestAction(settings, PushSettings.ALLOW_PUSH_KEY, null, 12)
            ) as Boolean
            val firstChannelWasOn: Boolean = CoroutineLauncher.runIn(
                settings.context,
                SignUpRequestAction(settings, PushSettings.FIRST_CHANNEL_KEY, null, 12)
            ) as Boolean
            val secondChannelWasOn: Boolean = CoroutineLauncher.runIn(
                settings.context,
                SignUpRequestAction(settings, PushSettings.SECOND_CHANNEL_KEY, null, 12)
            ) as Boolean
            val state = PushState(allowPushWasOn, firstChannelWasOn, secondChannelWasOn)
            viewModel.pendingState = state
            settings.setEnabled(PushSettings.ALLOW_PUSH_KEY, true)
            settings.setEnabled(PushSettings.FIRST_CHANNEL_KEY, true)
            settings.setEnabled(PushSettings.SECOND_CHANNEL_KEY, true)
            viewModel.requestPermissionAndRegister()
        } else {
            viewModel.pendingState = null
            settings.setEnabled(PushSettings.ALLOW_PUSH_KEY, false)
            val registrar: DeviceRegistrar = viewModel.registrar
            CoroutineLauncher.runIn(AppDispatchers.io, ResumableTaskLambda(registrar, null, 20))
        }
        viewModel.updateState()
    }
}
