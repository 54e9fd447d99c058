/*
 * Continuation that re-enters LiveCheckService.check when resumed, first storing the resumed value
 * for that call.
 */
package unnamed;

public final class ResumeWrapper extends ContinuationBase {
    public Object result;
    public int label;
    public final LiveCheckService owner;

    public ResumeWrapper(LiveCheckService owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label while keeping its lower bits, then passes this continuation
        // back into check.
        this.label |= Integer.MIN_VALUE;
        return this.owner.check(null, this);
    }
}
