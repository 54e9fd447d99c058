package unnamed

/** Events also reported to the lottery cross-sell tracker. */
enum class SecondaryAnalyticsEvent {
    LOGIN,
}
