package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Reads the current data, hands it to every pending init task, marks initialization as
 * complete and returns the resulting data with its hash code and version.
 */
@Suppress("UNCHECKED_CAST")
internal fun mr0.readAndRunInitTasks(initTasksHolder: tl5): suspend () -> qp0 = {
    val updateLock = Mutex()
    val initializationComplete = Ref.BooleanRef()
    val currentData = Ref.ObjectRef<Any?>()
    currentData.element = h(true).b
    val api = rq0(updateLock, initializationComplete, currentData, this)
    (initTasksHolder.m as List<suspend (rq0) -> Unit>?)?.forEach { task -> task(api) }
    initTasksHolder.m = null
    updateLock.withLock {
        // This is flipped under the same lock handed to rq0, so nothing holding that lock overlaps
        // the switch. Null data later hashes to 0.
        initializationComplete.element = true
    }
    val data = currentData.element
    val hash = data?.hashCode() ?: 0
    qp0(hash, c().a(), data)
}
