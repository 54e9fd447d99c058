package unnamed

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import com.facebook.shimmer.ShimmerFrameLayout
import kotlinx.coroutines.CoroutineScope

/**
 * androidx.viewbinding.ViewBindings.findChildViewById (id first) under the names its callers use,
 * and the small helpers that share this name.
 */
object ViewFinder {
    @JvmStatic fun findChildViewById(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)

    /** The same, typed by the caller: findChildViewById<TextView>(id, root). */
    @JvmName("findChildViewByIdTyped")
    @JvmStatic fun <T : View> findChildViewById(id: Int, root: View): T? = ViewBindings.findChildViewById(root, id)
    @JvmStatic fun find(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)
    @JvmStatic fun findChild(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)
    @JvmStatic fun findView(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)

    /** androidx.lifecycle's LifecycleOwner.repeatOnLifecycle. */
    suspend fun repeatOnLifecycle(owner: LifecycleOwner, state: Lifecycle.State, block: Function<*>) {
        val b = CoroutineBuilders.block(block)
        owner.repeatOnLifecycle(state) { b() }
    }

    /** Shows and runs a shimmer while loading; stops and hides it otherwise. */
    @JvmStatic
    fun setShimmerVisible(shimmer: View, visible: Boolean) {
        shimmer.isVisible = visible
        if (shimmer is ShimmerFrameLayout) {
            if (visible) shimmer.startShimmer() else shimmer.stopShimmer()
        }
    }

    /** A balance is available when there is one and it is not loading. */
    @JvmStatic fun isAvailable(balance: Any?, loading: Boolean): Boolean = balance != null && !loading
    @JvmStatic fun isAmountAvailable(balance: Any?, loading: Boolean): Boolean = balance != null && !loading
    @JvmStatic fun isRefreshEnabled(balance: Any?, loading: Boolean): Boolean = balance != null && !loading

    /** The index of the first character from [start] to [end] that is not [c] (commonmark Parsing.skip). */
    @JvmStatic
    fun skip(c: Char, start: Int, end: Int, s: CharSequence): Int {
        for (i in start until end) {
            if (s[i] != c) return i
        }
        return end
    }

    /** The index of the first character from [start] to [end] that is not a space or tab (commonmark Parsing.skipSpaceTab). */
    @JvmStatic
    fun skipSpaceTab(s: CharSequence, start: Int, end: Int): Int {
        for (i in start until end) {
            when (s[i]) {
                ' ', '\t' -> {}
                else -> return i
            }
        }
        return end
    }
}
