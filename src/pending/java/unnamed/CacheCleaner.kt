package unnamed

import android.os.Process
import java.lang.ref.ReferenceQueue

/** Runs on the hub's own thread: takes collected weak entries off the reference queue and evicts them. */
class CacheCleaner(private val hub: AppServiceHub, private val kind: Byte) : Runnable {
    override fun run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
        val queue = hub.queue as ReferenceQueue<Any>
        while (true) {
            try {
                val entry = queue.remove() as WeakEntry
                hub.notifyEntryEvicted(entry)
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
                return
            }
        }
    }
}
