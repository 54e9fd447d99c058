/*
 * Describes a saved payment method by its token and type, with optional card details, a creation
 * time and a default flag. Equality and hashing use every field, so two methods with the same
 * token but a different isDefault are unequal; both compare isDefault before createdAt, and null
 * optional fields hash as 0.
 */
package unnamed

// The constructor takes createdAt before isDefault; equality, hashing and text follow the field order.
class VaultedPaymentMethod(
    val token: String,
    val paymentMethodType: String,
    val last4Digits: String?,
    val network: String?,
    val accountFundingType: String?,
    val createdAt: String?,
    val isDefault: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VaultedPaymentMethod) return false
        return token == other.token &&
            paymentMethodType == other.paymentMethodType &&
            last4Digits == other.last4Digits &&
            network == other.network &&
            accountFundingType == other.accountFundingType &&
            isDefault == other.isDefault &&
            createdAt == other.createdAt
    }

    /**
     * Each step multiplies the running value by 31 before adding the next field's hash, so equal
     * values placed in different fields give different results; Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = token.hashCode()
        result = 31 * result + paymentMethodType.hashCode()
        result = 31 * result + (last4Digits?.hashCode() ?: 0)
        result = 31 * result + (network?.hashCode() ?: 0)
        result = 31 * result + (accountFundingType?.hashCode() ?: 0)
        result = 31 * result + isDefault.hashCode()
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "VaultedPaymentMethod(token=$token, paymentMethodType=$paymentMethodType, last4Digits=$last4Digits, " +
            "network=$network, accountFundingType=$accountFundingType, isDefault=$isDefault, createdAt=$createdAt)"
}
