package unnamed

/** What started a balance sync; [label] is the value logged with its result. */
enum class SyncTrigger(val label: String) {
    DEPOSIT("deposit"),
    WITHDRAWAL("withdrawal"),
}
