/*
 * Continuation state for LiveCheckService.runCheck. It stores the value the suspended call resumed
 * with and re-enters runCheck with itself, so that method can continue from the step recorded in
 * label.
 */
package unnamed;

public final class ResumableContinuation extends ContinuationBase {
    public String tag;
    public Object result;
    public final LiveCheckService owner;
    public int label;

    public ResumableContinuation(LiveCheckService liveCheckService, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = liveCheckService;
    }

    @Override // unnamed.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.runCheck(null, this);
    }
}
