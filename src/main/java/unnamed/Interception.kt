package unnamed

import kotlin.coroutines.intrinsics.intercepted

/** kotlin.coroutines.intrinsics' intercepted() under the name the merged suspend blocks use. */
object Interception {
    @JvmStatic
    fun intercepted(continuation: Resumable): Resumable = continuation.intercepted()
}
