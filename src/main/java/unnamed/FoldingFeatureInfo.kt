package unnamed

/**
 * A folding feature described by its bounds, fold type and state.
 */
data class FoldingFeatureInfo(
    val bounds: WindowBounds,
    val type: FoldingType,
    val state: FoldingState
) {

    init {
        // Rejects only empty bounds; a zero-width or zero-height line still passes.
        require(bounds.right - bounds.left != 0 || bounds.bottom - bounds.top != 0) { "Bounds must be non zero" }

        require(bounds.left == 0 || bounds.top == 0) {
            "Bounding rectangle must start at the top or left window edge for folding features"
        }
    }

    /**
     * `true` for a hinge, or for a fold in the [FoldingState.FLAT] state.
     */
    val isSeparating: Boolean
        get() = type == FoldingType.HINGE || (type == FoldingType.FOLD && state == FoldingState.FLAT)

    override fun toString(): String = FoldingFeatureInfo::class.java.simpleName +
        " { $bounds, type=$type, state=$state }"
}
