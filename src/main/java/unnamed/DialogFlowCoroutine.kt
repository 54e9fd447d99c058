/*
 * Performs one of five actions on a GameWebViewModel, chosen by the variant byte. It can refresh
 * the games opt-in, or send a refresh, close or navigate-back event over the view model's event
 * channel. It can also log and acknowledge a closed spending limit dialog.
 */
package unnamed

class DialogFlowCoroutine(
    val owner: GameWebViewModel,
    val variant: Byte,
) {
    suspend fun run() {
        when (variant.toInt()) {
            0 -> {
                val viewModel = owner
                viewModel.refreshGamesOptIn()
            }

            1 -> {
                val viewModel = owner
                val channel = viewModel.eventChannel
                val event = RefreshEvent
                channel.send(event)
            }

            2 -> {
                val viewModel = owner
                val channel = viewModel.eventChannel
                val event = CloseEvent
                channel.send(event)
            }

            3 -> {
                val viewModel = owner
                val tag = "Games"
                val logger = AppLog.instance
                // The tag is set before logging, so the message is written under it.
                logger.setTag(tag)
                val message = "Spending limit dialog closed, acknowledging to game"
                logger.log(message)
                viewModel.sendWindowAction()
            }

            else -> {
                val viewModel = owner
                val channel = viewModel.eventChannel
                val event = NavigateBackEvent
                channel.send(event)
            }
        }
    }
}
