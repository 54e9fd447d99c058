package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/**
 * A coroutine dispatcher as the app passes it around (kotlinx.coroutines' CoroutineDispatcher under
 * the name its callers use): every call is handed on to the real dispatcher it wraps.
 */
open class IoDispatcher(@JvmField val delegate: CoroutineDispatcher) : CoroutineDispatcher() {

    override fun dispatch(context: CoroutineContext, block: Runnable) = delegate.dispatch(context, block)

    override fun isDispatchNeeded(context: CoroutineContext): Boolean = delegate.isDispatchNeeded(context)

    override fun limitedParallelism(parallelism: Int, name: String?): CoroutineDispatcher =
        IoDispatcher(delegate.limitedParallelism(parallelism, name))

    override fun toString(): String = delegate.toString()
}
