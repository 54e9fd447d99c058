/*
 * Maps a byte code to one of five suspending collections for a navigation drawer host. Codes 0 and
 * 1 collect the main view model's state and events. Codes 2 and 3 collect the dialog view model's
 * UI state and events. Any other code reruns a block each time the activity is at least STARTED.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dramenix.gameservices.MainActivity
import kotlinx.coroutines.CoroutineScope

class GameServicesLaunchLambda(
    val receiver: NavigationDrawerHost,
    val sci: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (sci) {
            0.toByte() -> (receiver.drawerViewModel as MainViewModel).state.collect(MainActivityStateCollector(receiver, 0))
            1.toByte() -> (receiver.drawerViewModel as MainViewModel).eventFlow.collect(MainActivityStateCollector(receiver, 2))
            2.toByte() -> try {
                (receiver.walletViewModel as DialogViewModel).uiState.collect(MainActivityStateCollector(receiver, 1))
            } finally {
                // This runs whenever the collection ends, including on cancellation, so the dialog
                // is dismissed and its reference cleared either way.
                dismissDialog(receiver)
            }

            3.toByte() -> (receiver.walletViewModel as DialogViewModel).events.collect(MainActivityEventCollector(receiver.activity as MainActivity, 1))
            else -> (receiver.activity as MainActivity).repeatOnLifecycle(
                Lifecycle.State.STARTED,
                MainActivityStartedBlock(receiver, 16)
            )
        }
    }

    private fun dismissDialog(src: NavigationDrawerHost) {
        (src.dialog as AppDialog?)?.dismiss()
        src.dialog = null
    }
}
