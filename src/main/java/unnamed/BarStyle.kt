package unnamed

import android.content.res.Resources

/**
 * The arguments of an androidx.activity.SystemBarStyle: the scrims for light and dark mode, the
 * night mode it is for, and how dark mode is detected (EdgeToEdgeSetup turns it into one).
 */
class BarStyle(
    @JvmField val lightScrim: Int,
    @JvmField val darkScrim: Int,
    @JvmField val nightMode: Int,
    detectDarkMode: Function1<*, *>,
) {
    /** Whether the resources are in dark mode (the given function, on Resources). */
    @Suppress("UNCHECKED_CAST")
    @JvmField val detectDarkMode: (Resources) -> Boolean = detectDarkMode as (Resources) -> Boolean
}
