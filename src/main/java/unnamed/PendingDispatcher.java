package unnamed;

/**
 * Holds a value for dispatch while a count of pending updates is open; PendingDispatchRunnable
 * delivers the value once nothing is pending.
 */
public abstract class PendingDispatcher {
    public int pendingCount;

    public abstract void dispatch(Object value);
}
