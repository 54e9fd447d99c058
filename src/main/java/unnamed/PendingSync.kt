package unnamed

/** A balance sync waiting for [balance] to change after a deposit or withdrawal ([trigger]). */
data class PendingSync(
    val balance: Double,
    val totalBalance: Double,
    val trigger: SyncTrigger,
)
