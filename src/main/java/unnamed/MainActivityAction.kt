/*
 * Runs one of two main-screen actions chosen by mode. Mode 0 navigates up and returns the Boolean
 * from navigateUp. Any other mode resets the wallet drawer header and reloads the main view model,
 * returning Unit.
 */
package unnamed

import com.dramenix.gameservices.MainActivity

class MainActivityAction(
    val activity: MainActivity,
    val mode: Byte,
) : () -> Any {
    override fun invoke(): Any {
        when (mode.toInt()) {
            0 -> {
                val navController = activity.navController
                return navController.navigateUp()
            }
            else -> {
                val destinations = MainActivity.primaryTabDestinations
                val viewModel = activity.walletViewModel
                val stateFlow = viewModel.stateFlow
                val job = viewModel.currentState
                // The running job is cancelled before the flow gets a fresh DrawerUserHeaderState,
                // which is then passed to updateState.
                job?.cancel(null)
                val headerState = DrawerUserHeaderState()
                stateFlow.value = headerState
                viewModel.updateState(stateFlow.value)
                activity.mainViewModel.reload()
                return Unit
            }
        }
    }
}
