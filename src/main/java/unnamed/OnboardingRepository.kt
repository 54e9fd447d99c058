package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Keeps onboarding progress in appContext under two keys. Every write of state or account type
 * also resets localeSettings to fixed defaults.
 */
class OnboardingRepository(
    val appContext: DataStore<Preferences>,
    val ioDispatcher: CoroutineDispatcher,
    val onboardingApi: OnboardingApi,
    val localeSettings: LocaleSettings,
    val accountTypeStore: AccountTypeStore
) : JurisdictionStatusStore {

    companion object {
        val onboardingStateKey = stringPreferencesKey("onboarding_state")
        val onboardingAccountTypeKey = stringPreferencesKey("onboarding_account_type")
    }

    suspend fun initializeOnboarding() {
        withContext(ioDispatcher) {
            appContext.edit { it.remove(onboardingStateKey) }
        }
        onboardingApi.push()
        // Restore the default locale
        localeSettings.countryId = -100
        localeSettings.countryCode = "US"
    }

    /**
     * Pushes and applies the new state, resets the locale, then drops any stored account type, so
     * the new state starts with none.
     */
    suspend fun setOnboardingState(state: OnboardingState) {
        onboardingApi.push()
        onboardingApi.shuffle(state)
        // Restore the default locale
        localeSettings.countryId = -100
        localeSettings.countryCode = "US"
        withContext(ioDispatcher) {
            appContext.edit { it.remove(onboardingAccountTypeKey) }
        }
    }

    suspend fun saveAccountType(accountType: AccountType) {
        onboardingApi.push()
        // Restore the default locale
        localeSettings.countryId = -100
        localeSettings.countryCode = "US"
        saveAccountTypeLocal(accountType)
    }

    /**
     * Stores the step and token first, then marks the state SUPPORTED and clears the stored
     * account type.
     */
    suspend fun saveAccountStep(step: Int, token: String) {
        accountTypeStore.save(step, token)

        onboardingApi.shuffle(OnboardingState.SUPPORTED)
        withContext(ioDispatcher) {
            appContext.edit { it.remove(onboardingAccountTypeKey) }
        }
    }

    suspend fun saveAccountTypeLocal(accountType: AccountType) {
        withContext(ioDispatcher) {
            appContext.edit { it[onboardingAccountTypeKey] = accountType.name }
        }
    }

    override suspend fun loadStatus(): OnboardingState = withContext(onboardingApi.dispatcher) {
        onboardingApi.readStatus()
    }

    /**
     * Reads country id and code one after another on the api dispatcher. The locale changes only
     * after both reads return.
     */
    suspend fun loadAccountType() {
        val countryId = withContext(onboardingApi.dispatcher) {
            onboardingApi.readCountryId()
        }
        val countryCode = withContext(onboardingApi.dispatcher) {
            onboardingApi.readCountryCode()
        }
        // Only take over a complete, non-blank stored locale
        if (countryId != null && countryCode != null && !countryCode.isBlank()) {
            localeSettings.countryId = countryId
            localeSettings.countryCode = countryCode
        }
    }

    override val dispatcher: CoroutineDispatcher get() = ioDispatcher

    /** The GPS jurisdiction check runs unless turned off; nothing turns it off yet. */
    override fun isGpsJurisdictionEnabled(): Boolean = true

    /** Records that [customerId] passed OTP. */
    suspend fun markAuthenticated(customerId: Int) {
        onboardingApi.saveCustomerId(customerId)
    }

    /** Records a login of [customerId]; true when it is the first one on this device. */
    suspend fun recordLogin(customerId: Int): Boolean = onboardingApi.addLoggedIn(customerId)

    /** The stored account type's name; null when none is stored. */
    suspend fun accountType(): String? = appContext.data.first()[onboardingAccountTypeKey]

    /** Onboarding counts as completed once a state other than UNKNOWN has been stored. */
    suspend fun isOnboardingCompleted(): Boolean = onboardingApi.readStatus() != OnboardingState.UNKNOWN
}
