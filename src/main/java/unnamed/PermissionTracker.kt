package unnamed

/**
 * The analytics tracker of the cross-sell to the lottery app (read as LotteryTracker by
 * CrossSellTracker and as the secondary tracker by OnboardingTracker): events sent through
 * [tracker] carry the lottery vertical.
 */
class PermissionTracker(
    @JvmField val tracker: AnalyticsTracker,
)
