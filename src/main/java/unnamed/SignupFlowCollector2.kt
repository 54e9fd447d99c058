/*
 * Collects the signup view model's flows: kind 0 takes uiState, kind 1 takes events, and any other
 * kind runs both in child coroutines while the view lifecycle is at least STARTED.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dramenix.gameservices.feature.onboarding.ui.fragments.SignupFragment
import kotlinx.coroutines.launch

internal suspend fun SignupFragment.collectSignupFlow(kind: Byte) {
    when (kind.toInt()) {
        0 -> viewModel.uiState.collect(SignupFragmentCollector(this, 0))
        1 -> viewModel.events.collect(SignupFragmentCollector(this, 1))
        else -> viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch { collectSignupFlow(0) }
            launch { collectSignupFlow(1) }
        }
    }
}
