/*
 * Loads the list of US states, serving it from memory, then from the local store while the load
 * events report it fresh, and otherwise from the backend. A backend load refills the store, the
 * load marker and memory. The public load and refresh paths take the mutex, so only one load runs
 * at a time. findItem maps a zip code to a state within a list the caller passes in.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

class ItemRepository(
    private val apiClient: StatesApi,
    private val lookup: ZipCodeResolver,
    private val dataSource: ItemStore,
    private val localSource: LoadEvents,
    private val context: Json,
    private val scope: CoroutineScope,
    private val job: CoroutineDispatcher?,
) {

    /**
     * Serialises loads. It is not reentrant, so code holding it must not call fetchWithLock or
     * refreshWithLock.
     */
    private val mutex = Mutex();


    /**
     * Volatile so a list assigned under the lock is visible on other threads; empty means nothing
     * is cached yet.
     */
    @Volatile
    private var cachedItems: List<UsState> = emptyList()


    suspend fun fetchWithLock(): CatalogResult {
        // The unlock in finally releases the lock even when the load throws or the coroutine is
        // cancelled.
        mutex.lock()
        return try {
            getCachedOrFetch()
        } finally {
            mutex.unlock(null)
        }
    }

    private suspend fun fetchAndCache(): CatalogResult {
        val result = ResultUtils.callAndMapErrorResult(context) { apiClient.fetchStates().map { UsState(it.countryId, it.localName, it.abbreviation, it.activeInApp) } }
        return when (result) {
            is CatalogSuccess -> {
                // The success value is untyped, so any entries that are not UsState are dropped
                // before sorting.
                val items = (result.value as List<*>).filterIsInstance<UsState>().sortedWith(OrderingComparator(11))

                // Persist the fetched states first
                val entities = items.map { i: UsState ->
                    UsStateEntity(
                        i.localName,
                        i.countryId,
                        i.activeInApp,
                        i.abbreviation
                    )
                }
                // Saving comes before markLoaded, so if saving throws, the load marker is not
                // updated.
                dataSource.saveStates(entities)

                val now = System.currentTimeMillis()

                withContext(localSource.dispatcher) { localSource.markLoaded(now) }

                // Sort the fetched list and cache it in memory
                cachedItems = items.sortedWith(OrderingComparator(12))
                CatalogSuccess(cachedItems)
            }

            is CatalogFailure -> result
        }
    }

    /**
     * Checks memory, then the store, then the network; each cached step also requires the load
     * events to report freshness.
     */
    private suspend fun getCachedOrFetch(): CatalogResult {
        // If freshly fetched already, we can instantly return
        if (cachedItems.isNotEmpty() && withContext(localSource.dispatcher) { localSource.isFresh() })
            return CatalogSuccess(cachedItems)

        // If the stored cache is still valid, try to load it
        if (withContext(localSource.dispatcher) { localSource.isFresh() }) {
            val entities = dataSource.fetch()
            // An empty store falls through to a network fetch even when it is marked fresh.
            if (entities.isNotEmpty()) {
                cachedItems = entities.sortedWith(OrderingComparator(12))
                return CatalogSuccess(cachedItems)
            }
        }


        return fetchAndCache()
    }

    // Manual refresh, run under the lock
    suspend fun refreshWithLock(): CatalogResult {
        mutex.lock()
        try {
            // The invalidation runs before the lookup, so getCachedOrFetch sees the reset
            // freshness state.
            withContext(localSource.dispatcher) { localSource.invalidate() }
            return getCachedOrFetch()
        } finally {
            mutex.unlock(null)
        }
    }

    suspend fun findItem(zip: String, items: List<UsState>): UsState? {
        val stateName = lookup.resolveStateFromZip(zip)

        // A null or blank name returns null without scanning the list.
        if (stateName.isNullOrBlank()) return null

        // The comparison ignores case, so a resolved "texas" matches an item named "Texas". The
        // first match is returned, so list order decides between duplicates.
        for (item in items) {
            // Match by full state name or abbreviation
            if (item.localName.equals(stateName, ignoreCase = true) ||
                item.stateCode.equals(stateName, ignoreCase = true)
            ) {
                return item
            }
        }
        return null
    }

    /** Reloads the states from the backend (the cache is dropped first). */
    suspend fun refresh(): CatalogResult = refreshWithLock()

    /** The states as loaded (cached or fetched); empty when they can't be had. */
    suspend fun locations(): List<UsState> = when (val result = fetchWithLock()) {
        is CatalogSuccess -> (result.value as List<*>).filterIsInstance<UsState>()
        is CatalogFailure -> emptyList()
    }
}
