package unnamed

/** The challenges' analytics source (ServiceProvider case 105). */
class ChallengeSource(val tracker: AnalyticsTracker)
