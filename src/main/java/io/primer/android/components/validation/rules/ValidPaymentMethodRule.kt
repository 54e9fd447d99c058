/*
 * Validation rule that passes only when the descriptors repository holds a descriptor whose config
 * type exactly matches the requested payment method type.
 */
package io.primer.android.components.validation.rules

import io.primer.android.components.implementation.data.PaymentMethodDescriptorsDataRepository
import io.primer.android.components.implementation.domain.PaymentMethodDescriptorsRepository
import io.primer.android.core.domain.validation.ValidationResult
import io.primer.android.core.domain.validation.ValidationRule
import io.primer.android.domain.exception.UnsupportedPaymentMethodException

internal class ValidPaymentMethodRule(
    private val repository: PaymentMethodDescriptorsRepository,
) : ValidationRule<PaymentMethodManagerInitValidationData> {

    override fun validate(data: PaymentMethodManagerInitValidationData): ValidationResult {
        // Only the presence of a matching descriptor matters; the first match decides, and no
        // match yields an unsupported payment method failure.
        return (repository as PaymentMethodDescriptorsDataRepository)
            .getDescriptors()
            .firstOrNull { data.paymentMethodType == it.config.type }
            ?.let {
                ValidationResult.Success
            } ?: ValidationResult.Failure(
            UnsupportedPaymentMethodException(paymentMethodType = data.paymentMethodType),
        )
    }
}
