package unnamed

import kotlinx.coroutines.CoroutineDispatcher

/** The location gate's first step (ServiceProvider case 100): the device location, read on [dispatcher]. */
class AccessGuard(
    val locationFetcher: LocationFetcher,
    val dispatcher: CoroutineDispatcher,
) {
    companion object
}
