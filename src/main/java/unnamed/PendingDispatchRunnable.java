/*
 * A Runnable posted for a PendingDispatcher that passes value to dispatch only when the
 * dispatcher's pendingCount is zero.
 */
package unnamed;

public final class PendingDispatchRunnable implements Runnable {
    public final byte kind;
    public final PendingDispatcher parent;
    public final Object value;

    public PendingDispatchRunnable(PendingDispatcher dispatcher, Object obj, byte b) {
        this.kind = b;
        this.parent = dispatcher;
        this.value = obj;
    }

    @Override
    public final void run() {
        // Kind 0 reads the counter without changing it. Any other kind decrements it first, so
        // with pendingCount 2 the first run drops it to 1 without dispatching and the second drops
        // it to 0 and dispatches.
        switch (kind) {
            case 0:
                if (parent.pendingCount == 0) {
                    parent.dispatch(value);
                }
                break;
            default:
                parent.pendingCount--;
                if (parent.pendingCount == 0) {
                    parent.dispatch(value);
                }
                break;
        }
    }
}
