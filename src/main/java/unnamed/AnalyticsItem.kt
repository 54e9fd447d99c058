package unnamed

/** The lobby's name for an item of an analytics event (id, name, category). */
typealias AnalyticsItem = AnalyticsItemParam
