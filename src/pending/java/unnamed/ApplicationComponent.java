/*
 * Holds one provider per binding, each created in the constructor with a consecutive case id, plus
 * the context module passed in and a logger module built from one of those providers. The
 * constructor calls get() on no provider. Bindings are requested later: first by
 * injectGameServicesApplication when the application injects itself, then by the activity,
 * fragment and view-model components. Two objects are built outside the case scheme. The
 * force-update monitor is built lazily under this component's lock from two provider bindings. A
 * new retained component is returned by every call to retainedComponent.
 */
package unnamed;

import com.dramenix.gameservices.GameServicesApplication;

/**
 * The singleton component (Dagger's SingletonCImpl, kp0 in the minified app), written by hand in
 * the shape that {@link ServiceProvider} reads: one provider field per binding, each a
 * {@link ServiceProvider} with the binding's case id, wrapped in a {@link ProviderWrapper} so
 * that every binding is built once per application. ComponentManager builds it for the
 * application; the activity, fragment and view-model components read their bindings from it.
 */
public final class ApplicationComponent implements ComponentMarker {
    /**
     * The one constructor argument and the one field not created here; it is stored before any
     * provider is made, so it is already set whenever a provider is handed this component.
     */
    public final AppContextModule contextHolder;
    /**
     * The logger module: supplies the AppLogger of case 2.
     */
    public final ModuleProvider loggerModule;
    /**
     * The first of 135 InstanceProvider fields, declared in the order of their case ids. This one
     * is case 0, the next is case 1, and contentResolver, the last, is case 134, so a field's case
     * id is its position in this list counted from zero.
     */
    public final InstanceProvider threatMetrixInitializer;
    /**
     * Case 1, read first by injectGameServicesApplication and cast to LoggingInitializer.
     */
    public final InstanceProvider loggingInitializer;
    /**
     * Case 2; cases 2 to 4 are the three logger-named bindings declared together.
     */
    public final InstanceProvider appLogger;
    /**
     * Case 3, the provider the constructor passes to ModuleProvider to build loggerModule.
     */
    public final InstanceProvider debugLogger;
    public final InstanceProvider noOpLogger;
    /**
     * Case 5, injected into the application's analyticsStartupInitializer field.
     */
    public final InstanceProvider analyticsStartupInitializer;
    public final InstanceProvider analytics;
    public final InstanceProvider database;
    public final InstanceProvider customerDataParser;
    public final InstanceProvider configBase;
    public final InstanceProvider activityTracker;
    public final InstanceProvider appStateMonitor;
    public final InstanceProvider preferenceHolder;
    public final InstanceProvider deviceIdentity;
    public final InstanceProvider optimoveReporter;
    public final InstanceProvider ioDispatcher;
    /**
     * Case 16. forceUpdateMonitor() reads it and casts the value to AppCoroutineScope, so this
     * case must yield that type.
     */
    public final InstanceProvider coroutineScope;
    public final InstanceProvider optimoveSessionObserver;
    public final InstanceProvider analyticsTracker;
    public final InstanceProvider appStateTracker;
    public final InstanceProvider preferenceTracker;
    public final InstanceProvider optimoveTracker;
    /**
     * Case 22, injected into the application's regionInitializer field.
     */
    public final InstanceProvider regionInitializer;
    public final InstanceProvider onboardingRepository;
    public final InstanceProvider onboardingContext;
    public final InstanceProvider dataSource;
    public final InstanceProvider dataSourceContext;
    public final InstanceProvider localeSettings;
    public final InstanceProvider accountTypeStore;
    /**
     * Case 29, the fifth of the six values injected into the application.
     */
    public final InstanceProvider pushStartupInitializer;
    public final InstanceProvider pushStatusChecker;
    public final InstanceProvider pushPreferences;
    public final InstanceProvider appContext;
    public final InstanceProvider pushStatsStore;
    public final InstanceProvider notificationContext;
    public final InstanceProvider authRepository;
    public final InstanceProvider authContext;
    public final InstanceProvider permissionStore;
    public final InstanceProvider profileSource;
    /**
     * Case 39, the other input of forceUpdateMonitor(), cast there to ProfileTokenSource.
     */
    public final InstanceProvider profileTokenSource;
    public final InstanceProvider profileHttpClient;
    public final InstanceProvider authServiceRegistry;
    public final InstanceProvider retryHttpClient;
    public final InstanceProvider httpClient;
    /**
     * Case 44; cases 44 to 47 are the session-named run ahead of authApi at 48.
     */
    public final InstanceProvider sessionOwner;
    public final InstanceProvider sessionStore;
    public final InstanceProvider tokenAuthenticator;
    public final InstanceProvider sessionTokenManager;
    public final InstanceProvider authApi;
    public final InstanceProvider serviceRegistry;
    public final InstanceProvider baseHttpClient;
    public final InstanceProvider preferencesStore;
    public final InstanceProvider clientConfigLoader;
    public final InstanceProvider eventReporter;
    public final InstanceProvider walletStateCache;
    public final InstanceProvider permissionTracker;
    public final InstanceProvider norrozoSessionManager;
    public final InstanceProvider checkoutInitializerFactory;
    public final InstanceProvider primerCheckoutInitializer;
    public final InstanceProvider balanceSource;
    public final InstanceProvider paymentApi;
    public final InstanceProvider checkoutConfig;
    public final InstanceProvider mainDispatcher;
    public final InstanceProvider syncRepository;
    public final InstanceProvider promoApi;
    public final InstanceProvider messageState;
    public final InstanceProvider locationFetcher;
    public final InstanceProvider mockLocationDetector;
    public final InstanceProvider locationClientProvider;
    public final InstanceProvider accessTokenSource;
    public final InstanceProvider threatMetrixProfiler;
    public final InstanceProvider walletRepository;
    public final InstanceProvider sizeFetcher;
    public final InstanceProvider requestTimeoutChecker;
    public final InstanceProvider requestContext;
    public final InstanceProvider itemRepository;
    public final InstanceProvider statesApi;
    public final InstanceProvider syncStore;
    public final InstanceProvider itemStore;
    public final InstanceProvider loadEvents;
    public final InstanceProvider loadEventsContext;
    public final InstanceProvider reverseGeocoder;
    public final InstanceProvider timeUtilsHolder;
    public final InstanceProvider crossSellTracker;
    public final InstanceProvider attemptScope;
    public final InstanceProvider smtpApi;
    public final InstanceProvider syncCoordinator;
    public final InstanceProvider limitsApi;
    public final InstanceProvider walletState;
    public final InstanceProvider cachedRequestRepository;
    public final InstanceProvider gamesApi;
    public final InstanceProvider poller;
    public final InstanceProvider launchCoordinator;
    public final InstanceProvider launchApi;
    public final InstanceProvider timeSource;
    public final InstanceProvider gpsJurisdictionChecker;
    public final InstanceProvider refreshTrigger;
    public final InstanceProvider timeoutListener;
    public final InstanceProvider launchListener;
    public final InstanceProvider walletBalanceListener;
    public final InstanceProvider actionResultMapper;
    public final InstanceProvider balanceListener;
    public final InstanceProvider challengesViewModel;
    public final InstanceProvider rewardsRepository;
    public final InstanceProvider loyaltyApi;
    public final InstanceProvider challengeSource;
    public final InstanceProvider sessionChecker;
    public final InstanceProvider sessionRepository;
    public final InstanceProvider sessionAuthApi;
    public final InstanceProvider profileListener;
    public final InstanceProvider throttledFetcher;
    public final InstanceProvider customerProfileApi;
    public final InstanceProvider norrozoListener;
    public final InstanceProvider syncListener;
    public final InstanceProvider pushListener;
    public final InstanceProvider catalogListener;
    /**
     * Case 116, between catalogListener at 115 and catalogSource at 117.
     */
    public final InstanceProvider catalogLoader;
    public final InstanceProvider catalogSource;
    public final InstanceProvider transactionListener;
    public final InstanceProvider resetListener;
    public final InstanceProvider reloadStateStore;
    public final InstanceProvider walletStateListener;
    public final InstanceProvider pushUnregisterTask;
    public final InstanceProvider paymentMethodStore;
    public final InstanceProvider settingsContext;
    public final InstanceProvider configStore;
    public final InstanceProvider consentKeys;
    public final InstanceProvider lifecycleTracker;
    public final InstanceProvider onboardingTracker;
    public final InstanceProvider flagStore;
    public final InstanceProvider configPoller;
    public final InstanceProvider tacAcceptService;
    public final InstanceProvider contactNameCache;
    public final InstanceProvider contactNameQuery;
    /**
     * Case 134, the last id. A new binding would take 135 and need its own field, constructor line
     * and case in ServiceProvider.
     */
    public final InstanceProvider contentResolver;

