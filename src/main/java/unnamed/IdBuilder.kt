package unnamed

import androidx.navigation.NavController

object IdBuilder {
    /** Follows [actionId] only from [fromDestinationId], so a second tap can't navigate twice. */
    @JvmStatic fun navigate(actionId: Int, navController: NavController, fromDestinationId: Int) {
        if (navController.currentDestination?.id == fromDestinationId) navController.navigate(actionId)
    }
}
