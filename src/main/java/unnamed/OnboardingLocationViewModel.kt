/*
 * Runs the location check step of onboarding. retry() cancels any earlier lookup, bumps a
 * generation number, shows the verifying UI state and launches a loop. The loop geocodes the
 * repository's locations up to three times. Each result goes to checkLocation, which may show a
 * settings prompt, save the user's state, or record an unsupported region. Saving or recording
 * ends with a session event sent to events. Every step first compares its captured generation with
 * requestGeneration, so work from a superseded request never updates state or sends events. If
 * every lookup fails, the UI offers a try-again command.
 */
package unnamed

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.time.Clock
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class OnboardingLocationViewModel(
    private val itemRepository: ItemRepository,
    private val geocoder: ReverseGeocoder,
    private val locationFetcherRef: LocationFetcher,
    private val onboardingUseCase: OnboardingRepository,
    private val sessionChecker: SessionChecker,
    private val analytics: AnalyticsReporter,
    private val clock: Clock,
    private val onboardingFlow: OnboardingTracker,
    private val analyticsLogger: AnalyticsTracker,
    private val navigator: DeepLinkHandler,
) : ViewModel() {
    private val stateFlow = MutableStateFlow(LocationUiState())
    val state: StateFlow<LocationUiState> = stateFlow.asStateFlow()

    private val eventChannel = Channel<Any>(Channel.BUFFERED)
    val events: Flow<Any> = eventChannel.receiveAsFlow()
    /**
     * Cancelled and replaced on each retry(), so at most one lookup loop launched here is active.
     */
    private var locationJob: Job? = null
    /**
     * Bumped by every retry(). Each loop captures the value it started with and drops its work
     * once the two differ.
     */
    private var requestGeneration = 0
    /**
     * Counts retry() calls. Its string form, for example "1" after the first call, is the attempt
     * value sent with analytics.
     */
    private var requestCounter = 0

    init {
        viewModelScope.launch {
            itemRepository.refresh()
        }
    }

    private suspend fun submitLocation(state: UsState, attempt: String) {
        val locationName = state.localName
        val preferences = analytics.preferences
        // A blank name is saved as null. The save runs on the preferences' own scope and is not
        // awaited before tracking continues.
        val region = locationName.takeIf { !it.isBlank() }
        preferences.scope.launch {
            preferences.saveRegion(region)
        }
        analytics.tracker.track(
            LocationEvent.LOCATION_VERIFIED,
            mapOf("flow" to "onboarding", "attempt" to attempt),
        )
        val accountType = withContext(onboardingUseCase.dispatcher) {
            onboardingUseCase.accountType()
        }
        onboardingFlow.tracker.track(
            OnboardingAnalyticsEvent.ONBOARDING_COMPLETE,
            mapOf("account_type" to accountType),
        )
        onboardingUseCase.saveAccountStep(state.countryId, state.localName)
        // Sends SessionValid or SessionInvalid, as sessionChecker reports. The buffered channel
        // holds the event until a collector of events receives it.
        eventChannel.send(isLocationEnabled())
    }

    private suspend fun reportUnsupported(state: OnboardingState, attempt: String) {
        analytics.report("unsupported", attempt)
        val accountType = withContext(onboardingUseCase.dispatcher) {
            onboardingUseCase.accountType()
        }
        onboardingFlow.tracker.track(
            OnboardingAnalyticsEvent.ONBOARDING_COMPLETE,
            mapOf("account_type" to accountType),
        )
        onboardingUseCase.setOnboardingState(state)
        eventChannel.send(isLocationEnabled())
    }

    /**
     * Returns true when the caller should stop (handoff or permission error); false to continue the loop.
     */
    private suspend fun checkLocation(result: LocationResult, generation: Int, attempt: String): Boolean {
        return when (result) {
            PermissionGranted -> {
                showSettingsPrompt(isPermError = true)
                true
            }
            // Stops the loop only when hasFinePermission() returns true. Returning false lets
            // fetchLocationWithRetry try the lookup again.
            PermissionDenied -> {
                val isPermError = locationFetcherRef.hasFinePermission()
                if (isPermError) {
                    showSettingsPrompt(isPermError = true)
                }
                isPermError
            }
            is LocationFound -> {
                val check = result.result
                // Results of a superseded request are ignored.
                if (generation == requestGeneration) {
                    // A location outside the US records UNSUPPORTED_NON_US. One inside the US with
                    // a known state submits that state. One inside the US with no state records
                    // UNSUPPORTED_US.
                    when {
                        !check.isInUs -> reportUnsupported(OnboardingState.UNSUPPORTED_NON_US, attempt)
                        check.isInUs && check.state != null -> submitLocation(requireNotNull(check.state), attempt)
                        else -> reportUnsupported(OnboardingState.UNSUPPORTED_US, attempt)
                    }
                }
                true
            }
        }
    }

    private suspend fun isLocationEnabled(): Any {
        return if (sessionChecker.isValid()) {
            SessionValid
        } else {
            SessionInvalid
        }
    }

    private fun showSettingsPrompt(isPermError: Boolean) {
        stateFlow.update {
            it.copy(
                LocationMessage.OPEN_SETTINGS, LocationCommand.OPEN_SETTINGS,
                isLoading = true, hasError = true, showSettingsAction = isPermError,
            )
        }
        analyticsLogger.track(LocationLogTag.SETTINGS_PROMPT)
    }

    private suspend fun fetchLocationWithRetry(locations: List<*>, generation: Int, attempt: String) {
        var tries = 0
        // Allows at most three lookups. For example, if each lookup fails within 0.5 s, tries 0
        // and 1 each wait retryDelay of 1 s and run again, and tries 2 breaks after the third
        // lookup.
        while (tries < 3) {
            if (generation != requestGeneration) return
            val startedAt = SystemClock.elapsedRealtimeNanos()
            val result = withContext(geocoder.dispatcher) {
                geocoder.geocode(locations)
            }
            // retry() may have started a newer request while geocode ran on its dispatcher, so the
            // generation is checked again before the result is used.
            if (generation != requestGeneration) return
            if (checkLocation(result, generation, attempt)) return
            // Only retry when the failed lookup came back quickly.
            val withinTimeout = SystemClock.elapsedRealtimeNanos() - startedAt < locationTimeout.inWholeNanoseconds
            AppLog.tree.tag("Location")
            AppLog.tree.log("Location unavailable, try %d of %d", tries + 1, 3)
            // A failed lookup that took 2 s or longer breaks out at once instead of waiting to
            // retry.
            if (!withinTimeout || tries == 2) break
            delay(retryDelay)
            tries++
        }
        // Reached only after the loop gives up. It reports "unavailable" and switches to the
        // try-again command without setting the error flag.
        if (generation != requestGeneration) return
        analytics.report("unavailable", attempt)
        stateFlow.update {
            it.copy(
                LocationMessage.UNAVAILABLE, LocationCommand.TRY_AGAIN,
                isLoading = true, hasError = false, showSettingsAction = false,
            )
        }
    }

    fun resetState() {
        stateFlow.update { LocationUiState() }
    }

    fun retry() {
        locationJob?.cancel(null)
        val generation = ++requestGeneration
        val attempt = (++requestCounter).toString()
        // Keeps the previous showSettingsAction while the new request shows the verify message.
        stateFlow.update {
            it.copy(
                LocationMessage.VERIFY, LocationCommand.VERIFY,
                isLoading = false, hasError = false, showSettingsAction = it.showSettingsAction,
            )
        }
        locationJob = viewModelScope.launch {
            fetchLocationWithRetry(itemRepository.locations(), generation, attempt)
        }
    }

    companion object {
        const val ATTEMPT_START = 0
        private val retryDelay = 1.toDuration(DurationUnit.SECONDS)
        private val locationTimeout = 2.toDuration(DurationUnit.SECONDS)
    }
}
