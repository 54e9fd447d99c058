package unnamed

/** Stores the region a customer was admitted in and makes it the current locale. */
class AccountTypeStore(
    private val onboardingApi: OnboardingApi,
    private val localeSettings: LocaleSettings,
) {
    suspend fun save(countryId: Int, countryCode: String) {
        onboardingApi.saveRegion(countryId, countryCode)
        localeSettings.countryId = countryId
        localeSettings.countryCode = countryCode
    }
}
