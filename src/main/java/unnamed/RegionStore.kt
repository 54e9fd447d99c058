package unnamed

import kotlinx.coroutines.CoroutineDispatcher

/** Holds the region chosen by hand (QA tools), which takes precedence over GPS. */
interface RegionStore {
    val dispatcher: CoroutineDispatcher

    suspend fun hasManualRegionOverride(): Boolean
}
