package unnamed

/** The coroutine Job (kotlinx.coroutines) under the name its holders use. */
typealias JobRef = kotlinx.coroutines.Job
