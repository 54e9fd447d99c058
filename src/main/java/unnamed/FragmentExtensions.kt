package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

object FragmentExtensions {
    /** Runs [callback]'s collection while the fragment's view is at least STARTED. */
    @JvmStatic fun attachCallback(fragment: Fragment, callback: ScreenEventSource) {
        val owner = fragment.viewLifecycleOwner
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) { callback.collectEvents() }
        }
    }
}
