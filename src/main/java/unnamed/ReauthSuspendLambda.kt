/*
 * Reauth sheet helpers: two collect the input view model's state flow and events into
 * SessionReauthCollector with kinds 0 and 1, and one hands a FragmentSuspendBlock to
 * repeatOnLifecycle at STARTED.
 */
package unnamed

import com.dramenix.gameservices.feature.onboarding.ui.reauth.SessionReauthBottomSheetFragment

internal suspend fun SessionReauthBottomSheetFragment.collectReauthState() {
    (otpViewModel.value as InputViewModel).state
        .flow
        .collect(SessionReauthCollector(this, 0))
}

internal suspend fun SessionReauthBottomSheetFragment.collectReauthEvents() {
    (otpViewModel.value as InputViewModel).events
        .collect(SessionReauthCollector(this, 1))
}

internal suspend fun SessionReauthBottomSheetFragment.collectReauthWhenStarted() {
    LifecycleExtensions.repeatOnLifecycle(viewLifecycleOwner, LifecycleState.STARTED, FragmentSuspendBlock(this, null, 7))
}