    /**
     * Creates every provider object but calls get() on none of them. Each ServiceProvider receives
     * this component while its constructor is still running, so code here must not request a
     * binding whose field may not yet be assigned.
     */
    public ApplicationComponent(AppContextModule contextHolder) {
        this.contextHolder = contextHolder;
        // Each line pairs a field with the case id equal to its declaration position and wraps the
        // ServiceProvider in a ProviderWrapper. Because the wrapper is assigned to an
        // InstanceProvider field, ProviderWrapper is an InstanceProvider.
        this.threatMetrixInitializer = new ProviderWrapper(new ServiceProvider(this, 0));
        this.loggingInitializer = new ProviderWrapper(new ServiceProvider(this, 1));
        // For example, appLogger is the third field declared, so it receives case 2.
        this.appLogger = new ProviderWrapper(new ServiceProvider(this, 2));
        this.debugLogger = new ProviderWrapper(new ServiceProvider(this, 3));
        this.noOpLogger = new ProviderWrapper(new ServiceProvider(this, 4));
        this.analyticsStartupInitializer = new ProviderWrapper(new ServiceProvider(this, 5));
        this.analytics = new ProviderWrapper(new ServiceProvider(this, 6));
        this.database = new ProviderWrapper(new ServiceProvider(this, 7));
        this.customerDataParser = new ProviderWrapper(new ServiceProvider(this, 8));
        this.configBase = new ProviderWrapper(new ServiceProvider(this, 9));
        this.activityTracker = new ProviderWrapper(new ServiceProvider(this, 10));
        this.appStateMonitor = new ProviderWrapper(new ServiceProvider(this, 11));
        this.preferenceHolder = new ProviderWrapper(new ServiceProvider(this, 12));
        this.deviceIdentity = new ProviderWrapper(new ServiceProvider(this, 13));
        this.optimoveReporter = new ProviderWrapper(new ServiceProvider(this, 14));
        // Cases 15 and 16 follow each other here; the second is the scope that
        // forceUpdateMonitor() casts to AppCoroutineScope.
        this.ioDispatcher = new ProviderWrapper(new ServiceProvider(this, 15));
        this.coroutineScope = new ProviderWrapper(new ServiceProvider(this, 16));
        this.optimoveSessionObserver = new ProviderWrapper(new ServiceProvider(this, 17));
        this.analyticsTracker = new ProviderWrapper(new ServiceProvider(this, 18));
        this.appStateTracker = new ProviderWrapper(new ServiceProvider(this, 19));
        this.preferenceTracker = new ProviderWrapper(new ServiceProvider(this, 20));
        this.optimoveTracker = new ProviderWrapper(new ServiceProvider(this, 21));
        this.regionInitializer = new ProviderWrapper(new ServiceProvider(this, 22));
        this.onboardingRepository = new ProviderWrapper(new ServiceProvider(this, 23));
        this.onboardingContext = new ProviderWrapper(new ServiceProvider(this, 24));
        this.dataSource = new ProviderWrapper(new ServiceProvider(this, 25));
        this.dataSourceContext = new ProviderWrapper(new ServiceProvider(this, 26));
        this.localeSettings = new ProviderWrapper(new ServiceProvider(this, 27));
        this.accountTypeStore = new ProviderWrapper(new ServiceProvider(this, 28));
        this.pushStartupInitializer = new ProviderWrapper(new ServiceProvider(this, 29));
        this.pushStatusChecker = new ProviderWrapper(new ServiceProvider(this, 30));
        this.pushPreferences = new ProviderWrapper(new ServiceProvider(this, 31));
        this.appContext = new ProviderWrapper(new ServiceProvider(this, 32));
        this.pushStatsStore = new ProviderWrapper(new ServiceProvider(this, 33));
        this.notificationContext = new ProviderWrapper(new ServiceProvider(this, 34));
        this.authRepository = new ProviderWrapper(new ServiceProvider(this, 35));
        this.authContext = new ProviderWrapper(new ServiceProvider(this, 36));
        this.permissionStore = new ProviderWrapper(new ServiceProvider(this, 37));
        this.profileSource = new ProviderWrapper(new ServiceProvider(this, 38));
        // Case 39 is the profile token source that forceUpdateMonitor() also reads, so changing
        // what this case builds changes that monitor's input.
        this.profileTokenSource = new ProviderWrapper(new ServiceProvider(this, 39));
        this.profileHttpClient = new ProviderWrapper(new ServiceProvider(this, 40));
        this.authServiceRegistry = new ProviderWrapper(new ServiceProvider(this, 41));
        this.retryHttpClient = new ProviderWrapper(new ServiceProvider(this, 42));
        this.httpClient = new ProviderWrapper(new ServiceProvider(this, 43));
        this.sessionOwner = new ProviderWrapper(new ServiceProvider(this, 44));
        this.sessionStore = new ProviderWrapper(new ServiceProvider(this, 45));
        this.tokenAuthenticator = new ProviderWrapper(new ServiceProvider(this, 46));
        this.sessionTokenManager = new ProviderWrapper(new ServiceProvider(this, 47));
        this.authApi = new ProviderWrapper(new ServiceProvider(this, 48));
        this.serviceRegistry = new ProviderWrapper(new ServiceProvider(this, 49));
        this.baseHttpClient = new ProviderWrapper(new ServiceProvider(this, 50));
        this.preferencesStore = new ProviderWrapper(new ServiceProvider(this, 51));
        this.clientConfigLoader = new ProviderWrapper(new ServiceProvider(this, 52));
        this.eventReporter = new ProviderWrapper(new ServiceProvider(this, 53));
        this.walletStateCache = new ProviderWrapper(new ServiceProvider(this, 54));
        this.permissionTracker = new ProviderWrapper(new ServiceProvider(this, 55));
        this.norrozoSessionManager = new ProviderWrapper(new ServiceProvider(this, 56));
        this.checkoutInitializerFactory = new ProviderWrapper(new ServiceProvider(this, 57));
        this.primerCheckoutInitializer = new ProviderWrapper(new ServiceProvider(this, 58));
        this.balanceSource = new ProviderWrapper(new ServiceProvider(this, 59));
        this.paymentApi = new ProviderWrapper(new ServiceProvider(this, 60));
        this.checkoutConfig = new ProviderWrapper(new ServiceProvider(this, 61));
        // mainDispatcher is case 62, far from ioDispatcher at 15, because ids follow declaration
        // position and not any grouping by kind.
        this.mainDispatcher = new ProviderWrapper(new ServiceProvider(this, 62));
        this.syncRepository = new ProviderWrapper(new ServiceProvider(this, 63));
        this.promoApi = new ProviderWrapper(new ServiceProvider(this, 64));
        this.messageState = new ProviderWrapper(new ServiceProvider(this, 65));
        this.locationFetcher = new ProviderWrapper(new ServiceProvider(this, 66));
        this.mockLocationDetector = new ProviderWrapper(new ServiceProvider(this, 67));
        this.locationClientProvider = new ProviderWrapper(new ServiceProvider(this, 68));
        this.accessTokenSource = new ProviderWrapper(new ServiceProvider(this, 69));
        this.threatMetrixProfiler = new ProviderWrapper(new ServiceProvider(this, 70));
        this.walletRepository = new ProviderWrapper(new ServiceProvider(this, 71));
        this.sizeFetcher = new ProviderWrapper(new ServiceProvider(this, 72));
        this.requestTimeoutChecker = new ProviderWrapper(new ServiceProvider(this, 73));
        this.requestContext = new ProviderWrapper(new ServiceProvider(this, 74));
        this.itemRepository = new ProviderWrapper(new ServiceProvider(this, 75));
        this.statesApi = new ProviderWrapper(new ServiceProvider(this, 76));
        this.syncStore = new ProviderWrapper(new ServiceProvider(this, 77));
        this.itemStore = new ProviderWrapper(new ServiceProvider(this, 78));
        this.loadEvents = new ProviderWrapper(new ServiceProvider(this, 79));
        this.loadEventsContext = new ProviderWrapper(new ServiceProvider(this, 80));
        this.reverseGeocoder = new ProviderWrapper(new ServiceProvider(this, 81));
        this.timeUtilsHolder = new ProviderWrapper(new ServiceProvider(this, 82));
        this.crossSellTracker = new ProviderWrapper(new ServiceProvider(this, 83));
        this.attemptScope = new ProviderWrapper(new ServiceProvider(this, 84));
        this.smtpApi = new ProviderWrapper(new ServiceProvider(this, 85));
        this.syncCoordinator = new ProviderWrapper(new ServiceProvider(this, 86));
        this.limitsApi = new ProviderWrapper(new ServiceProvider(this, 87));
        this.walletState = new ProviderWrapper(new ServiceProvider(this, 88));
        this.cachedRequestRepository = new ProviderWrapper(new ServiceProvider(this, 89));
        this.gamesApi = new ProviderWrapper(new ServiceProvider(this, 90));
        this.poller = new ProviderWrapper(new ServiceProvider(this, 91));
        this.launchCoordinator = new ProviderWrapper(new ServiceProvider(this, 92));
        this.launchApi = new ProviderWrapper(new ServiceProvider(this, 93));
        this.timeSource = new ProviderWrapper(new ServiceProvider(this, 94));
        this.gpsJurisdictionChecker = new ProviderWrapper(new ServiceProvider(this, 95));
        this.refreshTrigger = new ProviderWrapper(new ServiceProvider(this, 96));
        this.timeoutListener = new ProviderWrapper(new ServiceProvider(this, 97));
        this.launchListener = new ProviderWrapper(new ServiceProvider(this, 98));
        this.walletBalanceListener = new ProviderWrapper(new ServiceProvider(this, 99));
        this.actionResultMapper = new ProviderWrapper(new ServiceProvider(this, 100));
        this.balanceListener = new ProviderWrapper(new ServiceProvider(this, 101));
        // Case 102 builds challengesViewModel as a component-level binding, so the whole
        // application shares the one instance it returns.
        this.challengesViewModel = new ProviderWrapper(new ServiceProvider(this, 102));
        this.rewardsRepository = new ProviderWrapper(new ServiceProvider(this, 103));
        this.loyaltyApi = new ProviderWrapper(new ServiceProvider(this, 104));
        this.challengeSource = new ProviderWrapper(new ServiceProvider(this, 105));
        this.sessionChecker = new ProviderWrapper(new ServiceProvider(this, 106));
        this.sessionRepository = new ProviderWrapper(new ServiceProvider(this, 107));
        this.sessionAuthApi = new ProviderWrapper(new ServiceProvider(this, 108));
        this.profileListener = new ProviderWrapper(new ServiceProvider(this, 109));
        this.throttledFetcher = new ProviderWrapper(new ServiceProvider(this, 110));
        this.customerProfileApi = new ProviderWrapper(new ServiceProvider(this, 111));
        this.norrozoListener = new ProviderWrapper(new ServiceProvider(this, 112));
        this.syncListener = new ProviderWrapper(new ServiceProvider(this, 113));
        this.pushListener = new ProviderWrapper(new ServiceProvider(this, 114));
        this.catalogListener = new ProviderWrapper(new ServiceProvider(this, 115));
        this.catalogLoader = new ProviderWrapper(new ServiceProvider(this, 116));
        this.catalogSource = new ProviderWrapper(new ServiceProvider(this, 117));
        this.transactionListener = new ProviderWrapper(new ServiceProvider(this, 118));
        this.resetListener = new ProviderWrapper(new ServiceProvider(this, 119));
        this.reloadStateStore = new ProviderWrapper(new ServiceProvider(this, 120));
        this.walletStateListener = new ProviderWrapper(new ServiceProvider(this, 121));
        this.pushUnregisterTask = new ProviderWrapper(new ServiceProvider(this, 122));
        this.paymentMethodStore = new ProviderWrapper(new ServiceProvider(this, 123));
        this.settingsContext = new ProviderWrapper(new ServiceProvider(this, 124));
        this.configStore = new ProviderWrapper(new ServiceProvider(this, 125));
        this.consentKeys = new ProviderWrapper(new ServiceProvider(this, 126));
        this.lifecycleTracker = new ProviderWrapper(new ServiceProvider(this, 127));
        this.onboardingTracker = new ProviderWrapper(new ServiceProvider(this, 128));
        this.flagStore = new ProviderWrapper(new ServiceProvider(this, 129));
        this.configPoller = new ProviderWrapper(new ServiceProvider(this, 130));
        this.tacAcceptService = new ProviderWrapper(new ServiceProvider(this, 131));
        this.contactNameCache = new ProviderWrapper(new ServiceProvider(this, 132));
        this.contactNameQuery = new ProviderWrapper(new ServiceProvider(this, 133));
        // The 135th and last provider; ids 0 through 134 are each used exactly once, with no gaps
        // or repeats.
        this.contentResolver = new ProviderWrapper(new ServiceProvider(this, 134));
        // Built last, after debugLogger has been assigned, because ModuleProvider receives that
        // provider field. loggerModule is declared before the InstanceProvider fields, but final
        // fields may be assigned in any order within the constructor.
        this.loggerModule = new ModuleProvider(this.debugLogger);
    }

