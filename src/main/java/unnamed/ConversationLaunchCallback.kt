package unnamed

import io.norrozo.callbacks.KmCallback

/**
 * The chat SDK's answer to launching the support conversation (AppServiceHub.onSuccess). Either
 * way the contact form is done with: [first] and then [second] run; a failure is logged as well.
 */
class ConversationLaunchCallback(
    private val first: () -> Unit,
    private val second: () -> Unit,
    private val kind: Byte,
) : KmCallback {
    override fun onSuccess(message: Any?) {
        first()
        second()
    }

    override fun onFailure(error: Any?) {
        AppLog.tree.logInfo("Norrozo chat failed at %s: %s", "conversation", error?.toString() ?: "unknown")
        first()
        second()
    }
}
