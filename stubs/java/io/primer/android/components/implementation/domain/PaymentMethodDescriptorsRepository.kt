/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.components.implementation.domain

import io.primer.android.components.domain.core.models.PrimerHeadlessUniversalCheckoutPaymentMethod

/** The payment methods the session's configuration offers. */
interface PaymentMethodDescriptorsRepository

/** One configured payment method. */
data class PaymentMethodDescriptor(val config: PaymentMethodConfig, val method: PrimerHeadlessUniversalCheckoutPaymentMethod) {
    val paymentMethodType: String get() = config.type
}

data class PaymentMethodConfig(val type: String)
