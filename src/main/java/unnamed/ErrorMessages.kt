package unnamed

/** An error as the text a screen's failure event carries. */
object ErrorMessages {
    @JvmStatic
    fun toMessage(error: ErrorCode): String = ErrorDescriptions.describe(error)

    /** [detailed] adds the error's class name in front of its description. */
    @JvmStatic
    fun toText(error: ErrorCode, detailed: Boolean): String =
        if (detailed) error.javaClass.simpleName + ": " + ErrorDescriptions.describe(error) else ErrorDescriptions.describe(error)

    /** A decoding error message; a non-negative [offset] names where in the input it happened. */
    @JvmStatic
    fun format(offset: Int, message: String, path: String?, input: CharSequence?, hint: String?): String =
        if (offset >= 0) "Unexpected JSON token at offset $offset: $message" else message
}
