package unnamed

/** Event reporting over the app's analytics tracker (ServiceProvider case 53). */
class EventReporter(val tracker: AnalyticsTracker)
