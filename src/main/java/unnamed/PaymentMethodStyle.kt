package unnamed

/** How a payment-method button is drawn: the purple card button, the provider's branded asset, or a light button. */
enum class PaymentMethodStyle { CardPurple, Branded, Light }
