package unnamed

/** Card details as the card form collected them, handed to the payment SDK's raw-data manager. */
data class CardRawData(
    val cardNumber: String,
    val expiryDate: String,
    val cvv: String,
    val cardHolderName: String? = null,
)
