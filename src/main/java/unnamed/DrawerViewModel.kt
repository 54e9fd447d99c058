package unnamed

import androidx.lifecycle.ViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** The drawer's update check result under the merged coroutine's name. */
typealias UpdateResult = DrawerUpdateEvent

/** The update check failed. */
typealias UpdateCheckFailed = UpdateFailed

/**
 * The drawer's check for a newer app version (SuspendWork 5): the checked version becomes a
 * [DrawerUpdateEvent] through the mapping the block was started with.
 */
class DrawerViewModel(
    val updateChecker: AppVersionChecker,
    val analytics: DrawerAnalytics,
) : ViewModel() {
    /** Set while a check runs. */
    val checking = MutableStateFlow(false)
    val events = MutableSharedFlow<DrawerUpdateEvent>(extraBufferCapacity = 1)
}

/** Fetches the published version, with the continuation passed last (a session Result). */
interface AppVersionChecker {
    fun check(continuation: Continuation<*>): Any?
}

fun interface DrawerAnalytics {
    fun track(event: TrackedEvent)
}

enum class TrackedEvent { UPDATE_AVAILABLE }

/** StateFlow's compareAndSet under R8's name (expect null = any value: a plain set). */
fun <T> MutableStateFlow<T>.replace(expected: T?, value: T): Boolean {
    if (expected == null) {
        this.value = value
        return true
    }
    return compareAndSet(expected, value)
}
