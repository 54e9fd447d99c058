package unnamed.result

import unnamed.ErrorCode

/** The outcome of a session step: its value, or the error it ended with. */
sealed class Result<out T> {
    data class Success<out T>(val value: T) : Result<T>()

    data class Error(val error: ErrorCode) : Result<Nothing>()
}
