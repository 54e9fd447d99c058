/*
 * Combines the native tamper code with a one-shot marker for a successful database action.
 * dbAction(true) raises a shared AtomicBoolean, and the next takeEventFlags call ORs bit
 * 0x00800000 into the returned flags before clearing the marker. Several successes between two
 * calls are therefore reported as one.
 */
package app.logging;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.MessageBuilder2;

public final class EventFlags {

    private EventFlags() {
    }

    /**
     * Gets the current event flags, adding the DB flag if a DB action was reported,
     * and clears that report.
     *
     * @return the event flags
     */
    public static Long takeEventFlags(int tamperMask) {
        long eventFlags = NativeGatherer.getInstance().getTamperCode(
                tamperMask);
        if (pendingFlag.get()) {
            if ((eventMask ^ 5477) != 0) {
                while (true) {
                    int localVar = eventMask;
                    int switchVar = localVar + 26;
                    if (switchVar == 96) {
                        eventMask = MessageBuilder2.shuffle(localVar, localVar, 15, 67);
                        break;
                    } else if (switchVar == 239) {
                        while (true) {
                            eventMask = (eventMask + localVar) * 4944;
                        }
                    } else if (switchVar == 364) {
                        while (true) {
                            eventMask = eventMask * 24 ^ 2951;
                        }
                    }
                }
            }
            // 0x00800000 is bit 23; it is added on top of whatever the tamper code already held.
            eventFlags |= 0x00800000L;
        }
        // Cleared on every call, so the bit shows up only on the first call after a report.
        pendingFlag.set(false);
        return eventFlags;
    }

    private static AtomicBoolean pendingFlag = new AtomicBoolean(false);

    public static int flagMask = 4727;
    public static int eventMask = 5477;

    /**
     * A failed action changes nothing and does not withdraw an earlier success still waiting to be
     * taken.
     */
    public static void dbAction(boolean success) {
        if (success) {
            pendingFlag.set(true);
        }
    }
}
