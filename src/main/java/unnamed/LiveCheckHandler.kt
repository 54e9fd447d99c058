package unnamed

import kotlinx.coroutines.CoroutineDispatcher

/** The live location check (ServiceProvider case 100): LocationSmart, the jurisdiction and the state lookup. */
class LiveCheckHandler(
    val smartChecker: LocationSmartChecker,
    val locationProvider: LocationProvider,
    val liveCheckService: LiveCheckService,
    val dispatcher: CoroutineDispatcher,
)
