/*
 * Continuation with an empty context. resumeWith clears completion and keeps the whole Result
 * object in result, not its unwrapped value.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class ResultContinuation : DefaultArgsBase(), Continuation<Unit> {
    var scope: ScopeBlock? = null
    var unitResult: Unit? = null
    var completion: Continuation<Unit>? = null
    var result: Any? = null

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    override fun resumeWith(result: Result<Unit>) {
        completion = null
        this.result = result
    }
}
