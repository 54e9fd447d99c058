package unnamed

/**
 * One regular drawer menu entry: the view id in view_navigation_drawer, its title, the destination
 * it opens (profile and support open a destination other than their view id) and its icon (0 for none).
 */
class DrawerEntry(@JvmField val id: Int, @JvmField val titleRes: Int, @JvmField val destinationId: Int, @JvmField val iconRes: Int) {
    /** The form DrawerMenu builds its list with; the last value is the default-argument mask of the original call. */
    constructor(id: Int, titleRes: Int, destinationId: Int, iconRes: Int, mask: Int) : this(id, titleRes, destinationId, iconRes)
}
