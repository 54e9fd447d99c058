/*
 * The entered values live in uiState and are changed by the on...Changed handlers. A failed check
 * with no error slot of its own goes to fieldError. combine merges the two into state through
 * toForm. One-off navigation and messages go through a buffered channel, exposed as events. The
 * ZIP lookup, the states retry and submit each run in viewModelScope and write their results back
 * into uiState.
 */
package unnamed

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dramenix.gameservices.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.result.Result

/**
 * The sign-up form of a new customer (phone verified by OTP). [uiState] holds what was entered;
 * [state] is what SignupFragment shows. The fields are checked by SignupClickListener; a valid form
 * is sent with SessionRepository.authenticate, after which the customer goes on to the notification
 * or the location step.
 */
class SignupViewModel(
    application: Application,
    private val savedStateHandle: SavedStateHandle,
    private val sessionRepository: SessionRepository,
    private val itemRepository: ItemRepository,
) : AndroidViewModel(application) {

    /** What SignupFragment shows. */
    data class FormState(
        val firstName: String?,
        val lastName: String?,
        val email: String?,
        val postalCode: String?,
        val stateAbbreviationDisplay: String,
        private val birthDate: String,
        val shouldShowEmailError: Boolean,
        val emailError: String?,
        val shouldShowStateError: Boolean,
        val stateError: String?,
        val signupDateError: String?,
        val isLoading: Boolean,
    ) {
        /**
         * birthDate is private in the constructor, so this is its only reader. It returns the
         * stored text, which may be empty.
         */
        fun getBirthDateDisplay(): String? = birthDate
    }

    /**
     * These are effects the fragment handles once. NavigateNext carries the action id from
     * nextStep, and ShowMessage carries text that is already resolved.
     */
    sealed interface Event {
        data class NavigateNext(val actionId: Int) : Event
        data class ShowMessage(val text: String) : Event
    }

    /**
     * The flow is a public field that code outside this class can read and update. It starts from
     * the blank form.
     */
    @JvmField
    val uiState = MutableStateFlow(
        SignupUiState("", "", "", "", "", null, emptyList(), false, false, false, false, false, null, false),
    )

    /** The failed check of a field that has no error view of its own (names, ZIP, state). */
    private val fieldError = MutableStateFlow<FieldError?>(null)

    /**
     * Eager sharing with the blank form's FormState means value is ready before anyone collects.
     * Any change to uiState or fieldError re-runs toForm.
     */
    val state: StateFlow<FormState> = combine(uiState, fieldError, ::toForm)
        .stateIn(viewModelScope, SharingStarted.Eagerly, toForm(uiState.value, null))

    /**
     * With a buffer, send and trySend can succeed before a collector is attached. receiveAsFlow
     * delivers each event to only one collector.
     */
    private val eventChannel = Channel<Event>(Channel.BUFFERED)
    val events: Flow<Event> = eventChannel.receiveAsFlow()

    private fun text(res: Int): String = getApplication<Application>().getString(res)

    private fun toForm(ui: SignupUiState, error: FieldError?): FormState {
        // A ZIP or STATE field error takes priority and shows its own message. Without one, a
        // failed states load or a failed ZIP lookup shows invalid_state. For example, a null error
        // with stateResolveFailed true gives shouldShowStateError true and the invalid_state text.
        // A first-name or last-name error leaves this null, because those reach the screen as a
        // message instead.
        val stateErrorRes = when {
            error != null && (error.type == FieldType.ZIP || error.type == FieldType.STATE) -> error.messageRes
            ui.statesLoadFailed || ui.stateResolveFailed -> R.string.invalid_state
            else -> null
        }
        return FormState(
            firstName = ui.firstName,
            lastName = ui.lastName,
            email = ui.email,
            postalCode = ui.postalCode,
            stateAbbreviationDisplay = ui.selectedState?.stateCode.orEmpty(),
            birthDate = ui.birthDate,
            shouldShowEmailError = ui.emailErrorVisible,
            emailError = if (ui.emailErrorVisible) text(R.string.email_error) else null,
            shouldShowStateError = stateErrorRes != null,
            stateError = stateErrorRes?.let(::text),
            signupDateError = ui.birthDateErrorRes?.let(::text),
            isLoading = ui.isLoading,
        )
    }

    fun onFirstNameChanged(value: String) {
        uiState.update { it.copy(firstName = value) }
        // This clears the error only if it belongs to the first name. A pending error for another
        // field stays.
        clearFieldError(FieldType.FIRST_NAME)
    }

    fun onLastNameChanged(value: String) {
        uiState.update { it.copy(lastName = value) }
        clearFieldError(FieldType.LAST_NAME)
    }

    fun onEmailChanged(value: String) {
        // Editing the email hides its error right away, without waiting for another check.
        uiState.update { it.copy(email = value, emailErrorVisible = false) }
    }

    /** A complete ZIP code picks the state it lies in, when that state is in the list. */
    fun onPostalCodeChanged(value: String) {
        uiState.update { it.copy(postalCode = value) }
        clearFieldError(FieldType.ZIP)
        // Only a code of exactly five characters starts a lookup. Any other length just stores the
        // text.
        if (value.length != 5) return
        viewModelScope.launch {
            // A failed states fetch ends the lookup and leaves the form as it is. A success keeps
            // only the UsState entries of the list.
            val states = when (val result = itemRepository.fetchWithLock()) {
                is CatalogSuccess -> (result.value as List<*>).filterIsInstance<UsState>()
                is CatalogFailure -> return@launch
            }
            val found = itemRepository.findItem(value, states)
            uiState.update {
                // If the ZIP changed while the lookup ran, the old result is dropped. A miss sets
                // stateResolveFailed only when no state is selected yet, so an earlier choice is
                // kept.
                if (it.postalCode != value) it
                else if (found != null) it.copy(selectedState = found, states = states, stateResolveFailed = false)
                else it.copy(states = states, stateResolveFailed = it.selectedState == null)
            }
        }
    }

    /** The states picker's answer (SignupFragment reads it from its SavedStateHandle). */
    fun onStateSelected(countryId: Int, name: String, abbreviation: String, loadFailed: Boolean) {
        // A failed picker load only raises statesLoadFailed. The current selection and any field
        // error stay.
        if (loadFailed) {
            uiState.update { it.copy(statesLoadFailed = true) }
            return
        }
        uiState.update {
            // A picked state clears both state failure flags, so toForm shows no state error
            // unless a field error remains.
            it.copy(
                selectedState = UsState(countryId, name, abbreviation, 1),
                statesLoadFailed = false,
                stateResolveFailed = false,
            )
        }
        clearFieldError(FieldType.STATE)
    }

    /** The date picker's selection: UTC midnight of the chosen day, read in [zone]. */
    fun onBirthDateSelected(selection: Long, zone: TimeZone) {
        // The day is formatted in the given zone. Read in UTC, the selection gives the chosen day.
        // Read in a zone five hours behind UTC, the same midnight is 19:00 on the previous day, so
        // that earlier date is shown.
        val text = SimpleDateFormat("MM/dd/yyyy", Locale.US).apply { timeZone = zone }.format(Date(selection))
        uiState.update { it.copy(birthDate = text, birthDateErrorRes = null) }
    }

    /** Drops the errors shown, before leaving the form or opening the states picker. */
    fun resetState() {
        // This also ends loading, so the form is usable again after the reset.
        uiState.update { it.copy(emailErrorVisible = false, birthDateErrorRes = null, isLoading = false) }
        fieldError.value = null
    }

    fun showError(messageRes: Int) {
        // The message goes to the birth-date slot, which toForm turns into signupDateError.
        // Loading stops as well.
        uiState.update { it.copy(birthDateErrorRes = messageRes, isLoading = false) }
    }

    /** Shows the first failed check where the form shows that field's error. */
    fun showFieldError(error: FieldError) {
        // Email and birth date have their own slots in uiState. ZIP and state go through
        // fieldError to the state row. Names go through fieldError and also show a message.
        when (error.type) {
            FieldType.EMAIL -> uiState.update { it.copy(emailErrorVisible = true) }
            FieldType.BIRTH_DATE -> uiState.update { it.copy(birthDateErrorRes = error.messageRes) }
            FieldType.ZIP, FieldType.STATE -> fieldError.value = error
            FieldType.FIRST_NAME, FieldType.LAST_NAME -> {
                fieldError.value = error
                // trySend is used because this function cannot suspend.
                eventChannel.trySend(Event.ShowMessage(text(error.messageRes)))
            }
        }
    }

    fun retryStatesLoad() {
        viewModelScope.launch {
            // statesLoadFailed follows the refresh: it is cleared on success and set on failure.
            val failed = itemRepository.refreshWithLock() is CatalogFailure
            uiState.update { it.copy(statesLoadFailed = failed) }
        }
    }

    /** Sends the checked form; [birthDate] is already in the format sign-up takes. */
    fun submit(form: SignupUiState, birthDate: String) {
        // submit requires a selected state; without one it throws IllegalStateException with this
        // message.
        val state = checkNotNull(form.selectedState) { "Required value was null." }
        val request = SignUpRequestDto(
            firstName = form.firstName.trim(),
            lastName = form.lastName.trim(),
            email = form.email.trim(),
            phoneNumber = savedStateHandle.get<String>("phoneE164").orEmpty(),
            birthDate = birthDate,
            countryId = state.countryId,
            postalCode = form.postalCode,
        )
        // isLoading is not set here. Both outcomes clear it before sending their event.
        viewModelScope.launch {
            when (val result = sessionRepository.authenticate(request)) {
                is Result.Success -> {
                    uiState.update { it.copy(isLoading = false) }
                    eventChannel.send(Event.NavigateNext(nextStep()))
                }
                is Result.Error -> {
                    uiState.update { it.copy(isLoading = false) }
                    // The server's message is preferred. Any other error type, or a null message,
                    // falls back to onboarding_signup_failed.
                    val message = (result.error as? ServerError)?.message ?: text(R.string.onboarding_signup_failed)
                    eventChannel.send(Event.ShowMessage(message))
                }
            }
        }
    }

    /** Notifications are asked for first where the system asks (API 33+) and they are not yet allowed. */
    private fun nextStep(): Int {
        val app = getApplication<Application>()
        // For example, on API 32 this is false, so location comes next. On API 33 without the
        // permission granted, the notification step comes first.
        val askNotifications = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(app, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        return if (askNotifications) R.id.action_signup_to_notification else R.id.action_signup_to_location
    }

    private fun clearFieldError(type: FieldType) {
        // The error is cleared only when it belongs to this field, so editing one field never
        // hides another field's error.
        if (fieldError.value?.type == type) fieldError.value = null
    }
}
