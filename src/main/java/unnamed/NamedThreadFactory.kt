package unnamed

import java.util.concurrent.ThreadFactory

/** Makes the background threads of the image caches (kind 0: the active-resources cleaner). */
class NamedThreadFactory(private val kind: Byte) : ThreadFactory {
    override fun newThread(r: Runnable): Thread {
        val name = if (kind.toInt() == 0) "glide-active-resources" else "app-background"
        return Thread({
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND)
            r.run()
        }, name)
    }
}
