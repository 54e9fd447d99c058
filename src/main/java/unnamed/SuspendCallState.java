/*
 * Continuation state for a suspend call of RewardsRepository.f: resuming stores the result, sets
 * the sign bit of label to mark a resumption, and re-enters owner.f with this state.
 */
package unnamed;

public final class SuspendCallState extends ContinuationBase {
    public int count;
    public int index;
    public FetchSuccess job;
    public Object result;
    public final RewardsRepository owner;
    public int label;
    public boolean started;

    public SuspendCallState(RewardsRepository rep, ContinuationBase base) {
        super(base);
        this.owner = rep;
    }

    @Override // unnamed.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.f(false, this);
    }
}
