/*
 * Continuation that stores the resumed value, flags label as resumed and re-runs
 * interactor.execute. A COROUTINE_SUSPENDED result passes through unchanged, and any other result
 * is wrapped in a ResultFactory.
 */
package unnamed;

public final class GpSuspendContinuation extends ContinuationBase {
    public Object result;
    public int label;

    public final PollStatusInteractor interactor;

    public GpSuspendContinuation(PollStatusInteractor interactor, ContinuationBase completion) {
        super(completion);
        this.interactor = interactor;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        value = this.interactor.execute(null, this);
        return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : new ResultFactory(value);
    }
}
