package unnamed

/**
 * How a typed amount stands against a minimum and maximum: Idle before anything is typed, Blank
 * when the text holds no positive amount, OutOfRange outside the bounds (both inclusive), Valid
 * otherwise.
 */
sealed class AmountValidity {
    object Idle : AmountValidity()

    object Blank : AmountValidity()

    object OutOfRange : AmountValidity()

    data class Valid(val amount: Double) : AmountValidity()
}

typealias AmountValid = AmountValidity.Valid

/** "$" and "," are ignored, so "$1,250.50" reads as 1250.5. */
fun validateAmount(text: String?, minAmount: Double, maxAmount: Double): AmountValidity {
    if (text.isNullOrEmpty()) return AmountValidity.Idle
    val amount = text.replace("$", "").replace(",", "").trim().toDoubleOrNull()
    if (amount == null || amount <= 0.0) return AmountValidity.Blank
    if (amount < minAmount || amount > maxAmount) return AmountValidity.OutOfRange
    return AmountValidity.Valid(amount)
}
