package unnamed

/** Named analytics events; [eventName] is the name the backends receive. */
enum class AnalyticsEvent(val eventName: String) {
    BALANCE_SYNC_RESULT("balance_sync_result"),
    APP_LAUNCHED("app_launched"),
    UI_CLICK("ui_click"),
    DEPOSIT_START("deposit_start"),
}
