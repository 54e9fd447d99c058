package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dramenix.gameservices.feature.onboarding.ui.fragments.StatesPickerDialogFragment

/**
 * Suspends until the view is destroyed, and restarts collection each time it is started again.
 */
private suspend fun StatesPickerDialogFragment.collectEventsWhileStarted() {
    // Only collect while the fragment's view is STARTED.
    // viewLifecycleOwner scopes the collection to the dialog's view lifecycle.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.contactSupportFlows.events.collect { event ->
            when (event.peekContent()) {
                // A true value closes the dialog; null is ignored.
                true -> dismiss()
                null -> Unit
            }
        }
    }
}
