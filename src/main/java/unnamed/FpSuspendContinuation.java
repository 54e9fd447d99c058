/*
 * Continuation that stores the resumed result, marks label with its sign bit (the coroutine resume
 * flag) and re-enters poller.poll with itself so polling picks up where it suspended.
 */
package unnamed;

public final class FpSuspendContinuation extends ContinuationBase {
    public FetchPoller savedPoller;
    public Object result;
    public int label;

    public final FetchPoller poller;

    public FpSuspendContinuation(FetchPoller poller, ContinuationBase completion) {
        super(completion);
        this.poller = poller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.poller.poll(this);
    }
}
