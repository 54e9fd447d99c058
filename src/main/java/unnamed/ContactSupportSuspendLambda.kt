/*
 * Coroutine helpers for ContactSupportFragment that collect the view model's state and events
 * flows in parallel child coroutines, and re-enable sending after a two-second pause.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dramenix.gameservices.feature.profile.ui.ContactSupportFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun ContactSupportFragment.collectState() {
    viewModel.state.collect(ContactSupportCollector(this, 0))
}

internal suspend fun ContactSupportFragment.collectEvents() {
    viewModel.events.collect(ContactSupportCollector(this, 1))
}

// Collectors run only while the view is at least started
internal suspend fun ContactSupportFragment.collectWhileStarted() {
    // The block is cancelled when the view drops below STARTED, and both launches run again each
    // time it returns there; the call suspends until the view lifecycle is destroyed.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch { collectState() }
        launch { collectEvents() }
    }
}

internal suspend fun ContactSupportFragment.collect2sDelay() {
    delay(2000L)
    setSendEnabled(true)
}
