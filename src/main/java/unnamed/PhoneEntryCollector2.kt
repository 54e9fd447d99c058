/*
 * Starts one of three collections for the phone-entry screen, chosen by mode. Mode 0 feeds the
 * view model's state into a PhoneEntryCollector with mode 0, and mode 1 feeds its events into one
 * with mode 1. Every other mode repeats a LifecycleBlock with mode 20 while the view lifecycle is
 * STARTED.
 */
package unnamed

import com.dramenix.gameservices.feature.onboarding.ui.fragments.PhoneEntryFragment

class PhoneEntryCollector2(
    val fragment: PhoneEntryFragment,
    val mode: Byte,
) {
    suspend fun run() {
        when (mode.toInt()) {
            0 -> {
                val state = fragment.viewModel.state
                state.source.collect(PhoneEntryCollector(fragment, 0.toByte()))
            }
            1 -> {
                val events = fragment.viewModel.events
                events.collect(PhoneEntryCollector(fragment, 1.toByte()))
            }
            else -> {
                val viewLifecycleOwner = fragment.viewLifecycleOwner
                LifecycleUtils.repeatWhileInState(viewLifecycleOwner, LifecycleState.STARTED, LifecycleBlock(fragment, null, 20.toByte()))
            }
        }
    }
}
