package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.json.Json

/**
 * The self-exclusion catalog (ServiceProvider case 116), fetched on [dispatcher] and kept in
 * [catalog] once it is not empty.
 */
class CatalogLoader(
    val catalogSource: CatalogSource,
    val customerProfileApi: CustomerProfileApi,
    val json: Json,
    val dispatcher: CoroutineDispatcher,
) {
    @Volatile
    var catalog: Any? = null
}
