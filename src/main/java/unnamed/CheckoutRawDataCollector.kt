/*
 * Turns Primer's callback-based headless checkout into a suspending call. collect sets a result
 * listener on the current checkout and registers a cancellation handler that holds the manager.
 * Only then does it submit, which needs the manager to be the concrete raw data manager class.
 */
package unnamed

import io.primer.android.components.PrimerHeadlessUniversalCheckout
import io.primer.android.components.manager.raw.PrimerHeadlessUniversalCheckoutRawDataManager
import io.primer.android.components.manager.raw.PrimerHeadlessUniversalCheckoutRawDataManagerInterface
import kotlinx.coroutines.suspendCancellableCoroutine

// Suspends until the Primer checkout listener resumes with a result.
class CheckoutRawDataCollector(
    private val manager: PrimerHeadlessUniversalCheckoutRawDataManagerInterface
) {

    suspend fun collect(): Any? {
        return suspendCancellableCoroutine<Any?> { cont ->
            PrimerHeadlessUniversalCheckout.current.setCheckoutListener(PrimerCheckoutResultListener(cont))
            cont.invokeOnCancellation(RawDataCancellationHandler(manager))
            (manager as PrimerHeadlessUniversalCheckoutRawDataManager).submit()
        }
    }
}
