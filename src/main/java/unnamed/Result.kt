package unnamed

/** The outcome of a session step: its value, or the error it ended with. */
sealed class Result<out T> {
    data class Success<out T>(val value: T) : Result<T>()

    data class Error(val error: ErrorCode) : Result<Nothing>()
}

/** The same outcome under the names other callers use (FetchResult / FetchSuccess / Error). */
typealias FetchResult = Result<Any?>
typealias FetchSuccess<T> = Result.Success<T>
typealias Error = Result.Error

/** The error of a failed outcome, under the name some callers read. */
val Result.Error.failure: ErrorCode get() = error
