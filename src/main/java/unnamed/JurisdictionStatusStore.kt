package unnamed

import kotlinx.coroutines.CoroutineDispatcher

/** Where the jurisdiction check reads whether it runs and the stored onboarding state. */
interface JurisdictionStatusStore {
    val dispatcher: CoroutineDispatcher

    fun isGpsJurisdictionEnabled(): Boolean

    suspend fun loadStatus(): OnboardingState
}
