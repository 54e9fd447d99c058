/*
 * Forwards each context and result it receives to owner.dispatch, preceded by the argument bound
 * at construction.
 */
package unnamed;

public final class ForwardingCallback implements ResultCallback {
    public final Object argument;
    public final ResultDispatcher owner;

    public ForwardingCallback(ResultDispatcher resultDispatcher, Object obj) {
        this.owner = resultDispatcher;
        this.argument = obj;
    }

    @Override // unnamed.ResultCallback
    public final void onResult(CallContext callContext, CallResult callResult) {
        this.owner.dispatch(this.argument, callContext, callResult);
    }
}
