/*
 * Holds the suspended state of one PollingPolicy.poll call: invokeSuspend stores the resumed
 * result, sets label's sign bit to mark a resumption, and re-enters poll with this object,
 * wrapping any non-suspended outcome in ResultFactory.
 */
package unnamed;

public final class SuspendContinuation2 extends ContinuationBase {
    public final PollingPolicy caller;
    public PollingPolicy owner;
    public Object stateA;
    public Object stateB;
    public Object result;
    public int label;
    public CoroutineScope2 scope;

    public SuspendContinuation2(final PollingPolicy caller, final ContinuationBase continuationBase) {
        super(continuationBase);
        this.caller = caller;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        final Object outcome = this.caller.poll(null, null, this);
        return (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) ? outcome : new ResultFactory(outcome);
    }
}
