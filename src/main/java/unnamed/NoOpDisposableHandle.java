/*
 * Shared singleton handle whose dispose does nothing. It never reports a cause as handled and has
 * no parent.
 */
package unnamed;

public final class NoOpDisposableHandle implements ChildLink, DisposableRef {

    @Override
    public final void dispose() {
    }

    @Override
    public final boolean isHandled(Throwable cause) {
        // Always false for every cause, including null.
        return false;
    }

    @Override
    public final ScopeContext getParent() {
        return null;
    }

    @Override
    public final String toString() {
        return "NonDisposableHandle";
    }

    public static final NoOpDisposableHandle INSTANCE;

    static {
        INSTANCE = new NoOpDisposableHandle();
    }
}
