/*
 * Forwards launch to CoroutineBuilders and runs the given blocks under withContext after passing
 * them through CoroutineBuilders.block, so Java callers can hand over untyped function objects.
 * mutableStateFlow only builds a MutableStateFlow holding the initial value.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.coroutines.CoroutineContext

/** kotlinx.coroutines launch/withContext/MutableStateFlow under the name its callers use (see CoroutineBuilders). */
object CoroutineLauncher {
    /**
     * The defaults for context and mask apply only to Kotlin callers, because without JvmOverloads
     * Java must pass every argument.
     */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext? = null, block: Function<*>, mask: Int = 3): Job =
        CoroutineBuilders.launch(scope, context, block, mask)

    @JvmStatic fun <T> mutableStateFlow(value: T): MutableStateFlow<T> = MutableStateFlow(value)

    /**
     * runIn and runOn do the same thing: the caller suspends until the block finishes in the given
     * context and gets its result back.
     */
    @JvmStatic
    suspend fun runIn(context: CoroutineContext, block: Function<*>): Any? =
        kotlinx.coroutines.withContext(context, CoroutineBuilders.block(block))

    @JvmStatic
    suspend fun runOn(context: CoroutineContext, block: Function<*>): Any? =
        kotlinx.coroutines.withContext(context, CoroutineBuilders.block(block))
}
