package unnamed

/** The error of a call that needs a signed-in customer when none is stored: no retry helps. */
object FetchErrorKind : ErrorCode
