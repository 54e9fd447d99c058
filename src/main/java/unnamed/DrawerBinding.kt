package unnamed

import android.widget.LinearLayout

/** The navigation drawer's menu (drawerMenu in view_navigation_drawer). */
class DrawerBinding(@JvmField val root: LinearLayout)
