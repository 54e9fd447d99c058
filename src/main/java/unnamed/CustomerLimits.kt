/*
 * Holds deposit and spend options, default limit amounts, and nullable creation and server-time
 * strings.
 */
package unnamed

data class CustomerLimits(
    val deposit: SignupOptions,
    val spend: SignupOptions,
    val defaultDepositLimit: Double,
    val defaultSpendLimit: Double,
    val depositLimitCreated: String?,
    val spendLimitCreated: String?,
    val utcServerTime: String?
)
