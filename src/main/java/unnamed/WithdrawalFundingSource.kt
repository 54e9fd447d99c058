/*
 * Holds one withdrawal funding source's name, bank numbers, active flag and id, with value
 * equality over all five fields.
 */
package unnamed

class WithdrawalFundingSource(
    @JvmField val name: String?,
    @JvmField val routingNumber: String?,
    @JvmField val accountNumber: String?,
    @JvmField val active: Boolean,
    @JvmField val fundingSourceId: String?,
) {
    /**
     * Equal only when every field matches; the nullable strings compare with ==, so two nulls
     * count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is WithdrawalFundingSource) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (routingNumber != other.routingNumber) {
            return false
        }
        if (accountNumber != other.accountNumber) {
            return false
        }
        if (fundingSourceId != other.fundingSourceId) {
            return false
        }
        return active == other.active
    }

    /**
     * Folds the four strings in with factor 31, null counting as 0, then adds active's hash
     * without multiplying; with every string null and active false the result is 0 + 1237 = 1237.
     */
    override fun hashCode(): Int {
        var result = (name?.hashCode() ?: 0) * 31
        result = (result + (routingNumber?.hashCode() ?: 0)) * 31
        result = (result + (accountNumber?.hashCode() ?: 0)) * 31
        result = (result + (fundingSourceId?.hashCode() ?: 0)) * 31
        return active.hashCode() + result
    }

    override fun toString(): String =
        "WithdrawalFundingSource(name=$name, routingNumber=$routingNumber, accountNumber=$accountNumber, fundingSourceId=$fundingSourceId, active=$active)"
}
