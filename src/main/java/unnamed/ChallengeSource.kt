package unnamed

/** The analytics sink of the challenges (ServiceProvider case 105): events go to [tracker]. */
class ChallengeSource(val tracker: AnalyticsTracker)

/** ChallengesViewModel names the sink AnalyticsSink. */
typealias AnalyticsSink = ChallengeSource
