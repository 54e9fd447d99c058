package unnamed

import io.primer.android.domain.PrimerCheckoutData

/** How a checkout the deposit screen launched ended: CompletedResult or FailedResult. */
interface CheckoutResult

data class CompletedResult(val checkoutData: PrimerCheckoutData) : CheckoutResult {
    override fun toString() = "Completed(checkoutData=$checkoutData)"
}

/** The same results under the names the deposit view model reads them by. */
typealias PrimerOutcome = CheckoutResult
typealias PrimerCompleted = CompletedResult
typealias PrimerFailed = FailedResult
