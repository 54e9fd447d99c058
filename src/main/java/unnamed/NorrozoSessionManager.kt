/*
 * Manages setup and logout of the Norrozo SDK. initialize runs the SDK init, plus a one-time
 * registration of lifecycle callbacks, under a lock. logout turns the SDK's callback into a
 * suspend call with a five-second limit. ensureLoggedIn checks the login state and the remembered
 * userId, which this code only ever clears.
 */
package unnamed

import android.app.Application
import android.content.Context
import io.norrozo.Norrozo
import io.norrozo.callbacks.KMLogoutHandler
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

class NorrozoSessionManager constructor(
    private val context: Context
) {
    @Volatile
    private var initialized = false

    @Volatile
    private var callbacksRegistered = false

    @Volatile
    private var userId: Int? = null

    private val lock = Any()

    fun initialize() {
        if (initialized) return

        synchronized(lock) {
            // This re-check under the lock pairs with the volatile read above, so two racing
            // threads cannot both initialize.
            if (initialized) return

            Norrozo.init(context, "YOUR_NORROZO_APP_ID")

            if (!callbacksRegistered) {
                (context.applicationContext as Application)
                    .registerActivityLifecycleCallbacks(ConversationCleanupCallbacks())
                callbacksRegistered = true
            }

            initialized = true
        }
    }

    suspend fun ensureLoggedIn(targetUserId: Int): Boolean {
        if (targetUserId <= 0) return false
        initialize()

        if (!Norrozo.isLoggedIn(context)) return true
        if (userId == targetUserId) return true

        // A session held for a different user is logged out, and the result is false only if the
        // SDK still reports a login afterwards.
        logout()

        return if (Norrozo.isLoggedIn(context)) {
            false
        } else {
            initialize()
            true
        }
    }

    suspend fun logout() {
        if (!Norrozo.isLoggedIn(context)) return

        initialize()
        val loggedOut = withTimeoutOrNull(5_000L) {
            suspendCancellableCoroutine { continuation ->
                Norrozo.logout(context, object : KMLogoutHandler {
                    override fun onSuccess(context: Context) {
                        if (continuation.isActive) continuation.resumeWith(Result.success(true))
                    }

                    override fun onFailure(exception: Exception) {
                        if (continuation.isActive) continuation.resumeWith(Result.success(false))
                    }
                })
            }
        }

        // Both outcomes clear initialized, so the next initialize call runs the SDK init again;
        // only a confirmed logout clears userId.
        if (loggedOut == true) {
            userId = null
            initialized = false
        } else {
            if (loggedOut == null) AppLog.warn("Norrozo logout timed out")
            initialized = false
        }
    }

}
