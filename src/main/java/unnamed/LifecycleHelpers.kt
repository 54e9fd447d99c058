/*
 * Passes a typed suspend block straight to repeatOnLifecycle, with none of the CoroutineBuilders
 * conversion LifecycleExtensions needs.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

/** androidx.lifecycle's LifecycleOwner.repeatOnLifecycle under the name its callers use. */
object LifecycleHelpers {
    /**
     * Suspends until the owner is destroyed and reruns block each time state is reached again.
     */
    suspend fun repeatOnLifecycle(owner: LifecycleOwner, state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit) {
        owner.repeatOnLifecycle(state, block)
    }
}
