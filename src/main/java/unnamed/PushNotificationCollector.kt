/*
 * Collects the push notification fragment's contact-support events and state while its view is
 * started.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dramenix.gameservices.feature.pushnotification.ui.PushNotificationFragment
import kotlinx.coroutines.launch

private suspend fun PushNotificationFragment.collectContactSupportEvents() {
    viewModel.contactSupportFlows.collect { event ->
        onEvent(event)
    }
}

private suspend fun PushNotificationFragment.collectContactSupportState() {
    viewModel.contactSupportState.collect { state ->
        renderContactSupportState(state)
    }
}

private suspend fun PushNotificationFragment.repeatWhileStarted() {
    // repeatOnLifecycle cancels this block when the view drops below STARTED and runs it again on
    // restart.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // A collect suspends until its flow ends, so separate launches let both flows run at once.
        launch { collectContactSupportEvents() }
        launch { collectContactSupportState() }
    }
}
