package unnamed

import unnamed.result.Result

/**
 * Whether a failed call ended because the session did (SessionGuard's rule on the session outcome):
 * the app's session-expired flow takes over, so the screen shows nothing of its own.
 */
object SessionErrors {
    @JvmStatic
    fun consume(failure: Result.Error, sessionHandler: Any?): Boolean = SessionGuard.isHandled(failure, sessionHandler)
}
