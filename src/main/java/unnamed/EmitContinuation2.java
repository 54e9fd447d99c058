/*
 * Continuation object for a suspended emit on the flow wrapper. On resumption it stores the
 * result, sets the sign bit of label and calls emit again with itself, returning whatever emit
 * returns.
 */
package unnamed;

public final class EmitContinuation2 extends ContinuationBase {

    public Object result;
    public int label;
    public final DataCollectorWrapper flow;

    public EmitContinuation2(DataCollectorWrapper wrapper, Continuation2 continuation) {
        super(continuation);
        this.flow = wrapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
