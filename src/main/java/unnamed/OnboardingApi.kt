package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first

/**
 * The onboarding data source (its own DataStore): the onboarding state and the region (country id
 * and code) the customer was admitted in.
 */
class OnboardingApi(
    private val store: DataStore<Preferences>,
    val dispatcher: CoroutineDispatcher,
) {
    /** Drops the stored region; a new state or account type starts from the default locale. */
    suspend fun push() {
        store.edit {
            it.remove(COUNTRY_ID_KEY)
            it.remove(COUNTRY_CODE_KEY)
        }
    }

    /** Stores [state] as the onboarding state. */
    suspend fun shuffle(state: OnboardingState) {
        store.edit { it[STATUS_KEY] = state.name }
    }

    suspend fun saveRegion(countryId: Int, countryCode: String) {
        store.edit {
            it[COUNTRY_ID_KEY] = countryId
            it[COUNTRY_CODE_KEY] = countryCode
        }
    }

    /** The stored onboarding state; UNKNOWN until one is stored. */
    suspend fun readStatus(): OnboardingState =
        store.data.first()[STATUS_KEY]?.let { name -> OnboardingState.values().firstOrNull { it.name == name } }
            ?: OnboardingState.UNKNOWN

    /** Whether a region was chosen by hand (QA tools); the GPS check then leaves it alone. */
    suspend fun readManualRegionOverride(): Boolean = store.data.first()[MANUAL_REGION_KEY] ?: false

    suspend fun saveCustomerId(customerId: Int) {
        store.edit { it[CUSTOMER_ID_KEY] = customerId }
    }

    /** Adds [customerId] to the customers who logged in here; true when it was not there yet. */
    suspend fun addLoggedIn(customerId: Int): Boolean {
        var first = false
        store.edit {
            val ids = it[LOGGED_IN_KEY].orEmpty()
            first = customerId.toString() !in ids
            it[LOGGED_IN_KEY] = ids + customerId.toString()
        }
        return first
    }

    suspend fun readCountryId(): Int? = store.data.first()[COUNTRY_ID_KEY]

    suspend fun readCountryCode(): String? = store.data.first()[COUNTRY_CODE_KEY]

    companion object {
        val STATUS_KEY = stringPreferencesKey("onboarding_status")
        val COUNTRY_ID_KEY = intPreferencesKey("country_id")
        val COUNTRY_CODE_KEY = stringPreferencesKey("country_code")
        val CUSTOMER_ID_KEY = intPreferencesKey("customer_id")
        val LOGGED_IN_KEY = stringSetPreferencesKey("logged_in_customers")
        val MANUAL_REGION_KEY = booleanPreferencesKey("manual_region_override")
    }
}
