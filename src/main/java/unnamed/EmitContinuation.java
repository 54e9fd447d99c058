/*
 * Continuation for EmitFlow.emit: invokeSuspend stores the resumed result, sets the sign bit of
 * label, and calls emit again with null as the value and itself as the continuation.
 */
package unnamed;

public final class EmitContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public EmitFlow owner;
    public Object savedValue;
    public final EmitFlow this$0;

    public EmitContinuation(EmitFlow emitFlow, Continuation2 continuation) {
        super(continuation);
        this.this$0 = emitFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
