/*
 * A continuation object that stores a label, an intermediate result and several saved slots for
 * SuspendHandler. When resumed, it records the result, sets the top bit of label, and calls the
 * owner's execute with itself as the last argument.
 */
package unnamed;

import java.io.Serializable;

import kotlin.coroutines.CoroutineContext;

public final class SuspendStateContinuation extends ContinuationBase {
    public int label;
    public Object L$0;
    public Serializable L$1;
    public SuspendLocalState L$2;
    public SuspendLocalValue L$3;
    public CoroutineContext L$4;
    public SuspendLocalValue L$5;
    public boolean Z$0;
    public Object result;
    public final SuspendHandler owner;

    public SuspendStateContinuation(SuspendHandler handler, ContinuationBase completion) {
        super(completion);
        this.owner = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Integer.MIN_VALUE sets only the sign bit, so the rest of label is kept.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(false, null, this);
    }
}
