package unnamed

/** The coroutine job MainActivity keeps from a launch, to cancel it on the next resume. */
typealias JobRef = kotlinx.coroutines.Job
