package unnamed

/**
 * The app's logger (AppLog, Timber's forest) under the names its callers read it by.
 */
object LoggerFactory {
    @JvmField val logger: Logger = AppLog.logger
    @JvmField val instance: Logger = AppLog.logger
}
