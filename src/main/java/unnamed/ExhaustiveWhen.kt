package unnamed

/** A `when` that should have matched a branch did not (kotlin.NoWhenBranchMatchedException). */
object ExhaustiveWhen {
    @JvmStatic fun fail(): Nothing = throw NoWhenBranchMatchedException()
}
