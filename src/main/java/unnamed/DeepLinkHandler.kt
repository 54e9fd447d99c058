package unnamed

/**
 * The onboarding store under the name some callers use (StatusCheckLambda reads
 * DeepLinkHandler.onboardingStateKey / onboardingAccountTypeKey, OnboardingRepository's keys).
 */
typealias DeepLinkHandler = OnboardingRepository
