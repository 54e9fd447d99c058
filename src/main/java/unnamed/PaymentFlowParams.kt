/*
 * Carries the payment method type and return URI as Primer Params.
 */
package unnamed

import io.primer.android.core.domain.Params

data class PaymentFlowParams(
    val paymentMethodType: String,
    val returnUri: String,
) : Params
