/*
 * Holds an application-level component and a retained component and serves two requests from them.
 * buildFlagMap fills a 39-entry map of short string keys, each mapped to true, wraps it in a
 * holder, and pairs that holder with a FlagFactory built from both components. injectMainActivity
 * sets the activity's dependency fields from the application component's providers, plus a few
 * objects it creates on the spot. The two calls share no state beyond the two components and can
 * run in either order.
 */
package unnamed;

import com.dramenix.gameservices.MainActivity;

public final class SettingsFactory implements ComponentEntryPoint, FactoryEntryPoint, InjectorEntryPoint, ComponentMarker {
    public final SettingsFactory self = this;
    public final ApplicationComponent dependencyA;
    public final RetainedComponent dependencyB;

    public SettingsFactory(ApplicationComponent dependencyA, RetainedComponent dependencyB) {
        this.dependencyA = dependencyA;
        this.dependencyB = dependencyB;
    }

    @Override
    public final InternalFactoryFactory buildFlagMap() {
        // The size check and the builder capacity of 39 equal the number of put calls below, so
        // they must change together when keys are added or removed.
        CountChecks.checkNonnegative(39, "expectedSize");
        KeyMapBuilder builder = new KeyMapBuilder(39);
        // the marker reads only force class initialization
        int screenMarker = ScreenKeyModule.INIT_MARKER;
        // One Boolean.TRUE instance is reused as the value for every key.
        Boolean enabled = Boolean.TRUE;
        builder.put("j9", enabled);
        int featureMarker = FeatureKeyModule.INIT_MARKER;
        builder.put("w9", enabled);
        int entryMarker = EntryKeyModule.INIT_MARKER;
        builder.put("bj0", enabled);
        int serializationMarker = SerializationDefaults.INIT_MARKER;
        builder.put("xy0", enabled);
        int countMarker = CountChecks.INIT_MARKER;
        builder.put("x31", enabled);
        int sharedMarker = SharedKeyModule.INIT_MARKER;
        builder.put("u71", enabled);
        int coreMarker = CoreKeyModule.INIT_MARKER;
        builder.put("jw1", enabled);
        int screenMarkerAgain = ScreenKeyModule.INIT_MARKER;
        builder.put("xh2", enabled);
        int sharedMarkerAgain = SharedKeyModule.INIT_MARKER;
        builder.put("ip2", enabled);
        int flowMarker = FlowKeyModule.INIT_MARKER;
        builder.put("gw2", enabled);
        int panelMarker = PanelKeyModule.INIT_MARKER;
        builder.put("lw2", enabled);
        builder.put("wh3", enabled);
        builder.put("xm3", enabled);
        builder.put("oq3", enabled);
        builder.put("ur3", enabled);
        builder.put("yy3", enabled);
        builder.put("r14", enabled);
        builder.put("j34", enabled);
        builder.put("v34", enabled);
        builder.put("rc4", enabled);
        builder.put("wc4", enabled);
        builder.put("wd4", enabled);
        builder.put("ff4", enabled);
        builder.put("qf4", enabled);
        builder.put("eg4", enabled);
        builder.put("qg4", enabled);
        builder.put("ih4", enabled);
        builder.put("qh4", enabled);
        builder.put("gj4", enabled);
        builder.put("sq4", enabled);
        builder.put("gt4", enabled);
        builder.put("mv4", enabled);
        builder.put("dz4", enabled);
        builder.put("m55", enabled);
        builder.put("cc5", enabled);
        builder.put("qe5", enabled);
        builder.put("tm5", enabled);
        builder.put("a46", enabled);
        builder.put("s76", enabled);
        KeyMap values = builder.build(true);
        FlagMapHolder holder = new FlagMapHolder(values);
        Object flagDefault = FlagFactory.FLAG_DEFAULT;
        RetainedComponent retained = this.dependencyB;
        ApplicationComponent app = this.dependencyA;
        // The flag factory receives both components, and the returned object combines it with the
        // holder of the key map.
        FlagFactory factory = new FlagFactory(app, retained, (byte) 23);
        return new InternalFactoryFactory(holder, factory, (byte) 1);
    }

    /**
     * Hilt's MainActivity_GeneratedInjector: sets the activity's @Inject fields that the singleton
     * component serves (the AppsFlyer gateway is the SDK wrapper of case 12; the navigation analytics
     * are case 127, the destination logger case 54, the checkout manager case 57), the process's
     * force-update monitor and the activity-scoped rewards toolbar action.
     */
    @Override
    public void injectMainActivity(MainActivity activity) {
        // Injection reads only the application component; the retained one is not used here.
        ApplicationComponent app = this.dependencyA;
        activity.appsFlyerSdkGateway = (AppsFlyerSdkGateway) app.preferenceHolder.get();
        // One tracker instance serves two fields: it is assigned directly as the event reporter
        // and is also wrapped in a TrackerHolder for the consent manager.
        AnalyticsTracker tracker = (AnalyticsTracker) app.analyticsTracker.get();
        activity.eventReporter = tracker;
        activity.consentManager = new TrackerHolder(tracker);
        // A new CartSource is built on each injection around the auth repository taken from the
        // provider.
        activity.userRepository = new CartSource((AuthRepository) app.authRepository.get());
        // The force-update monitor comes from a component method rather than from a provider's
        // get.
        activity.forceUpdateMonitor = app.forceUpdateMonitor();
        activity.optimoveAnalytics = (SessionLifecycleTracker) app.lifecycleTracker.get();
        activity.navDestinationLogger = (WalletStateCache) app.walletStateCache.get();
        activity.paymentFlowHelper = (PrimerCheckoutManager) app.checkoutInitializerFactory.get();
        // SessionStarter receives the activity itself, so it is bound to this activity instance.
        activity.sessionStarter = new SessionStarter(activity);
        activity.onboardingRepository = (OnboardingRepository) app.onboardingRepository.get();
    }
}
