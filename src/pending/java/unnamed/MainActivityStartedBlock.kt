package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs while MainActivity is STARTED: the drawer's four collections (the balance card's state and
 * events, the dialog view model's state and events), each in its own coroutine.
 */
class MainActivityStartedBlock(private val host: NavigationDrawerHost, private val arity: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (kind in 0..3) {
            scope.launch { GameServicesLaunchLambda(host, kind.toByte()).invoke(this) }
        }
    }
}
