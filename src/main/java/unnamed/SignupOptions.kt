package unnamed

/** One limit's daily, weekly and monthly amounts; null where that period has no limit. */
data class SignupOptions(
    val daily: Double? = null,
    val weekly: Double? = null,
    val monthly: Double? = null,
)
