package unnamed

/** The drawer's callbacks, handing each tap to the [NavigationDrawerHost] in [target]. */
class DrawerHostCallbacks(@JvmField val target: NavigationDrawerHost, @JvmField val kind: Byte) : NavigationDrawerCallbacks
