/*
 * Pairs a payment method type with the manager category it should be initialised under.
 */
package io.primer.android.components.validation.rules

import io.primer.android.components.domain.core.models.PrimerPaymentMethodManagerCategory

internal data class PaymentMethodManagerInitValidationData(
    val paymentMethodType: String,
    val category: PrimerPaymentMethodManagerCategory,
)
