package unnamed

import com.dramenix.gameservices.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull
import unnamed.result.Result

/**
 * The profile screen (ProfileFragment; the merged coroutines call it ProfileViewModel): the stored
 * customer is shown at once, then the profile from CustomerProfileApi (through [repository]) replaces
 * it. A failed load keeps what is shown and reports once until a load succeeds.
 */
class ContactViewModel(
    val userStore: Analytics,
    val repository: ThrottledFetcher,
) : ViewModelBase() {
    val state = MutableStateFlow(ProfileUiState())
    val sharedState = ContactSupportFlows(state)
    val events = MutableSharedFlow<ProfileEvent>(extraBufferCapacity = 1)

    /** The running load, so a screen start skips a new one while it is active. */
    var loadJob: Job? = null
    var errorShown = false

    suspend fun load() {
        val user = withContext(userStore.dispatcher) { userStore.currentCustomer() }?.toProfileInfo()
        state.update { current -> if (user != null) withUser(current, user) else ProfileUiState() }
        val generation = repository.generation
        val result = withContext(repository.dispatcher) {
            repository.scope.callAndMapErrorResult { repository.config.getProfile() }
        }
        when (result) {
            is Result.Success -> {
                val profile = result.value.toProfileInfo(user)
                repository.fetch(profile, generation)
                errorShown = false
                state.update { withUser(it, profile) }
            }
            is Result.Error -> {
                val error = result.error
                if (error is UnknownFailure) {
                    AppLog.error(error.cause, "Profile load failed")
                } else {
                    AppLog.warn("Profile load failed: %s", ErrorDescriptions.describe(error))
                }
                state.update { current -> if (user != null) withUser(current, user) else current.copy(isLoading = false) }
                if (!errorShown) {
                    errorShown = true
                    events.emit(ProfileEvent(if (user != null) R.string.network_problem else R.string.error_went_wrong))
                }
            }
        }
    }

    companion object {
        fun withUser(state: ProfileUiState, user: ProfileInfo): ProfileUiState = state.copy(
            isLoading = false,
            firstName = user.firstName,
            lastName = user.lastName,
            dateOfBirth = user.birthday,
            phoneNumber = user.phoneNumber,
            zipCode = user.zipCode.orEmpty(),
            email = user.email,
        )

        private fun JsonElement?.intValue(): Int = (this as? JsonPrimitive)?.intOrNull ?: 0

        /** The backend's profile as profile info; the status the profile lacks comes from the stored customer. */
        fun CustomerProfileResponseDto.toProfileInfo(stored: ProfileInfo?): ProfileInfo = ProfileInfo(
            serialId.intValue(),
            segmentId.intValue(),
            stored?.customerStatusId ?: 0,
            email.orEmpty(),
            phoneNumber.orEmpty(),
            firstName.orEmpty(),
            lastName.orEmpty(),
            dateOfBirth.orEmpty(),
            postalCode,
            idLegacy.intValue(),
        )
    }
}
