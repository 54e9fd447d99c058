package unnamed

/**
 * Kotlin's NoWhenBranchMatchedException, thrown where a `when` over a sealed type matched no
 * branch. The int is the compiled constructor's unused marker.
 */
class MissingBranchException(@Suppress("UNUSED_PARAMETER") marker: Int) : NoWhenBranchMatchedException()
