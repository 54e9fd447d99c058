package unnamed

/** Error lines of the app's merged helpers, written to the app log. */
object Logger3 {
    @JvmStatic
    fun failWith(message: String) {
        AppLog.logger.error(message)
    }

    @JvmStatic
    fun logError(message: String) {
        AppLog.logger.error(message)
    }
}
