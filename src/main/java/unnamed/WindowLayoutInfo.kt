/*
 * Holds the display features of a window layout; toString lists them between a fixed prefix and
 * suffix.
 */
package unnamed

import androidx.window.layout.DisplayFeature

data class WindowLayoutInfo internal constructor(
    val displayFeatures: List<DisplayFeature>
) {
    override fun toString(): String {
        return displayFeatures.joinToString(
            prefix = "WindowLayoutInfo{ DisplayFeatures[",
            postfix = "] }"
        )
    }
}
