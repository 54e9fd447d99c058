package unnamed

/** The analytics events sent to the lottery app's tracker (reported under the lower-case name). */
enum class LotteryTrackingEvent {
    CROSS_SELL_CLICK,
}
