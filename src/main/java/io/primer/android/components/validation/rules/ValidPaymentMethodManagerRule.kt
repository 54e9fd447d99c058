/*
 * Validation rule that checks whether a payment method may be used with a given manager category,
 * using the categories the mapper lists for that payment method type.
 */
package io.primer.android.components.validation.rules

import io.primer.android.components.domain.exception.UnsupportedPaymentMethodManagerException
import io.primer.android.components.implementation.domain.mapper.PrimerHeadlessUniversalCheckoutPaymentMethodMapper
import io.primer.android.core.domain.validation.ValidationResult
import io.primer.android.core.domain.validation.ValidationRule

internal class ValidPaymentMethodManagerRule(
    private val mapper: PrimerHeadlessUniversalCheckoutPaymentMethodMapper,
) : ValidationRule<PaymentMethodManagerInitValidationData> {

    override fun validate(data: PaymentMethodManagerInitValidationData): ValidationResult {
        // The mapper resolves the type to its descriptor; success only when the requested category
        // is one of its listed categories, otherwise the failure names both the type and the
        // category.
        return with(mapper.map(data.paymentMethodType).categories) {
            val isValid = data.category in this
            if (isValid) {
                ValidationResult.Success
            } else {
                ValidationResult.Failure(
                    UnsupportedPaymentMethodManagerException(
                        "Payment method ${data.paymentMethodType} " +
                            "is not supported on ${data.category} manager",
                    ),
                )
            }
        }
    }
}
