package unnamed

import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Picks the start screen once at creation. It publishes the screen through destination, or through
 * introPhase when the intro must play first.
 */
class IntroRouteViewModel(
    val userRepository: ProfileTokenSource,
    val authRepository: AuthRepository,
    private val introChecker: Analytics,
    private val userStatusSource: SessionChecker,
    private val routingSource: OnboardingRepository,
    private val featureFlags: FeatureFlags,
    private val settingsSource: SettingsSource?,
    private val introDataStore: ConsentKeys,
) : ViewModelBase() {
    internal val _destination = MutableStateFlow<IntroDestination?>(null)

    val destination = _destination.asStateFlow()

    internal val _event = MutableStateFlow<IntroEvent?>(null)

    val event = _event.asStateFlow()

    internal val _loading = MutableStateFlow(false)

    val loading = _loading.asStateFlow()

    internal val _introPhase = MutableStateFlow(IntroPhase.Idle)

    /**
     * The screen watches this to know when to play the intro. Users who skip
     * the intro stay at [IntroPhase.Idle] and navigate with [destination].
     */
    val introPhase = _introPhase.asStateFlow()

    // The destination to open once the intro has played
    var currentDestination: IntroDestination? = null

    internal var active = true

    init {
        // Both coroutines run in parallel on viewModelScope and stop when the ViewModel is
        // cleared.
        viewModelScope.launch { checkForUpdates() }
        viewModelScope.launch { route() }
    }

    /** The app-version check; it routes, offers an update or stops at the force-update screen. */
    private suspend fun checkForUpdates() = IntroUpdateCheckLambda(this, 0).run()

    /** An optional update was found: the launcher offers it. */
    fun offerUpdate(downloadUrl: String?) {
        _event.value = UpdateInfo(downloadUrl)
    }

    /** The intro has played (or was skipped): it counts as seen and the kept destination opens. */
    fun onIntroFinished() {
        viewModelScope.launch {
            saveIntroFlag()
            _introPhase.value = IntroPhase.Idle
            currentDestination?.let { _destination.value = it }
        }
    }

    /** Whether a user record already exists. */
    private suspend fun checkUserExists(): Boolean =
        try {
            withContext(introChecker.dispatcher) { introChecker.currentCustomer() } != null
        } catch (e: CancellationException) {
            // Rethrown so that cancellation ends the coroutine instead of being read as "no user".
            throw e
        } catch (e: Exception) {
            // A failed lookup counts as no user, which routes to Onboarding.
            false
        }

    /** Whether the intro has already been seen. */
    private suspend fun readIntroFlag(): Boolean =
        try {
            withContext(introDataStore.dispatcher) { introDataStore.isIntroSeen() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLog.warn("Could not read the intro flag; skipping the intro", e)
            // A read error counts as "seen", so the intro is never replayed because of it.
            true
        }

    private suspend fun saveIntroFlag() {
        try {
            withContext(introDataStore.dispatcher) { introDataStore.markIntroSeen() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The error is only logged and navigation goes on, so the intro may be offered again
            // next launch.
            AppLog.warn("Could not save the intro flag", e)
        }
    }

    /**
     * Seen users navigate to [dest] immediately and never see the intro.
     * Users who have not seen it yet watch it before [dest] only on the path
     * to Onboarding. Any other user who never saw the intro skips it and is
     * marked as seen without playing.
     */
    private suspend fun routeToIntro(dest: IntroDestination) {
        if (readIntroFlag()) {
            AppLog.debug("Intro skipped: already seen, going to %s", dest::class.simpleName)
            _destination.value = dest
        } else if (dest == IntroDestination.Onboarding) {
            AppLog.debug("Intro playing before Onboarding")
            // Kept for after the intro plays. destination stays unset until then.
            currentDestination = dest
            _introPhase.value = IntroPhase.Play
        } else {
            AppLog.debug("Intro skipped: existing user going to %s, marked seen", dest::class.simpleName)
            // Saved before navigating so that later launches take the seen branch.
            saveIntroFlag()
            _introPhase.value = IntroPhase.Idle
            _destination.tryEmit(dest)
        }
    }

    internal suspend fun route() {
        // No user record yet: start at Onboarding
        if (!checkUserExists()) {
            routeToIntro(IntroDestination.Onboarding)
            return
        }

        try {
            val onboardingDone = withContext(routingSource.dispatcher) { routingSource.isOnboardingCompleted() }
            // Completed onboarding routes by status, otherwise by account type.
            if (onboardingDone) {
                onboardingStatusPath(routingSource.loadStatus())
            } else {
                accountTypePath(withContext(routingSource.dispatcher) { routingSource.accountType()?.let { AccountType.valueOf(it) } })
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Routing failed: send the user to Onboarding without the intro
            AppLog.warn("Routing failed for a returning user; going to Onboarding without the intro", e)
            // Unlike the no-user path, this marks the intro seen so Onboarding opens directly.
            saveIntroFlag()
            _introPhase.value = IntroPhase.Idle
            _destination.value = IntroDestination.Onboarding
        }
    }

    private suspend fun onboardingStatusPath(status: OnboardingStatus) {
        when (status) {
            OnboardingStatus.SUPPORTED -> routeToIntro(IntroDestination.Play)
            else -> {
                routingSource.loadAccountType()
                val isSessionValid = userStatusSource.isValid()
                // A valid session goes to Main, otherwise to Login.
                routeToIntro(if (isSessionValid) IntroDestination.Main else IntroDestination.Login)
            }
        }
    }

    private suspend fun accountTypePath(accountType: AccountType?) {
        val dest =
            when (accountType) {
                // Undecided: Home when the feature is enabled, else Play
                null ->
                    when (featureFlags.featureState(false)) {
                        FeatureState.Enabled -> IntroDestination.Home
                        FeatureState.Disabled -> IntroDestination.Play
                    }

                AccountType.CONSUMER -> IntroDestination.Play

                AccountType.PROFESSIONAL -> IntroDestination.Home
            }

        routeToIntro(dest)
    }

    // submit email
    suspend fun submitEmail(email: String) {
        if (withContext(authRepository.dispatcher) { authRepository.canSubmitEmail() }) {
            val submitEmailEvent = SubmitEmailEvent(email)
            _event.value = submitEmailEvent
        } else {
            // Running route again can set destination or introPhase again.
            route()
        }
    }
}
