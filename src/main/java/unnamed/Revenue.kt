/*
 * Immutable value pairing a BigDecimal amount with a Currency, with equality and hash built from
 * both fields.
 */
package unnamed

import java.math.BigDecimal
import java.util.Currency

class Revenue(@JvmField val amount:BigDecimal, @JvmField val currency:Currency) {
    override fun toString(): String {
        return "Revenue(amount=$amount, currency=$currency)"
    }

    override fun hashCode(): Int {
        var hashCode = amount.hashCode()
        return (hashCode*31) + currency.hashCode() 
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Revenue

        // BigDecimal equality counts scale, so amounts 1.0 and 1.00 in the same currency compare
        // unequal.
        if (amount != other.amount) return false
        if (currency != other.currency) return false

        return true
    }
}
