package unnamed

import okio.AsyncTimeout

import java.util.concurrent.TimeUnit

object TimeoutQueueOps {
    fun awaitTimeout(): AsyncTimeout? {
        val head = AsyncTimeout.queue.heap[1]

        if (head == null) {
            // Queue is empty. Wait until either something is enqueued or the idle timeout elapses.
            val startNanos = System.nanoTime()
            AsyncTimeout.condition.await(AsyncTimeout.IDLE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
            // A signal or early wakeup returns null so the caller checks again; the sentinel is
            // returned only if the queue is still empty after the full idle wait.
            return if (AsyncTimeout.queue.heap[1] == null && System.nanoTime() - startNanos >= AsyncTimeout.IDLE_TIMEOUT_NANOS) {
                // The queue is still empty. Return the sentinel.
                AsyncTimeout.idleSentinel
            } else null
        }

        val waitNanos = head.remainingNanos(System.nanoTime())

        // The head of the queue hasn't timed out yet. Await that.
        if (waitNanos > 0) {
            AsyncTimeout.condition.await(waitNanos, TimeUnit.NANOSECONDS)
            return null
        }

        // The head of the queue has timed out. Remove it.
        AsyncTimeout.queue.remove(head)

        head.state = 2
        return head
    }

    fun scheduleTimeout(node: AsyncTimeout) {
        // The first call creates the sentinel and starts the watchdog as a daemon thread, so it
        // never keeps the process alive.
        if (AsyncTimeout.idleSentinel == null) {
            AsyncTimeout.idleSentinel = AsyncTimeout()
            WatchdogThread("Okio Watchdog").apply {
                isDaemon = true
                start()
            }
        }

        node.setTimeoutAt()
        val queue = AsyncTimeout.queue
        val size = queue.size + 1
        queue.size = size
        val heap = queue.heap
        // Slot 0 is unused, so the heap is full once the size reaches its length.
        if (size == heap.size) {
            // For example, with heap length 8, the node that makes size 8 grows the heap to 16.
            val grown = arrayOfNulls<AsyncTimeout>(size * 2)
            heap.copyInto(grown)
            queue.heap = grown
        }
        queue.siftUp(node, size)
        // Only a new head shortens the watchdog's current wait, so other insertions need no
        // signal.
        if (node.index == 1) {
            AsyncTimeout.condition.signal()
        }
    }

}
