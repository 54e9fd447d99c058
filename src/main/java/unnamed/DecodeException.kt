package unnamed

/** A result of a kind the caller cannot handle; [code] tells which. */
class DecodeException(val code: Int) : IllegalStateException("Unexpected result ($code)")
