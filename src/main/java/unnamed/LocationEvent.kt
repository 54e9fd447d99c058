package unnamed

/** The location check's analytics events. */
enum class LocationEvent { LOCATION_VERIFIED, LOCATION_FAILED }

/** Onboarding's completion event. */
enum class OnboardingAnalyticsEvent { ONBOARDING_COMPLETE }

/** Log marks of the location check. */
enum class LocationLogTag { SETTINGS_PROMPT }
