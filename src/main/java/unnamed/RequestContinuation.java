/*
 * Keeps the mutex and scheduler held by a suspended RetryScheduler.process call so that call can
 * continue after resuming.
 */
package unnamed;

public final class RequestContinuation extends ContinuationBase {
    public int label;
    public SandboxMutex mutex;
    public Object result;
    public RetryScheduler scheduler;
    public final RetryScheduler retryScheduler;

    public RequestContinuation(final RetryScheduler retryScheduler, final ContinuationBase continuationBase) {
        this.retryScheduler = retryScheduler;
        super(continuationBase);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit in label signals a resume to process, which receives only this frame.
        this.label |= Integer.MIN_VALUE;
        return this.retryScheduler.process(this);
    }
}
