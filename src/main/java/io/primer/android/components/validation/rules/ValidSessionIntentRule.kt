/*
 * Validation rule that checks whether the requested session intent is among the intents the mapper
 * lists for the payment method type.
 */
package io.primer.android.components.validation.rules

import io.primer.android.components.implementation.domain.mapper.PrimerHeadlessUniversalCheckoutPaymentMethodMapper
import io.primer.android.core.domain.validation.ValidationResult
import io.primer.android.core.domain.validation.ValidationRule
import io.primer.android.domain.exception.UnsupportedPaymentIntentException

internal class ValidSessionIntentRule(
    private val mapper: PrimerHeadlessUniversalCheckoutPaymentMethodMapper,
) : ValidationRule<PaymentMethodManagerSessionIntentValidationData> {

    override fun validate(data: PaymentMethodManagerSessionIntentValidationData): ValidationResult {
        val supportedSessionIntents = mapper.map(data.paymentMethodType).sessionIntents
        // A type whose listed intents do not include the request fails, and the failure carries
        // both the payment method and the rejected intent.
        val isValid = data.sessionIntent in supportedSessionIntents
        return if (isValid) {
            ValidationResult.Success
        } else {
            ValidationResult.Failure(
                UnsupportedPaymentIntentException(
                    paymentMethod = data.paymentMethodType,
                    intent = data.sessionIntent,
                ),
            )
        }
    }
}
