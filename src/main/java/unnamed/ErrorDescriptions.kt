package unnamed

/** The name a log line gives an error: its type's simple name (see Preconditions.describe). */
object ErrorDescriptions {
    @JvmStatic
    fun describe(error: Any): String = Preconditions.describe(error)
}
