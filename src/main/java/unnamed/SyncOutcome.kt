package unnamed

/** How a balance sync ended; [label] is the value logged with it. */
enum class SyncOutcome(val label: String) {
    CHANGED("changed"),
    UNCHANGED("unchanged"),
    FAILED("failed"),
}
