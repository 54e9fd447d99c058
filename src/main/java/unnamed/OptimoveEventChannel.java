package unnamed;

/** The marketing SDK's way in for events; prepare() sets up its queue on first use. */
public final class OptimoveEventChannel {
    public OptimoveEventQueue queue;

    public synchronized void prepare() {
        if (queue == null) {
            queue = new OptimoveEventQueue();
        }
    }
}
