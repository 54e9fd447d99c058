/*
 * A continuation that saves the resumed value and re-enters LogoutRequest.logout, passing itself.
 */
package unnamed;

public final class LogoutContinuation extends ContinuationBase {
    public Object result;
    public int resultState;
    public final LogoutRequest owner;

    public LogoutContinuation(LogoutRequest logoutRequest, ContinuationBase continuation) {
        super(continuation);
        this.owner = logoutRequest;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORs in the sign bit and leaves the lower bits of resultState as they were.
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.logout(this);
    }
}
