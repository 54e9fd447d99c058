package unnamed

import java.time.YearMonth
import kotlinx.coroutines.withContext

internal suspend fun BalanceSyncManager.loadMonthCache(
    ym: String?,
    forceRefresh: Boolean,
    userId: String?,
): FetchResult<WalletTransactionPage> {
    // Snapshot the cache generation so a fetch that spans an invalidation is not written back
    val baseline: Int = synchronized(cache.lock) { cache.generation }
    // Keeps the first seven characters, the year-month prefix; shorter or null input skips the
    // cache.
    val normalizedYm = ym?.takeIf { it.length >= 7 }?.substring(0, 7)
    // Only months other than the current one are read from and written to the cache
    val writeThroughEligible = !forceRefresh && normalizedYm != null && normalizedYm != YearMonth.now().toString()
    if (writeThroughEligible) {
        val cached = synchronized(cache.lock) { cache.historyCache[normalizedYm!!] }
        // A cache hit returns without fetching.
        if (cached != null) return FetchSuccess(cached)
    }

    // The fetch gets the original ym, not the normalized one.
    val fetchResult = withContext(ioDispatcher) { fetchMonthTransactions(ym, userId) }
    return when (fetchResult) {
        is FetchSuccess -> {
            if (writeThroughEligible) {
                val page = fetchResult.value
                synchronized(cache.lock) {
                    // The write is skipped if the cache was invalidated since the baseline was
                    // taken.
                    if (cache.generation == baseline) cache.historyCache[normalizedYm!!] = page
                }
            }
            fetchResult
        }
        is Error -> fetchResult
    }
}
