package unnamed

import androidx.navigation.NavOptions

/** Navigation's NavOptions builder as R8 left it (fields set one by one, then [build]); -1 means unset. */
class NavOptionsBuilder {
    var popUpToId: Int = -1
    var popUpToInclusive: Boolean = false
    var popUpToSaveState: Boolean = false
    var enterAnim: Int = -1
    var exitAnim: Int = -1
    var popEnterAnim: Int = -1
    var popExitAnim: Int = -1
    var launchSingleTop: Boolean = false
    var restoreState: Boolean = false

    fun build(): NavOptions = NavOptions.Builder()
        .setLaunchSingleTop(launchSingleTop)
        .setRestoreState(restoreState)
        .setPopUpTo(popUpToId, popUpToInclusive, popUpToSaveState)
        .setEnterAnim(enterAnim)
        .setExitAnim(exitAnim)
        .setPopEnterAnim(popEnterAnim)
        .setPopExitAnim(popExitAnim)
        .build()
}
