package unnamed

/** Hilt's Preconditions.checkState and a plain IllegalStateException, under the name their callers use. */
object StateChecks {
    @JvmStatic
    fun checkState(expression: Boolean, message: String) {
        dagger.hilt.internal.Preconditions.checkState(expression, message)
    }

    @JvmStatic
    fun illegalState(): Nothing = throw IllegalStateException()
}
