package unnamed

import unnamed.result.Result

/** The session outcome (unnamed.result.Result) under the names the merged suspend blocks use. */
typealias Outcome = Result<Any?>
typealias OutcomeSuccess<T> = Result.Success<T>
typealias OutcomeFailure = Result.Error
