/*
 * Holds a QA tools UI state flow seeded from the config's environment, and runs three startup
 * calls when constructed, the last launching a coroutine.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CoroutineViewModel(
    seed: AppConfig,
    val repository: AccountTypeStore,
    validator: Validator,
    featureFlagProvider: FeatureFlagProvider,
    sessionRepository: SessionRepository,
    authenticationState: PreferencesStore
) : ViewModelBase() {

    /**
     * The state starts with the seed's environment and all three boolean fields set to false; it
     * is mutable so the code it is passed to can update it.
     */
    val state: MutableStateFlow<QaToolsUiState> = MutableStateFlow(
        QaToolsUiState(seed.environment, false, false, false)
    )

    init {
        ContactSupportFlows(state)
        ActionWrapper.wrap(ErrorCodes.create(-2, 6, null))
        // The coroutine runs in the scope returned by scopeOf for this view model.
        CoroutineDelay.scopeOf(this).launch(block = ResumableTaskLambda(this, null, 21))
    }

}
