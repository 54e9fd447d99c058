/*
 * Immutable pair of a timestamp in milliseconds and an integer count.
 */
package unnamed;

public final class TimedCount {

    public final long timestampMillis;
    public final int count;

    public TimedCount(long timestampMillis, int count) {
        this.timestampMillis = timestampMillis;
        this.count = count;
    }
}
