package unnamed

import kotlin.coroutines.Continuation
import unnamed.result.Result

/**
 * The profile fetch of the merged profile coroutine (SuspendWork 13), run on the fetcher's
 * context: the backend's profile (CustomerProfileApi) as [User], cached under the current
 * generation; a failure as it came.
 */
class ProfileTask(
    private val repository: ThrottledFetcher,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("unused") private val kind: Int,
) : ScopeTask() {
    override suspend fun run(): Any? {
        val generation = repository.generation
        return when (val result = repository.scope.callAndMapErrorResult { repository.config.getProfile() }) {
            is Result.Success -> {
                val profile = with(ContactViewModel) { result.value.toProfileInfo(null) }
                repository.fetch(profile, generation)
                Result.Success(profile)
            }
            is Result.Error -> result
        }
    }
}
