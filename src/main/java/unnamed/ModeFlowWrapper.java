/*
 * Wraps an upstream flow so that collecting it sends values through a DataCollectorWrapper around
 * the downstream collector, with the wrapper's variant chosen by the mode byte given at
 * construction.
 */
package unnamed;

import kotlin.Unit;

public final class ModeFlowWrapper implements Flow {
    public final Flow flow;
    /**
     * Modes 0 and 1 pass through as the wrapper's variant; any other value maps to variant 3.
     */
    public final byte mode;

    public ModeFlowWrapper(Flow flow, byte mode) {
        this.mode = mode;
        this.flow = flow;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation2 continuation) {
        byte b = this.mode;
        Flow flow = this.flow;
        // The mode selects the variant of the wrapping collector
        switch (b) {
            case 0:
                Object a = flow.collect(new DataCollectorWrapper(collector, (byte) 0), continuation);
                // A suspended upstream collect returns COROUTINE_SUSPENDED unchanged so the caller
                // resumes later; any other result is replaced by Unit, so the final check then
                // always yields Unit.
                if (a != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    a = Unit.INSTANCE;
                }
                return a == CoroutineSingletons.COROUTINE_SUSPENDED ? a : Unit.INSTANCE;
            case 1:
                Object a2 = flow.collect(new DataCollectorWrapper(collector, (byte) 1), continuation);
                if (a2 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    a2 = Unit.INSTANCE;
                }
                return a2 == CoroutineSingletons.COROUTINE_SUSPENDED ? a2 : Unit.INSTANCE;
            default:
                Object a3 = flow.collect(new DataCollectorWrapper(collector, (byte) 3), continuation);
                if (a3 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    a3 = Unit.INSTANCE;
                }
                return a3 == CoroutineSingletons.COROUTINE_SUSPENDED ? a3 : Unit.INSTANCE;
        }
    }
}
