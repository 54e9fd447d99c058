package unnamed

import kotlin.coroutines.Continuation

/**
 * A new push token (SuspendWork 15): handed to the push SDK when registered and push is on;
 * with push off, marked pending so the next opt-in fetches it.
 */
class PushTokenRefresher(
    val preferences: PushPreferences,
    val reporter: PushStatsStore,
) {
    /** Whether the user allowed push, with the continuation passed last. */
    fun isPushEnabled(continuation: Continuation<*>): Any? =
        SuspendCalls.call(continuation) { preferences.readBoolean(PushPreferences.PUSH_ENABLED_KEY) }
}

/**
 * A stored-data call run on its store's context: 12 reads a flag of [target] (PushPreferences),
 * 21 submits a request to [target] (SubmissionRepository).
 */
class StorageTask(
    private val target: Any,
    private val argument: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : ScopeTask() {
    @Suppress("UNCHECKED_CAST")
    override suspend fun run(): Any? = when (kind) {
        12 -> (target as PushPreferences).readBoolean(argument as androidx.datastore.preferences.core.Preferences.Key<Boolean>)
        21 -> (target as SubmissionRepository).submit(argument as SubmissionRequest)
        else -> throw IllegalArgumentException("StorageTask kind $kind")
    }
}
