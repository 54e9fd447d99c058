/*
 * Resume state for a suspended RewardsRepository.fetch call. invokeSuspend records the resumed
 * value, sets the sign bit of label, and calls fetch again with itself as the continuation.
 */
package unnamed;

public final class ResumeContinuation extends ContinuationBase {

    public String text;

    public final RewardsRepository owner;

    public Object result;

    public int label;

    public ResumeContinuation(RewardsRepository repository, ContinuationBase cont) {
        super(cont);
        owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return owner.fetch(null, this);
    }
}
