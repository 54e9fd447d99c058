package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/** kotlinx.coroutines launch under the name its callers use (see CoroutineBuilders). */
object LaunchHelpers {
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext? = null, block: Function<*>, mask: Int = 3): Job =
        CoroutineBuilders.launch(scope, context, block, mask)
}
