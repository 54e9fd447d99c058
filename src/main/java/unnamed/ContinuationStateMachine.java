/*
 * Continuation for DataCollectorWrapper.emit: on resume it stores the result, sets the sign bit of
 * label (label 1 becomes 0x80000001) and calls emit again with null and itself.
 */
package unnamed;

public final class ContinuationStateMachine extends ContinuationBase {
    public Object result;
    public int label;
    public final DataCollectorWrapper owner;

    public ContinuationStateMachine(DataCollectorWrapper dataCollectorWrapper, Continuation2 continuation2) {
        super(continuation2);
        this.owner = dataCollectorWrapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
