package unnamed

/** Cancels the profile whose handle [ref] holds when the waiting coroutine is cancelled. */
class ProfilingCancellation(
    private val ref: ProfilingHandleRef,
    private val variant: Byte,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        ref.handle?.cancel()
    }
}
