package unnamed

/** The outcome of a session step: its value, or the error it ended with. */
sealed class SessionResult<out T> {
    data class Success<out T>(val value: T) : SessionResult<T>()

    data class Error(val error: ErrorCode) : SessionResult<Nothing>()
}

/** The success side under the name other callers use. */
typealias FetchSuccess<T> = SessionResult.Success<T>

/** The error of a failed outcome, under the name some callers read. */
val SessionResult.Error.failure: ErrorCode get() = error
