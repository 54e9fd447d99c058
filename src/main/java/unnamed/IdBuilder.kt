package unnamed

import androidx.navigation.NavController

/**
 * Navigation by action id from a known screen, and the string pieces of generated toString()
 * methods, under the name their callers use.
 */
object IdBuilder {
    /**
     * Navigates with [actionId] only while the current destination is [fromDestinationId], so a
     * second tap (or an event delivered after leaving) does not navigate twice.
     */
    @JvmStatic
    fun navigate(actionId: Int, navController: NavController, fromDestinationId: Int) {
        if (navController.currentDestination?.id == fromDestinationId) {
            navController.navigate(actionId)
        }
    }

    @JvmStatic fun navigateAction(actionId: Int, navController: NavController, fromDestinationId: Int) =
        navigate(actionId, navController, fromDestinationId)

    @JvmStatic fun navigateTo(actionId: Int, navController: NavController, fromDestinationId: Int) =
        navigate(actionId, navController, fromDestinationId)

    @JvmStatic fun withPrefix(value: Any?, prefix: String): String = prefix + value

    @JvmStatic fun concat(prefix: String, value: Any?, suffix: String): String = prefix + value + suffix

    @JvmStatic fun formatIndexed(index: Int, prefix: String): String = prefix + index

    @JvmStatic fun formatRange(value: Int, prefix: String, middle: String): StringBuilder =
        StringBuilder(prefix).append(value).append(middle)

    @JvmStatic fun appendAndBuild(value: Int, suffix: String, sb: StringBuilder): String = sb.append(value).append(suffix).toString()

    @JvmStatic fun joinWithSuffix(sb: StringBuilder, value: Long, suffix: String): String = sb.append(value).append(suffix).toString()

    @JvmStatic fun join(separator: String, parts: List<*>): String = parts.joinToString(separator)

    @JvmStatic fun builderOf(first: String, second: String): StringBuilder = StringBuilder(first).append(second)
}
