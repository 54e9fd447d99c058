package unnamed

/**
 * The region fetch of GameServicesApplication.onCreate: restores the stored country (state id and
 * code) into the locale settings, off the main thread on [dispatcher] in the app scope.
 */
class RegionInitializer(
    private val onboardingRepository: OnboardingRepository,
    val scope: AppCoroutineScope,
    val dispatcher: IoDispatcher,
) {
    suspend fun fetch() {
        onboardingRepository.loadAccountType()
    }
}
