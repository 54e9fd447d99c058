package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlin.time.Duration

/**
 * ViewModel.viewModelScope and kotlinx.coroutines.delay under the names their callers use, plus
 * the list-position helper that shares this name. The name is also the base class of a payment
 * outcome (Failure extends it), so the helpers sit in its companion.
 */
abstract class CoroutineDelay {
    companion object {
        @JvmStatic fun scopeOf(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
        @JvmStatic fun scope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
        @JvmStatic fun viewModelScope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

        @JvmStatic suspend fun delay(duration: Duration) = kotlinx.coroutines.delay(duration)

        @JvmStatic suspend fun delay(millis: Long) = kotlinx.coroutines.delay(millis)

        /**
         * The 1-based position, as text, of the first item the predicate matches (the predicate
         * answers true), or null when none does. Used as the analytics "position" value.
         */
        @JvmStatic
        fun findPosition(predicate: (Any?) -> Any?, items: List<*>): String? {
            val index = items.indexOfFirst { predicate(it) == true }
            return if (index < 0) null else (index + 1).toString()
        }

        @JvmStatic fun render(predicate: (Any?) -> Any?, items: List<*>): String? = findPosition(predicate, items)
        @JvmStatic fun labelFor(predicate: (Any?) -> Any?, items: List<*>): String? = findPosition(predicate, items)
        @JvmStatic fun mapAmounts(predicate: (Any?) -> Any?, items: List<*>): String? = findPosition(predicate, items)
    }
}
