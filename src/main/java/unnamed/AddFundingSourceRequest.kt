/*
 * Holds a funding-source request. Routing number, account number and name are required; the other
 * fields may be null.
 */
package unnamed

data class AddFundingSourceRequest(
    val customerId: Int?,

    val firstName: String?,

    val lastName: String?,

    val email: String?,

    val customerIp: String?,

    val routingNumber: String,

    val accountNumber: String,

    val accountType: String? = null,

    val name: String,

) {
}
