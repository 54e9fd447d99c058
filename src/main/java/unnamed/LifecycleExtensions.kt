package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

/** androidx.lifecycle's LifecycleOwner.repeatOnLifecycle under the name its callers use (the block as in CoroutineBuilders). */
object LifecycleExtensions {
    suspend fun repeatOnLifecycle(owner: LifecycleOwner, state: Lifecycle.State, block: Function<*>) {
        val b = CoroutineBuilders.block(block)
        owner.repeatOnLifecycle(state) { b() }
    }
}
