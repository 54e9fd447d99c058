package unnamed

/** Error codes of the backend's error bodies (AppApiErrorResponseDto.code) the app acts on. */
object ServerErrorCode {
    /** The refresh token is unknown or was revoked: the session has ended. */
    const val REFRESH_TOKEN_INVALID = 2001
}
