/*
 * Holds one AnalyticsTracker; getClass rejects a null tracker with NullPointerException at
 * construction.
 */
package unnamed;

public final class TrackerHolder {

    public final AnalyticsTracker tracker;

    public TrackerHolder(AnalyticsTracker analyticsTracker) {
        analyticsTracker.getClass();
        this.tracker = analyticsTracker;
    }
}
