/*
 * Base type that gives subclasses a mutable lastUpdated value.
 */
package unnamed;

public abstract class TimestampedBase {
    public long lastUpdated;
}
