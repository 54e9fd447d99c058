package unnamed

/** The app's own analytics events (reported under the lower-case name). */
enum class TrackingEvent {
    CROSS_SELL_CLICK,
    SELECT_PROMOTION,
}
