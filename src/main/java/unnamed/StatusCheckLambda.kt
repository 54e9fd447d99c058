package unnamed

import androidx.datastore.preferences.core.edit

import kotlinx.coroutines.flow.first

/**
 * Updates or reads the onboarding preferences in the data store, chosen by [kind].
 */
internal suspend fun DeepLinkHandler.StatusCheckLambda(kind: Byte): Any {
    // Kinds 0 and 2 edit preferences. Kind 1 is false when the onboarding state is absent. Any
    // other kind defaults to "existing".
    return when (kind) {
        0.toByte() -> dataStore.edit(PreferenceEditBlock(2, null, 5.toByte()))
        1.toByte() -> dataStore.data.first()[DeepLinkHandler.onboardingStateKey] == "COMPLETE"
        2.toByte() -> dataStore.edit(PreferenceEditBlock(2, null, 6.toByte()))
        else -> dataStore.data.first()[DeepLinkHandler.onboardingAccountTypeKey]
            ?: "existing"
    }
}
