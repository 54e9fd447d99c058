/*
 * Stand-in for a class of the Sentry SDK (io.sentry), named as the merged classes in unnamed/ call
 * it: their Sentry code is R8-renamed (i5, i6, r6, u6, ...) and the served sentry-android
 * artifacts have none of these names. The app never initialises Sentry; this class has only the
 * members those callers use and sends nothing.
 */
package io.sentry;

import java.util.ArrayList;
import java.util.List;

/** A tracer: its listener (q), options (f), state (r) and child spans (c_2). */
public class r6 {
    public m q;
    public q6 f = new q6();
    public e7 r = new e7();
    public List<u6> c_2 = new ArrayList<>();
    public boolean finished;

    /** Finishes the transaction. */
    public void o() {
        finished = true;
    }

    /** Schedules the idle finish after the given time. */
    public void t(Long idleTimeout, Object status) {
    }
}
