/*
 * Collects one of the fragment's view-model streams, chosen by kind, into a
 * LocationPermissionAdapter built with the matching index, and suspends for as long as that
 * collection runs.
 */
package unnamed

import com.dramenix.gameservices.feature.onboarding.ui.fragments.LocationPermissionFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class LocationPermissionCollector(
    private val kind: Byte,
    private val fragment: LocationPermissionFragment,
) {
    suspend fun run() {
        when (kind.toInt()) {
            0 -> {
                fragment.viewModel.uiState.collect(LocationPermissionAdapter(fragment, 0))
            }

            1 -> {
                fragment.viewModel.events.collect(LocationPermissionAdapter(fragment, 1))
            }

            else -> {
                // Any kind other than 0 or 1 collects locationEvents only while the view lifecycle
                // is at least STARTED, and collection restarts each time it returns to that state.
                fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    fragment.viewModel.locationEvents.collect(LocationPermissionAdapter(fragment, 2))
                }
            }
        }
    }
}
