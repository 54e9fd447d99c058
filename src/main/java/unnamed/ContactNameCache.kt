package unnamed

import kotlinx.coroutines.CoroutineDispatcher

/** Contact names (ServiceProvider case 132), queried through [query] on [dispatcher]. */
class ContactNameCache(
    val query: ContactNameQuery,
    val dispatcher: CoroutineDispatcher,
)
