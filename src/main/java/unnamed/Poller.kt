package unnamed

/** The games lobby loader (ServiceProvider case 91). */
class Poller(
    val cachedRequestRepository: CachedRequestRepository,
    val launchCoordinator: LaunchCoordinator,
    val onboardingRepository: OnboardingRepository,
    val itemRepository: ItemRepository,
    val localeSettings: LocaleSettings,
    val refreshController: RefreshController,
)
