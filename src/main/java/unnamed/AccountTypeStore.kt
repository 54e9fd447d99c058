package unnamed

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Stores the region a customer was admitted in and makes it the current locale; also the settings
 * the jurisdiction check reads (the manual region override).
 */
class AccountTypeStore(
    private val onboardingApi: OnboardingApi,
    private val localeSettings: LocaleSettings,
) : SettingsRepo {
    suspend fun save(countryId: Int, countryCode: String) {
        onboardingApi.saveRegion(countryId, countryCode)
        localeSettings.countryId = countryId
        localeSettings.countryCode = countryCode
    }

    override val regionStore: RegionStore = object : RegionStore {
        override val dispatcher: CoroutineDispatcher get() = onboardingApi.dispatcher

        override suspend fun hasManualRegionOverride(): Boolean = onboardingApi.readManualRegionOverride()
    }
}
