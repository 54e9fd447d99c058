package unnamed

/** The coroutine mutex under the name the merged callbacks use (kind 26 of CallbackDispatcher3 unlocks it). */
typealias SandboxMutex = kotlinx.coroutines.sync.Mutex

/** The owner token a mutex lock was taken with; any object. */
typealias SandboxOwner = Any
