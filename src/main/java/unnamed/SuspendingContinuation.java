/*
 * Continuation for SequentialTaskRunner.runSequence. invokeSuspend stores the resumed value in
 * result, sets the sign bit of labelBits, and then calls runSequence again with this same object
 * as its continuation argument.
 */
package unnamed;

import java.util.ArrayList;

public final class SuspendingContinuation extends ContinuationBase {
    public final SequentialTaskRunner owner;
    public ArrayList pending;
    public Object result;
    public int labelBits;
    public SequentialTaskRunner receiver;

    public SuspendingContinuation(SequentialTaskRunner sequentialTaskRunner, ContinuationBase completion) {
        super(completion);
        this.owner = sequentialTaskRunner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return SequentialTaskRunner.runSequence(this.owner, null, this);
    }
}
