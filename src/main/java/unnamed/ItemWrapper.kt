package unnamed

/**
 * One payment method offered on the fund screen: its Primer [paymentMethodType], the [label] and
 * [contentDescription] its button shows, the [style] it is drawn in and an optional
 * [backgroundColor] (null: the default).
 */
data class ItemWrapper(
    val paymentMethodType: String,
    val label: String,
    val style: PaymentMethodStyle,
    val backgroundColor: Int? = null,
    val contentDescription: String? = null,
)
