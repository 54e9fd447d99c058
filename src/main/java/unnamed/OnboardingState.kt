package unnamed

/** Where the user stands in onboarding and which jurisdiction the app serves them in. */
enum class OnboardingState {
    UNKNOWN,
    LOCATION_PERMISSION,
    SUPPORTED,
    UNSUPPORTED_US,
    UNSUPPORTED_NON_US,
}
