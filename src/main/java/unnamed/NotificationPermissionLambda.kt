/*
 * Collects the support-contact events of the fragment's view model into a FragmentEventCollector.
 * Opcode 0 collects directly. Any other opcode uses repeatOnLifecycle to launch an opcode-0
 * instance each time the view lifecycle reaches STARTED and to cancel it when the lifecycle falls
 * below STARTED.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dramenix.gameservices.feature.onboarding.ui.fragments.NotificationPermissionFragment

class NotificationPermissionLambda(
    private val target: NotificationPermissionFragment,
    private val opcode: Byte
) {
    suspend fun run() {
        when (opcode) {
            0.toByte() -> {
                val events = target.viewModel.contactSupport.events
                val collector = FragmentEventCollector(target, 1)
                events.collect(collector)
            }
            else -> {
                val lifecycleOwner = target.viewLifecycleOwner
                lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    val innerLambda = NotificationPermissionLambda(target, 0)
                    innerLambda.run()
                }
            }
        }
    }
}
