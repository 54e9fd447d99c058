package unnamed;

/**
 * Continuation object for FlowUtils.start. On resumption it stores the result, sets the sign bit
 * of label and calls start again with itself. It always reports COROUTINE_SUSPENDED, whatever
 * start returns.
 */
public final class StartContinuation extends ContinuationBase {

    public Object result;
    public int label;

    public StartContinuation(Continuation2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        FlowUtils.start(null, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
