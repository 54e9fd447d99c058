/*
 * A deferred value that can be completed with a failure and then awaited; completion and waiting
 * are delegated to the JobHandle base.
 */
package unnamed;

public final class CompletableResult extends JobHandle implements DeferredResult {

    public CompletableResult(boolean active) {
        super(active);
    }

    public final boolean completeExceptionally(Throwable cause) {
        // Wraps cause in a CompletedExceptionally and returns makeCompleting's result unchanged.
        return makeCompleting(new CompletedExceptionally(cause, false));
    }

    @Override
    public final Subscriber createSubscriber() {
        // Checks that both await function instances take three arguments before a subscriber is
        // built.
        TypeChecks.checkArity(3, AwaitRegFunction.INSTANCE);
        TypeChecks.checkArity(3, AwaitResultFunction.INSTANCE);
        return new Subscriber(this);
    }

    @Override
    public final Object awaitResult(ContinuationBase continuation) {
        return awaitInternal(continuation);
    }

}
