package unnamed;

import androidx.fragment.app.Fragment;

import com.dramenix.gameservices.feature.launcher.ui.ForceUpdateFragment;

/**
 * The fragment component (Dagger's FragmentCImpl, hp0 in the minified app): one per fragment that
 * carries Hilt's code, built by ComponentManager from the host activity's components. Each
 * fragment casts it to its own injector or entry point, then reads its bindings from
 * {@link #singletonComponent}.
 */
public final class FragmentComponent implements ComponentMarker, FactoryEntryPoint, GeneratedComponentEntry,
        TacFragmentInjector, QaToolsFragmentInjector, AddFundsFragmentInjector, WithdrawFragmentInjector,
        RipsPlayerFragmentInjector, RewardsRedeemFragmentInjector, RewardsChallengesFragmentInjector,
        DepositLimitsFragmentInjector, FundPaymentFragmentInjector, PushNotificationEntryPoint,
        PromotionsEntryPoint, PhoneEntryPoint, OtpEntryPoint, NotificationPermissionEntryPoint,
        ContactSupportEntryPoint, ProfileComponent, RewardsInfoComponent, RewardsOptInComponent {
    public final ApplicationComponent singletonComponent;
    public final ApplicationComponent appComponent;
    public final SettingsFactory activityComponent;
    public final FragmentComponent self = this;

    public FragmentComponent(ApplicationComponent appComponent, SettingsFactory activityComponent) {
        this.singletonComponent = appComponent;
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
    }

    /**
     * The fragment's view models come from the activity component's factory.
     */
    @Override
    public InternalFactoryFactory buildFlagMap() {
        return activityComponent.buildFlagMap();
    }

    /**
     * Injects the @Inject fields of a fragment that extends one of the entry-point bases
     * (BaseFragment, BaseDialogFragment, BaseBottomSheetFragment): the force-update screen's
     * navigation analytics (case 127); the other bases' fragments have none.
     */
    public void inject(Fragment fragment) {
        fragment.getClass();
        if (fragment instanceof ForceUpdateFragment) {
            ((ForceUpdateFragment) fragment).optimoveAnalytics = (SessionLifecycleTracker) singletonComponent.lifecycleTracker.get();
        }
    }
}
