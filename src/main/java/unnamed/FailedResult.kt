package unnamed

import io.primer.android.domain.PrimerCheckoutData
import io.primer.android.domain.error.models.PrimerError

/**
 * Checkout outcome with an optional error and optional checkout data; toString labels it "Failed"
 * rather than the class name.
 */
data class FailedResult(
    val error: PrimerError?,
    val checkoutData: PrimerCheckoutData?
): CheckoutResult {

    override fun toString() = "Failed(error=$error, checkoutData=$checkoutData)"
}
