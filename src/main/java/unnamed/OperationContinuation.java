/*
 * Holds the suspended state of AccountTypeStore.load: the label, the last result and the saved
 * index, count and token. Resuming records the result and calls load again with this object.
 */
package unnamed;

public final class OperationContinuation extends ContinuationBase {
    public int index;
    public int label;
    public Integer count;
    public Object result;
    public final AccountTypeStore owner;
    public String token;

    public OperationContinuation(AccountTypeStore store, ContinuationBase completion) {
        super(completion);
        this.owner = store;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(0, this, null);
    }
}
