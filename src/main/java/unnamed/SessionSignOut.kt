package unnamed

import kotlin.coroutines.Continuation

/**
 * Signing out (SuspendWork 1): the backend sign-out, then the stored customer, the onboarding
 * state and the local data are cleared whatever the backend answered.
 */
class SessionSignOut(
    val credentials: SessionCredentials,
    val userStore: Analytics,
    val onboarding: OnboardingReset,
    private val backend: SignOutBackend,
) {
    /** The backend sign-out's Result, with the continuation passed last. */
    fun signOut(continuation: Continuation<*>): Any? = SuspendCalls.call(continuation) { backend.signOut() }

    fun clearLocalData(continuation: Continuation<*>): Any? = SuspendCalls.call(continuation) { backend.clearLocalData() }
}

/** The session's bearer token, dropped on sign-out. */
class SessionCredentials {
    @Volatile
    var token: String? = null
}

/** Clears the stored onboarding progress, with the continuation passed last. */
interface OnboardingReset {
    fun clear(continuation: Continuation<*>): Any?
}

interface SignOutBackend {
    suspend fun signOut(): Outcome

    suspend fun clearLocalData()
}

/** Clears the stored customer on the user store's context. */
class UserStoreTask(
    private val userStore: Analytics,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("unused") private val kind: Int,
) : ScopeTask() {
    override suspend fun run(): Any? {
        userStore.clearUserData()
        return Unit
    }
}
