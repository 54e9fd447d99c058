package unnamed

/** What a GPS jurisdiction check concluded about the stored onboarding state. */
sealed interface JurisdictionResolution

/** Nothing could be concluded (check off, override, no permission or fix, unknown country). */
object JurisdictionSkipped : JurisdictionResolution

/** The stored state already matches the device's location. */
object JurisdictionUnchanged : JurisdictionResolution

/** The onboarding state has to change to [state]. */
data class JurisdictionStatusChange(val state: OnboardingState) : JurisdictionResolution

/** The device is in another supported US state: [state]. */
data class JurisdictionStateChange(val state: UsState) : JurisdictionResolution
