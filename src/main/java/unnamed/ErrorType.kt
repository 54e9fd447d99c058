package unnamed

/**
 * What a failed deposit or payment-method call shows the player (ViewFactory.createErrorDialog
 * picks the dialog by type); ErrorMapper builds it from the backend's error keys.
 */
interface ErrorType

/** The account is closed ("user_is_locked"). */
object AccountClosedError : ErrorType

/** The account is suspended or blocked. */
object AccountLockedError : ErrorType

/** The PayPal payer is linked to another account. */
object PayerIdTakenError : ErrorType

/** The PayPal payer differs from the saved PayPal account. */
object DuplicatePaypalError : ErrorType

/** The state's (Ohio's) deposit limit is reached. */
object DepositLimitError : ErrorType

/** The card data could not be read by the payment SDK. */
object RawDataError : ErrorType

/** Nothing is shown (the session has ended, or the flow was left). */
object Ignored : ErrorType

/** The deposit is above the allowed maximum; [message] is the backend's text. */
data class MaxAmountError(@JvmField val message: String?) : ErrorType

/** Any other failure, with the backend's text when it has a useful one. */
data class GenericError(@JvmField val message: String?) : ErrorType
