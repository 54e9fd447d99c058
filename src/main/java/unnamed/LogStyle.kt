package unnamed

/** How Firebase logs a reported event: under its own name, or as a screen_view. */
enum class LogStyle {
    CUSTOM_EVENT,
    SCREEN_VIEW,
}
