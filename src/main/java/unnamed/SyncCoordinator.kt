package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.json.Json

/** Responsible-gaming limits through [limitsApi] (ServiceProvider case 86), on [dispatcher]. */
class SyncCoordinator(
    val limitsApi: LimitsApi,
    val json: Json,
    val dispatcher: CoroutineDispatcher,
)
