package unnamed

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

/** androidx.lifecycle's lifecycleScope and repeatOnLifecycle, and the shimmer toggle, under the name their callers use. */
object LifecycleUtils {
    @JvmStatic fun lifecycleScope(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

    suspend fun repeatOnLifecycle(owner: LifecycleOwner, state: Lifecycle.State, block: Function<*>) {
        val b = CoroutineBuilders.block(block)
        owner.repeatOnLifecycle(state) { b() }
    }

    suspend fun repeatWhileInState(owner: LifecycleOwner, state: Lifecycle.State, block: Function<*>) {
        val b = CoroutineBuilders.block(block)
        owner.repeatOnLifecycle(state) { b() }
    }

    /** The balance is still loading: no amount yet, or its placeholder is showing. */
    @JvmStatic fun isLoading(balance: Any?, showPlaceholder: Boolean): Boolean = balance == null || showPlaceholder

    @JvmStatic fun toggleShimmer(shimmer: View, visible: Boolean) = ViewFinder.setShimmerVisible(shimmer, visible)
}
