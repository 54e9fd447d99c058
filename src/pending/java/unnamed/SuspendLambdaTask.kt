package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * R8's merged suspend lambdas run on a view model or repository ([receiver]); [kind] picks the
 * body. Kind 4: the session view model (ChannelViewModel) forwards the session-expired signals to
 * its channel, which MainActivity collects.
 */
class SuspendLambdaTask(
    private val receiver: Any,
    private val continuation: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            4 -> {
                val viewModel = receiver as ChannelViewModel
                viewModel.contactSupportFlows.collect { viewModel.channel.send(it) }
            }
            else -> throw IllegalStateException("SuspendLambdaTask kind $kind has no body yet")
        }
    }
}
