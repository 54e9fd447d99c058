package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** A state flow holding [initial] (kotlinx.coroutines MutableStateFlow). */
fun <T> stateHolderOf(initial: T): MutableStateFlow<T> = MutableStateFlow(initial)

/**
 * Sets the flow's value: unconditionally when [expected] is null, else only while it still
 * holds [expected]. Returns whether the value was set.
 */
fun <T> MutableStateFlow<T>.updateState(expected: Any?, newValue: T): Boolean {
    if (expected == null) {
        value = newValue
        return true
    }
    @Suppress("UNCHECKED_CAST")
    return compareAndSet(expected as T, newValue)
}
