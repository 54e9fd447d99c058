package app.logging;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Utility class that applies a pending flag bit to values taken from
 * {@code DeviceGatherer}.
 */
final class FlagBits {
    private static AtomicBoolean flagPending;
    public static int seedA = 9346;
    public static int seedB = 5301;

    /**
     * Private constructor prevents instantiation (utility class).
     */
    private FlagBits() {
    }

    /**
     * Retrieve the flagged value associated with `source` as a boxed Long.
     *
     * - `source` is passed to `DeviceGatherer` to obtain the base value.
     * - If `flagPending` is set, set bit 0x800000 on the returned value; the
     *   pending flag is reset afterwards.
     *
     * @return a Long containing the (possibly modified) value
     */
    public static Long takeFlaggedValue(int source) {
        // Obtain a value from the DeviceGatherer for the given source id.
        long value = DeviceGatherer.getInstance().tamperCodeFor(source);
        // Apply bit 0x800000 when a pending flag is present.
        long fv = flagPending.get() ? value | 8388608 : value;
        // Always clear the pending flag after consuming it.
        flagPending.set(false);
        return fv;
    }

    /**
     * Marks the flag as pending when requested.
     *
     * @param flag true to set the pending flag, false for no-op
     */
    public static void dbAction(boolean flag) {
        if (flag) {
            // Mark flag pending; the actual bit application happens in takeFlaggedValue
            flagPending.set(true);
        }
    }
    static {
        flagPending = new AtomicBoolean(false);
    }
}
