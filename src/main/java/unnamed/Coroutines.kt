/*
 * Gives Java callers static entry points that pass their arguments straight on to
 * CoroutineBuilders. runOn is the one exception: it calls withContext directly with a typed
 * suspend block.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/** kotlinx.coroutines launch/withContext and Hilt's FragmentGetContextFix flag, under the name its callers use (see CoroutineBuilders). */
object Coroutines {
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext? = null, block: Function<*>, mask: Int = 3): Job =
        CoroutineBuilders.launch(scope, context, block, mask)

    @JvmStatic
    fun isContextFixDisabled(context: Context?): Boolean = CoroutineBuilders.isContextFixDisabled(context)

    @JvmStatic
    fun isGetContextFixDisabled(context: Context?): Boolean = CoroutineBuilders.isGetContextFixDisabled(context)

    /**
     * Without JvmStatic, Java reaches runOn only through Coroutines.INSTANCE. The block's result
     * comes back typed as T.
     */
    suspend fun <T> runOn(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(context, block)
}
