package unnamed

/** An error that carries the exception it came from (UnknownFailure), under the name the merged suspend blocks use. */
typealias ThrowableError = UnknownFailure
