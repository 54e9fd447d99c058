package unnamed

/** ExpiryCheckCoroutine's repository is the auth DataStore holder (IntroUpdateCheckLambda hands it AuthRepository). */
typealias ExpiryRepository = AuthRepository

/** IntroRouteViewModel reads the onboarding state under this name. */
typealias OnboardingStatus = OnboardingState
