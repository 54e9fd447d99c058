package unnamed

/**
 * Holds a withdrawal response's code, message and error list.
 */
data class WithdrawalResult(val code: String?, val message: String?, val errors: ArrayList<Any?>)
