/*
 * Runs one of two suspend actions chosen by the kind byte: for 0 it reports a permission result to
 * a NotificationPermissionFragment's view model and navigates on; otherwise it sets a
 * ToggleSetting on the subject's dispatcher.
 */
package unnamed

import com.dramenix.gameservices.feature.onboarding.ui.fragments.NotificationPermissionFragment
import kotlinx.coroutines.withContext

internal class NotificationPermissionJob(
    private val subject: Any,
    private val value: Any,
    private val enabled: Boolean,
    private val kind: Byte
) {
    suspend operator fun invoke(): Any? = when (kind.toInt()) {
        0 -> {
            val fragment = subject as NotificationPermissionFragment
            fragment.viewModel.onPermissionResult(value as Boolean, enabled)
            fragment.navigateNext()
            Unit
        }
        else -> withContext((subject as DispatcherProvider).dispatcher) {
            (value as ToggleSetting).set(enabled)
        }
    }
}
