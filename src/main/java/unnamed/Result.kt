package unnamed

import unnamed.result.Result

/**
 * The same outcome under the names other callers use (FetchResult / FetchSuccess / Error). The outcome
 * itself lives in package unnamed.result so that it does not hide kotlin.Result from package unnamed.
 */
typealias FetchResult = Result<Any?>
typealias FetchSuccess<T> = Result.Success<T>
typealias Error = Result.Error

/** The error of a failed outcome, under the name some callers read. */
val Result.Error.failure: ErrorCode get() = error
