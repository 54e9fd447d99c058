package unnamed

/**
 * Which ranges may be loaded: nothing when not [enabled], no backwards range when
 * [sequentialOnly], and no range starting at an [excluded] index.
 */
class RangeLoader(
    var enabled: Boolean = true,
    var sequentialOnly: Boolean = false,
    var excluded: Set<Int>? = null,
)
