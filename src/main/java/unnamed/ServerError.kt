package unnamed

/**
 * The backend answered an HTTP error: [code] is the HTTP status, [message] the body's detail or
 * title, [errorCode] and [errorName] the body's code and error name (AppApiErrorResponseDto).
 */
data class ServerError(
    val code: Int,
    val message: String?,
    val errorCode: Int?,
    val errorName: String?,
) : ErrorCode {
    /** The account reason the body named, if any. */
    var reason: ApiErrorReason? = null

    /** The form field the error is about, if the body named one. */
    var field: String? = null

    /** From a classified error body: the reason key (or else the field) becomes the error name. */
    constructor(code: Int, message: String?, reason: ApiErrorReason?, reasonKey: String?, field: String?, errorCode: Int?) :
        this(code, message, errorCode, reasonKey ?: field) {
        this.reason = reason
        this.field = field
    }

    /** The compiled defaults form: only [code] and [message] are given, [defaults] marks the rest unset. */
    constructor(code: Int, message: String?, reason: ApiErrorReason?, reasonKey: String?, defaults: Int) :
        this(code, message, reason, reasonKey, null, null)
}
