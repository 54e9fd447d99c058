package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.NonCancellable

/** kotlinx.coroutines' NonCancellable: work run in it finishes even when its caller is cancelled. */
object DetachedContext {
    @JvmField
    val instance: CoroutineContext = NonCancellable
}
