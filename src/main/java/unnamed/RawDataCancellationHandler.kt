package unnamed

import io.primer.android.components.manager.raw.PrimerHeadlessUniversalCheckoutRawDataManagerInterface

/** Releases the raw-data manager when the coroutine waiting on its checkout is cancelled. */
class RawDataCancellationHandler(
    private val manager: PrimerHeadlessUniversalCheckoutRawDataManagerInterface,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        manager.cleanup()
    }
}
