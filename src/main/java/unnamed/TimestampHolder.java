/*
 * Holds a mutable timestamp. The no-argument constructor starts it at Long.MIN_VALUE; the int
 * constructor leaves it at 0.
 */
package unnamed;

public final class TimestampHolder {

    public long lastTimestamp;

    public TimestampHolder() {
        this.lastTimestamp = Long.MIN_VALUE;
    }

    public TimestampHolder(int i) {
    }
}
