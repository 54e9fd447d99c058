package unnamed

/**
 * A hand-written view binding of a root with three child views (R8 merged the screens' bindings
 * of this shape into one class; [kind] names the layout, [flag] is its unused extra).
 * WebContentFragment: the frame root, the loading indicator, the load-error text and the web view container.
 */
class ThreeViewBinding(
    @JvmField val root: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Byte,
    @JvmField val flag: Boolean,
)
