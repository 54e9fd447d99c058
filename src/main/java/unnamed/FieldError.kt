package unnamed

/** The first sign-up field that failed its check and the message (string resource) it shows. */
data class FieldError(val type: FieldType, val messageRes: Int)
