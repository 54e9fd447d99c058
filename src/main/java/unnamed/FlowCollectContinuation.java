/*
 * Holds the suspended state of RetryScheduler.execute: the label, the last resumed result and
 * saved locals. Resuming stores the result and re-enters execute with this same object.
 */
package unnamed;

public final class FlowCollectContinuation extends ContinuationBase {
    public int label;
    public Object result;
    public final RetryScheduler owner;
    public ResponseSource sourceCollector;
    public RetryScheduler sourceState;
    public boolean isCollecting;

    public FlowCollectContinuation(RetryScheduler scheduler, Continuation2 completion) {
        super(completion);
        this.owner = scheduler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        // Passing this object back lets execute read its saved label and fields.
        return this.owner.execute(false, this);
    }
}
