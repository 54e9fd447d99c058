package unnamed

/**
 * Kotlin's KotlinNothingValueException: thrown where a call typed Nothing (an endless wait)
 * returned after all. The int is the compiled constructor's unused marker.
 */
class UnreachableResumeException(@Suppress("UNUSED_PARAMETER") marker: Int) :
    RuntimeException("A call that never returns returned")
