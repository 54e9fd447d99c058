package unnamed

/** The kind of a folding feature (androidx.window's HardwareFoldingFeature.Type): a fold or a hinge. */
class FoldingType private constructor(private val description: String) {
    override fun toString(): String = description

    companion object {
        @JvmField val FOLD = FoldingType("FOLD")
        @JvmField val HINGE = FoldingType("HINGE")
    }
}
