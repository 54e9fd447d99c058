package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dramenix.gameservices.feature.launcher.ui.LauncherFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Collects IntroRouteViewModel for the launcher: kind 0 the destination, 1 the intro phase, 2 the
 * update prompt, 3 the failed update check; any other kind runs all four while the view is STARTED.
 */
class IntroRouteCollector(
    private val fragment: LauncherFragment,
    private val completion: Any?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        when (kind.toInt()) {
            0 -> viewModel.destination.collect(LauncherEventCollector(fragment, 0))
            1 -> viewModel.introPhase.collect(LauncherEventCollector(fragment, 1))
            2 -> viewModel.event.collect(LauncherEventCollector(fragment, 2))
            3 -> viewModel.loading.collect(LauncherEventCollector(fragment, 3))
            else -> fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                for (each in 0..3) {
                    launch { IntroRouteCollector(fragment, null, each.toByte()).invoke(this) }
                }
            }
        }
    }
}
