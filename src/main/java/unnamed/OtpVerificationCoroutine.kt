/*
 * Runs one of three coroutine bodies for an OTP verification fragment, picked by mode: 0 collects
 * the view model's UI state and 1 its events, each into an OtpEventCollector tagged with that same
 * mode. Any other mode calls sendOtpIfNeeded while the fragment's view lifecycle is started.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dramenix.gameservices.feature.onboarding.ui.fragments.OtpVerificationFragment
import kotlinx.coroutines.CoroutineScope

internal class OtpVerificationCoroutine(
    val fragment: OtpVerificationFragment,
    val mode: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0.toByte() -> {
                (fragment.viewModelLazy.value as OtpViewModel).uiState.collect(
                    OtpEventCollector(
                        fragment,
                        0
                    )
                )
            }
            1.toByte() -> {
                (fragment.viewModelLazy.value as OtpViewModel).events.collect(
                    OtpEventCollector(
                        fragment,
                        1
                    )
                )
            }
            else -> {
                // repeatOnLifecycle suspends until the view lifecycle is destroyed, restarting the
                // block each time it reaches STARTED and cancelling it when it drops below.
                fragment.viewLifecycleOwner.repeatOnLifecycle(
                    Lifecycle.State.STARTED,
                    { fragment.sendOtpIfNeeded() })
            }
        }
    }
}
