package unnamed

/**
 * Outcome of the one-time ThreatMetrix initialisation kept by ThreatMetrixInitializer.
 */
enum class InitStatus {
    NOT_STARTED,
    SUCCEEDED,
    FAILED,
}
