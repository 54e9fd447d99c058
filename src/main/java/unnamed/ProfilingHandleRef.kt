package unnamed

import com.tortazo.threatmetrix.TMXProfilingHandle

/**
 * Holds the handle that TMXProfiling.profile returns, so that the end notifier and the cancellation
 * handler of the same profile can reach it.
 */
class ProfilingHandleRef(val variant: Int) {
    @JvmField
    @Volatile
    var handle: TMXProfilingHandle? = null
}
