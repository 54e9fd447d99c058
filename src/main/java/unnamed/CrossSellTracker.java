/*
 * Sends cross-sell and promotion analytics events. A click is reported to the main
 * AnalyticsTracker every time. When a lottery location is given or can be derived from the
 * location, a second event goes to the lottery tracker's tracker. Promotion selections go to the
 * main tracker only.
 */
package unnamed;

import kotlin.TuplesKt;

public final class CrossSellTracker {

    public final AnalyticsTracker analytics;
    public final PermissionTracker lotteryTracker;

    public CrossSellTracker(AnalyticsTracker analyticsTracker, PermissionTracker lotteryTracker) {
        analyticsTracker.getClass();
        lotteryTracker.getClass();
        this.analytics = analyticsTracker;
        this.lotteryTracker = lotteryTracker;
    }

    public static void trackCrossSellClick(CrossSellTracker crossSellTracker, String location, String lotteryLocation, int mask) {
        String targetLocation;
        // Bit 4 of mask discards any passed lotteryLocation, so the target is derived from
        // location further down.
        if ((mask & 4) != 0) {
            lotteryLocation = null;
        }
        crossSellTracker.getClass();
        String verticalKey = "vertical";
        // This first event carries the raw location with vertical set to lottery, whatever happens
        // to the lottery event.
        AnalyticsTracker.track(crossSellTracker.analytics, TrackingEvent.CROSS_SELL_CLICK, kotlin.collections.MapsKt.mapOf(TuplesKt.to("location", location), TuplesKt.to(verticalKey, "lottery")), null, 10);
        if ("lottery".equals("lottery")) {
            // An explicit lotteryLocation takes precedence; otherwise the switch derives one.
            if (lotteryLocation == null) {
                // Maps the location to its counterpart in the lottery tracking
                switch (location.hashCode()) {
                    // The switch matches on hashCode and then confirms with equals, so a different
                    // string with the same hash falls to null. For example, "promotions" becomes
                    // "rewards_promotions", "rewards_challenge_details" becomes
                    // "rewards_challenges", and an unlisted "home" gives null.
                    case -1407614453:
                        if (location.equals("rewards_challenge_details")) {
                            targetLocation = "rewards_challenges";
                            break;
                        }
                        targetLocation = null;
                        break;
                    case -682594656:
                        if (location.equals("menu_play_more")) {
                            targetLocation = "menu_play_more";
                            break;
                        }
                        targetLocation = null;
                        break;
                    case -666914709:
                        if (location.equals("rewards_challenges")) {
                            targetLocation = "rewards_challenges";
                            break;
                        }
                        targetLocation = null;
                        break;
                    case 994220080:
                        if (location.equals("promotions")) {
                            targetLocation = "rewards_promotions";
                            break;
                        }
                        targetLocation = null;
                        break;
                    default:
                        targetLocation = null;
                        break;
                }
            } else {
                targetLocation = lotteryLocation;
            }
            // With no target location, only the main event is sent.
            if (targetLocation != null) {
                PermissionTracker lotteryTracker = crossSellTracker.lotteryTracker;
                lotteryTracker.getClass();
                AnalyticsTracker.track(lotteryTracker.tracker, LotteryTrackingEvent.CROSS_SELL_CLICK, kotlin.collections.MapsKt.mapOf(TuplesKt.to("location", targetLocation), TuplesKt.to(verticalKey, "lottery")), null, 10);
            }
        }
    }

    public static void trackSelectPromotion(CrossSellTracker tracker, String name, String creativeSlot, String position, String itemId, String itemName) {
        tracker.getClass();
        // The getClass calls reject a null name, itemId or itemName with NullPointerException.
        // creativeSlot and position may be null.
        name.getClass();
        itemId.getClass();
        itemName.getClass();
        AnalyticsTracker analytics = tracker.analytics;
        TrackingEvent event = TrackingEvent.SELECT_PROMOTION;
        // A LinkedHashMap keeps the parameters in insertion order. position is added only when
        // non-null, while creativeSlot is put even if it is null.
        java.util.Map builder = new java.util.LinkedHashMap();
        builder.put("promotion_name", name);
        builder.put("creative_slot", creativeSlot);
        if (position != null) {
            builder.put("position", position);
        }
        // The single item describes the promotion by its id and name, with the type "promotion".
        AnalyticsTracker.track(analytics, event, builder, kotlin.collections.CollectionsKt.listOf(new AnalyticsItemParam(itemId, itemName, "promotion")), 2);
    }
}
