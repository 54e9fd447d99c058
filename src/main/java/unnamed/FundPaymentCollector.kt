/*
 * Runs as a suspending block over a coroutine scope and picks by mode what to suspend on: one of
 * the fragment view model's two streams collected into a FundPaymentDelegate, or a
 * FragmentTaskContinuation repeated while the view lifecycle is STARTED.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dramenix.gameservices.feature.wallet.ui.fragments.FundPaymentFragment
import kotlinx.coroutines.CoroutineScope

class FundPaymentCollector(private val fragment: FundPaymentFragment, private val mode: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (mode.toInt()) {
            0 -> {
              fragment.viewModel.contactSupport.flow.collect(
                FundPaymentDelegate(fragment, 0)
              )
            }
            1 -> {
              fragment.viewModel.uiEvents.collect(
                FundPaymentDelegate(fragment, 1)
              )
            }
            else -> {
              // Any mode other than 0 or 1 takes this lifecycle path.
              fragment.viewLifecycleOwner.repeatOnLifecycle(
                Lifecycle.State.STARTED,
                FragmentTaskContinuation(fragment, null, 10)
              )
            }
        }
    }
}
