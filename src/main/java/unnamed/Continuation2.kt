/*
 * Declares a continuation contract that exposes a coroutine context and accepts untyped results.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

interface Continuation2<T> {

    val context: CoroutineContext


    fun resumeWith(result: Any?)
}
