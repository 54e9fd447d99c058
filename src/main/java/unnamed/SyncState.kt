package unnamed

/**
 * SyncRepository's cache: the promotions by id for one state (localeId), the ids the player took
 * or redeemed here, and whether an overview was loaded.
 */
data class SyncState(
    val localeId: Int? = null,
    val entries: Map<Int, PromotionData> = emptyMap(),
    val acquiredIds: Set<Int> = emptySet(),
    val errorIds: Set<Int> = emptySet(),
    val loaded: Boolean = false,
) {
    /** The cached promotions, in the order they were put. */
    fun materialize(): List<PromotionData> = entries.values.toList()
}
