/*
 * Forwards each value emitted into a flow to an event channel, suspending whenever the send
 * suspends.
 */
package unnamed;

import kotlin.Unit;

public final class FlowEmitterAdapter implements FlowCollector {
    public final EventChannel2 channel;

    public FlowEmitterAdapter(final BufferedEventChannel channel) {
        this.channel = channel;
    }

    @Override
    public final Object emit(final Object o, final Continuation2 continuation2) {
        final Object sent = this.channel.send(continuation2, o);
        // The suspension marker is passed up unchanged; any other result means the send finished,
        // so Unit is returned.
        return sent == CoroutineSingletons.COROUTINE_SUSPENDED ? sent : Unit.INSTANCE;
    }
}
