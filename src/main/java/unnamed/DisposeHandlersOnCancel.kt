/*
 * Reacts to cancellation by disposing the handle of each node in the given array, in array order;
 * the cause is ignored.
 */
package unnamed

class DisposeHandlersOnCancel(val handles: Array<HandleNode>) : CancellationHandler {

    override fun onCancellation(cause: Throwable) {
        disposeAll()
    }

    fun disposeAll() {
        for (node in handles) {
            node.handle.dispose()
        }
    }

    override fun toString(): String = "DisposeHandlersOnCancel[$handles]"
}
