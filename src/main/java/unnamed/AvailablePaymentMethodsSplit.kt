/*
 * Pairs the payment options shown to the user with those kept hidden.
 */
package unnamed

data class AvailablePaymentMethodsSplit(
    val visible: List<PaymentOptionViewModel>,
    val hidden: List<PaymentOptionViewModel>
)
