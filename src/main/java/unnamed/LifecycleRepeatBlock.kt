/*
 * Registers a RepeatingLifecycleListener, which gets a start event derived from minState and a
 * cancel event from LifecycleEvents.downFrom, then suspends until the listener's continuation
 * finishes. The listener shares jobRef and observerRef, so the finally block can cancel the stored
 * job and unregister the observer on both completion and cancellation.
 */
package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun LifecycleRepeatBlock(
    lifecycle: LifecycleTracker,
    minState: LifecycleState,
    scope: TaskScope,
    block: suspend TaskScope.() -> Unit,
) {
    if (lifecycle.currentState == LifecycleState.DESTROYED) {
        return // early out
    }

    val jobRef = ValueRef(0)
    val observerRef = ValueRef(0)

    try {
        suspendCancellableCoroutine<Unit> { cont ->
            // event that starts the block once the lifecycle reaches minState
            val startEvent = when (minState.ordinal) {
                2 -> LifecycleEvent.ON_CREATE
                3 -> LifecycleEvent.ON_START
                4 -> LifecycleEvent.ON_RESUME
                else -> null
            }
            val cancelEvent = LifecycleEvents.downFrom(minState)
            val lock = LaunchLock()
            val observer = RepeatingLifecycleListener(startEvent, jobRef, scope, cancelEvent, cont, lock, block)
            // Stored before addObserver, so the finally block can still remove the observer if
            // cancellation arrives right after registration.
            observerRef.value = observer
            lifecycle.addObserver(observer)
        }
    } finally {
        (jobRef.value as TaskJob?)?.cancel(null)
        (observerRef.value as LifecycleEventListener?)?.let { lifecycle.removeObserver(it) }
    }
}
