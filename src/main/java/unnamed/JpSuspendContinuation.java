/*
 * Continuation that records the resumed result, sets label's sign bit to mark a resume, and
 * re-enters tokenManager.clearTokens with itself, returning its result directly.
 */
package unnamed;

public final class JpSuspendContinuation extends ContinuationBase {
    public Object result;
    public int label;

    public final SessionTokenManager tokenManager;

    public JpSuspendContinuation(SessionTokenManager tokenManager, ContinuationBase completion) {
        super(completion);
        this.tokenManager = tokenManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.tokenManager.clearTokens(this);
    }
}
