/*
 * Decides which view-model classes the Hilt factory builds, and builds them. builds() checks a
 * class name against a fixed list. viewModelMap() pairs each listed name with a SwitchingProvider
 * that holds the name's index. get() switches on that index to construct the view model from
 * singletons fetched from the application component. The list's order and the switch cases must
 * stay aligned, because the index is the only link between a name and its constructor.
 */
package unnamed;

import androidx.lifecycle.SavedStateHandle;

import java.util.HashMap;
import java.util.Map;

/**
 * The view-model component (Dagger's ViewModelCImpl): one per view model asked of the Hilt
 * view-model factory. Its switching provider builds each view model from the singleton
 * component's bindings and the SavedStateHandle of the view model.
 */
public final class ViewModelComponent implements ComponentMarker {
    public final ApplicationComponent appComponent;
    public final RetainedComponent retainedComponent;
    public final SavedStateHandle savedStateHandle;
    public final ViewModelComponent self = this;

    /**
     * Fully qualified names, matched against Class.getName(). A name's position here is its
     * SwitchingProvider id, so inserting a name shifts every later id, and the same shift must be
     * made in get().
     */
    private static final String[] VIEW_MODELS = {
        "unnamed.ChannelViewModel",
        "unnamed.PushPermissionViewModel",
        "unnamed.BalanceCardViewModel",
        "unnamed.UpdateController",
        "unnamed.IntroRouteViewModel",
    };

    public ViewModelComponent(ApplicationComponent appComponent, RetainedComponent retainedComponent, SavedStateHandle savedStateHandle) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
        this.savedStateHandle = savedStateHandle;
    }

    public static boolean builds(Class<?> modelClass) {
        // A linear search over the names on each call. Any class outside the list returns false
        // and is left to the delegate factory, including a subclass of a listed view model, since
        // its name differs.
        return java.util.Arrays.asList(VIEW_MODELS).contains(modelClass.getName());
    }

    /**
     * Hilt's view-model map: the name of each view-model class this component builds, with its
     * provider.
     */
    public Map<String, InstanceProvider> viewModelMap() {
        // A fresh HashMap is built on each call. The providers construct nothing until their get()
        // is called.
        Map<String, InstanceProvider> map = new HashMap<>();
        for (int i = 0; i < VIEW_MODELS.length; i++) {
            map.put(VIEW_MODELS[i], new SwitchingProvider(this, i));
        }
        return map;
    }

    static final class SwitchingProvider implements InstanceProvider {
        private final ViewModelComponent component;
        private final int id;

        SwitchingProvider(ViewModelComponent component, int id) {
            this.component = component;
            this.id = id;
        }

        @Override
        public Object get() {
            // Every call returns a new view model. The casts narrow what the application
            // component's providers return, so a provider bound to another type fails here with a
            // ClassCastException.
            ApplicationComponent app = component.appComponent;
            switch (id) {
                case 0:
                    return new ChannelViewModel((PreferencesStore) app.preferencesStore.get(), (SessionRepository) app.sessionRepository.get(), (Analytics) app.analytics.get(), (AuthRepository) app.authRepository.get());
                case 1:
                    return new PushPermissionViewModel((PushPreferences) app.pushPreferences.get(), (PushStatusChecker) app.pushStatusChecker.get(), (NotificationContext) app.notificationContext.get());
                case 2:
                    // MainActivity's drawer balance card.
                    return new BalanceCardViewModel((WalletState) app.walletState.get(), (FlagStore) app.flagStore.get(), (ActionResultMapper) app.actionResultMapper.get(), (SessionRepository) app.sessionRepository.get(), (SessionLifecycleTracker) app.lifecycleTracker.get(), new TrackerHolder((AnalyticsTracker) app.analyticsTracker.get()), (CrossSellTracker) app.crossSellTracker.get(), (AppConfigStore) app.configStore.get(), (AnalyticsTracker) app.analyticsTracker.get());
                case 3:
                    // MainActivity's drawer dialogs (check for updates, log out).
                    return new UpdateController((SessionLifecycleTracker) app.lifecycleTracker.get(), (ProfileTokenSource) app.profileTokenSource.get(), (SessionRepository) app.sessionRepository.get());
                case 4:
                    // The launcher's routing (new user -> welcome, signed in -> games, version check).
                    return new IntroRouteViewModel((ProfileTokenSource) app.profileTokenSource.get(), (AuthRepository) app.authRepository.get(), (Analytics) app.analytics.get(), (SessionChecker) app.sessionChecker.get(), (OnboardingRepository) app.onboardingRepository.get(), new FeatureFlags(), null, (ConsentKeys) app.consentKeys.get());
                // Reached only for an id outside 0..4, for example a name added to VIEW_MODELS
                // without a matching case.
                default:
                    throw new AssertionError(id);
            }
        }
    }
}
