package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Coroutine context key identified by the wrapped [ThreadLocal].
 */
data class ThreadLocalKey(val threadLocal: ThreadLocal<*>) : CoroutineContext.Key<CoroutineContext.Element>
