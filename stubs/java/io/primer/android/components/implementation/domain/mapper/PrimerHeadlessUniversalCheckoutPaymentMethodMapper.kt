/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.components.implementation.domain.mapper

import io.primer.android.components.domain.core.models.PrimerHeadlessUniversalCheckoutPaymentMethod
import io.primer.android.components.implementation.data.PaymentMethodDescriptorsDataRepository

/** Looks a payment method type up among the session's descriptors; an unknown type supports nothing. */
class PrimerHeadlessUniversalCheckoutPaymentMethodMapper(private val repository: PaymentMethodDescriptorsDataRepository) {
    fun map(paymentMethodType: String): PrimerHeadlessUniversalCheckoutPaymentMethod =
        repository.getDescriptors().firstOrNull { it.config.type == paymentMethodType }?.method
            ?: PrimerHeadlessUniversalCheckoutPaymentMethod(paymentMethodType, emptyList(), emptyList())
}
