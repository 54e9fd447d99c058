package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The events handed to the marketing SDK, in order, for the session that sends them on. */
public final class OptimoveEventQueue {
    private final List<OptimoveEvent> events = new ArrayList<>();

    public synchronized void enqueue(List<OptimoveEvent> batch) {
        events.addAll(batch);
    }
}