    /**
     * Hilt's GameServicesApplication_GeneratedInjector: sets the application's @Inject fields.
     */
    public void injectGameServicesApplication(GameServicesApplication application) {
        // Called from Hilt_GameServicesApplication.hiltInternalInject at the start of onCreate,
        // before super.onCreate, so these six providers are first asked for values during
        // application startup. Each result is cast to its field's type, and a case that yields
        // another type fails here with ClassCastException.
        application.loggingInitializer = (LoggingInitializer) loggingInitializer.get();
        application.analyticsStartupInitializer = (AnalyticsStartupInitializer) analyticsStartupInitializer.get();
        // The case-17 binding goes into an application field whose name differs from this
        // component's field name.
        application.optimoveSessionTracker = (OptimoveSessionObserver) optimoveSessionObserver.get();
        application.regionInitializer = (RegionInitializer) regionInitializer.get();
        application.pushStartupInitializer = (PushStartupInitializer) pushStartupInitializer.get();
        // The case-0 binding is set last: injection follows the order of these statements, not the
        // case ids.
        application.threatMetrixInitializer = (ThreatMetrixInitializer) threatMetrixInitializer.get();
    }

    /**
     * Hilt's activity-retained component builder: one retained component per activity, kept
     * across configuration changes by the activity's component manager.
     */
    private Refresher forceUpdateMonitor;

    /**
     * MainActivity's force-update monitor, one per process (no ServiceProvider case builds it): a
     * recreated activity gets the same monitor, which keeps its process-lifecycle observer.
     */
    public synchronized Refresher forceUpdateMonitor() {
        // The method is synchronized on this component, so concurrent first calls make the null
        // check one at a time and build a single monitor. Every later call, including one from a
        // recreated activity, gets that same instance because nothing resets the field.
        if (forceUpdateMonitor == null) {
            // Pulls cases 39 and 16 through their providers and casts them. If either cast fails,
            // the ClassCastException surfaces here and the field stays null for the next call.
            forceUpdateMonitor = new Refresher((ProfileTokenSource) profileTokenSource.get(), (AppCoroutineScope) coroutineScope.get());
        }
        return forceUpdateMonitor;
    }

    public RetainedComponent retainedComponent() {
        // Returns a new RetainedComponent on each call. Sharing one per activity across
        // configuration changes comes from ActivityComponentManager, which calls this only inside
        // its view-model factory, and that factory runs only when the activity's ViewModelStore
        // holds none.
        return new RetainedComponent(this);
    }
}
