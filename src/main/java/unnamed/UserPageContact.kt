package unnamed

/** The daily, weekly and monthly amounts of one limit; 0.0 means no amount. */
data class UserPageContact(
    val daily: Double,
    val weekly: Double,
    val monthly: Double,
)
