package unnamed

import kotlinx.coroutines.CoroutineScope

/** Onboarding repository work run on its dispatcher; kind 1: whether the onboarding has been completed. */
class OnboardingTask(
    private val repository: OnboardingRepository,
    private val continuation: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        1 -> repository.isOnboardingCompleted()
        else -> repository.loadStatus()
    }
}
