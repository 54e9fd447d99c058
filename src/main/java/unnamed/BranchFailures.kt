package unnamed

/** kotlin.NoWhenBranchMatchedException, thrown where a `when` over a sealed type matched no branch. */
object BranchFailures {
    @JvmStatic
    fun noMatch(): Nothing = throw NoWhenBranchMatchedException()
}
