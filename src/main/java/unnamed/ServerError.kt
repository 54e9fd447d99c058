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
) : ErrorCode
