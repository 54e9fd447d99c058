package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge

/**
 * androidx.activity's ComponentActivity.enableEdgeToEdge under the name its caller uses. The int is
 * the default-argument mask of the original call: the status bar keeps its default style and
 * [navigationBarStyle] styles the navigation bar.
 */
object EdgeToEdgeSetup {
    @JvmStatic
    fun enable(activity: ComponentActivity, navigationBarStyle: BarStyle, mask: Int) {
        val navStyle = SystemBarStyle.auto(navigationBarStyle.lightScrim, navigationBarStyle.darkScrim, navigationBarStyle.detectDarkMode)
        activity.enableEdgeToEdge(navigationBarStyle = navStyle)
    }
}
