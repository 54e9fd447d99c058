package unnamed

import com.dramenix.gameservices.R

/** Destination sets MainActivity and StartupNavigationTask leave out of their chrome and resume handling. */
object ExcludedDestinations {
    /** The launcher and the onboarding screens: full-screen layouts with their own back buttons. */
    private val onboarding = setOf(
        R.id.launcherFragment,
        R.id.welcomeFragment,
        R.id.phoneEntryFragment,
        R.id.otpVerificationFragment,
        R.id.signupFragment,
        R.id.notificationPermissionFragment,
        R.id.locationPermissionFragment,
    )

    /** No navigation icon in the toolbar. */
    val navigationIconHidden: Set<Int> = onboarding

    /** No app bar at all. */
    val appBarHidden: Set<Int> = onboarding

    /** Screens a resume must not navigate away from: the start, the update prompts and the steps still to finish. */
    val resumeCheckSkipped: Set<Int> = setOf(
        R.id.launcherFragment,
        R.id.forceUpdateFragment,
        R.id.forceReinstallFragment,
        R.id.tacFragment,
        R.id.notificationPermissionFragment,
        R.id.locationPermissionFragment,
    )
}
