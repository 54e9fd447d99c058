/*
 * Turns a ReceiveChannel into a ContactSupportStateFlow through receiveAsFlow; both methods do the
 * same, and with several collectors each element reaches only one of them.
 */
package unnamed

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.receiveAsFlow

/** kotlinx.coroutines' ReceiveChannel.receiveAsFlow under the names its callers use. */
object FlowConversions {
    @JvmStatic fun asFlow(channel: ReceiveChannel<Any?>): ContactSupportStateFlow = ContactSupportStateFlow(channel.receiveAsFlow())
    @JvmStatic fun receiveAsFlow(channel: ReceiveChannel<Any?>): ContactSupportStateFlow = ContactSupportStateFlow(channel.receiveAsFlow())
}
