/*
 * Turns a numeric id into the construction of one object in the app's dependency graph. Each
 * ServiceProvider pairs the shared ApplicationComponent with one id. Its get() picks a
 * construction branch by that id, reads every input it needs from the component's own provider
 * fields (or from contextHolder.context for the Context), and returns the result as a plain
 * Object. The component both holds these providers and is read by them, so one get() can trigger
 * get() on other providers and build chains such as OkHttp client, then Retrofit, then API
 * interface, then repository. Ids 0 to 134 are handled in two nested switches, and any other id
 * throws AssertionError.
 */
package unnamed;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import androidx.datastore.core.DataStore;

import com.dramenix.gameservices.core.storage.AppDatabase;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import kotlin.Unit;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;
import retrofit2.Retrofit;
import timber.log.Timber;

/**
 * Builds the dependency selected by {@code caseId} from the bindings held by the component.
 */
public final class ServiceProvider implements InstanceProvider {
    /**
     * The graph owner that every branch reads its inputs from. It is read but never modified here,
     * and the same component is passed to every ServiceProvider created for it.
     */
    public final ApplicationComponent component;
    /**
     * Chooses which construction branch get() runs. It is held as a short, so ids are limited to
     * the short range; the ids handled are 0 through 134.
     */
    public final short caseId;

    /**
     * Creates a provider for one id; nothing is built until get() is called. The cast keeps only
     * the low 16 bits of the int. For example, 65543 becomes 7 and builds the same object as id 7,
     * while 40000 becomes -25536, which get() rejects with AssertionError. Ids 0 to 134 pass
     * through unchanged.
     */
    public ServiceProvider(ApplicationComponent component, int caseId) {
        this.component = component;
        // Narrowing happens once, here, so get() only ever sees the short value.
        this.caseId = (short) caseId;
    }

    /**
     * Builds and returns the object for this id. No result is cached in this class: each branch
     * that calls new returns a new object on every call. Branches 24, 26, 32, 36, 74, 80, 124, 62
     * and 134 instead hand back values obtained from delegates, a registry field or the Context.
     * Callers cast the Object themselves, as the many casts on component fields below show, so a
     * field wired to the wrong id fails with ClassCastException at the caller's cast, not here.
     */
    @Override
    public final Object get() {
        // A local copy of the id, read once. Both switch levels and all three AssertionError sites
        // use it.
        short caseId = this.caseId;
        Object instance;
        // Dispatch has two levels: the outer switch picks a block of one hundred ids by integer
        // division, and the inner switch matches the exact id. Java division truncates toward
        // zero, so 57 gives 0, 134 gives 1, -42 gives 0 and 250 gives 2. Adding id 135 needs only
        // a new inner case in block 1, but id 200 would also need a new outer case.
        switch (caseId / 100) {
            // Every inner case in this block ends in return or throw, so control never falls out
            // of this block into the outer case 1.
            case 0:
                switch (caseId) {
                    case 0: {
                        // The Context is always read straight from contextHolder.context rather
                        // than through a provider get(), and the same holds in every branch that
                        // needs it.
                        Context context = component.contextHolder.context;
                        instance = new ThreatMetrixInitializer(context);
                        return instance;
                    }
                    case 1: {
                        // Reads the appLogger binding and casts it to Timber.Tree. Case 52 reads
                        // the same binding for the config loader.
                        Timber.Tree logger = (Timber.Tree) component.appLogger.get();
                        instance = new LoggingInitializer(logger);
                        return instance;
                    }
                    case 2: {
                        // The logger module is held directly on the component as a ModuleProvider,
                        // not as a provider field that is called with get() like the other inputs.
                        ModuleProvider provider = component.loggerModule;
                        NoOpLogger noOpLogger = (NoOpLogger) component.noOpLogger.get();
                        // Both references are dereferenced here, so a null module, or a null
                        // result from the noOpLogger binding, throws NullPointerException before
                        // the module is asked for anything.
                        provider.getClass();
                        noOpLogger.getClass();
                        instance = provider.get();
                        // A null result from the module throws NullPointerException here, before
                        // the cast below is reached.
                        instance.getClass();
                        // The module's result is cast, so a module returning anything other than
                        // an Timber.Tree fails here with ClassCastException.
                        return (Timber.Tree) instance;
                    }
                    case 3:
                        // Cases 3, 4, 13, 37, 45, 51, 58, 65, 67, 82 and 94 take no inputs and
                        // return a new instance on each call.
                        instance = new DebugLogger();
                        return instance;
                    case 4:
                        instance = new NoOpLogger();
                        return instance;
                    case 5: {
                        // The five inputs are read in constructor order. Each get() may build its
                        // object on demand, so this order is also the order in which any
                        // not-yet-built dependencies get constructed.
                        Analytics analytics = (Analytics) component.analytics.get();
                        ActivityTracker activityTracker = (ActivityTracker) component.activityTracker.get();
                        SdkWrapper preferenceHolder = (SdkWrapper) component.preferenceHolder.get();
                        OptimoveReporter optimoveReporter = (OptimoveReporter) component.optimoveReporter.get();
                        AppCoroutineScope coroutineScope = (AppCoroutineScope) component.coroutineScope.get();
                        instance = new AnalyticsStartupInitializer(analytics, activityTracker, preferenceHolder, optimoveReporter, coroutineScope);
                        return instance;
                    }
                    case 6: {
                        // The database binding is dereferenced and asked for its user DAO. Case 78
                        // asks the same binding for the item DAO, so both DAOs come from whatever
                        // AppDatabase that binding returns.
                        AppDatabase database = (AppDatabase) component.database.get();
                        database.getClass();
                        UserDao userDao = database.userDao();
                        InjectUtils.checkNotNull(userDao);
                        CustomerDataParser customerDataParser = (CustomerDataParser) component.customerDataParser.get();
                        // This IO dispatcher comes from the static IoDispatcherProvider, not from
                        // the component's ioDispatcher field that cases 10, 18 and 165 read.
                        IoDispatcher ioDispatcher = IoDispatcherProvider.ioDispatcher();
                        instance = new Analytics(userDao, customerDataParser, ioDispatcher);
                        return instance;
                    }
                    case 7: {
                        Context context = component.contextHolder.context;
                        // Opens the database named gameservices.db through the app Context. The
                        // builder runs again on each call, so every call to this branch repeats
                        // the whole build.
                        instance = InjectUtils.databaseBuilder(context, AppDatabase.class, "gameservices.db").build();
                        // The cast checks that the built object is an AppDatabase before it leaves
                        // this branch.
                        return (AppDatabase) instance;
                    }
                    case 8: {
                        // configBase is the Json binding that most parsers, API clients and
                        // repositories below receive.
                        Json configBase = (Json) component.configBase.get();
                        instance = new CustomerDataParser(configBase);
                        return instance;
                    }
                    case 9: {
                        // Copies the default configuration with the first option forced to true
                        // (kotlinx.serialization's Json builder, inlined by R8 into its internals:
                        // Json(Json.Default) { ignoreUnknownKeys = true }).
                        instance = JsonKt.Json(Json.Default, builder -> {
                            builder.setIgnoreUnknownKeys(true);
                            // The builder block is a Kotlin Function1 whose return type is Unit,
                            // so a Java lambda must return Unit.INSTANCE explicitly.
                            return Unit.INSTANCE;
                        });
                        return (Json) instance;
                    }
                    case 10: {
                        FirebaseHolder appStateMonitor = (FirebaseHolder) component.appStateMonitor.get();
                        SdkWrapper preferenceHolder2 = (SdkWrapper) component.preferenceHolder.get();
                        OptimoveReporter optimoveReporter2 = (OptimoveReporter) component.optimoveReporter.get();
                        // Unlike case 6, this dispatcher comes from the component's ioDispatcher
                        // binding rather than the static provider.
                        IoDispatcher ioDispatcher2 = (IoDispatcher) component.ioDispatcher.get();
                        instance = new ActivityTracker(appStateMonitor, preferenceHolder2, optimoveReporter2, ioDispatcher2);
                        return instance;
                    }
                    case 11: {
                        Context context = component.contextHolder.context;
                        instance = new FirebaseHolder(context);
                        return instance;
                    }
                    case 12: {
                        Context context = component.contextHolder.context;
                        DeviceIdentity deviceId = (DeviceIdentity) component.deviceIdentity.get();
                        AppsFlyerLib appsFlyerLib = AppsFlyerLib.getInstance();
                        // AppsFlyerLib.getInstance() supplies the SDK's own instance. getClass()
                        // turns a null return into NullPointerException before the wrapper is
                        // built with the Context and the device identity binding.
                        appsFlyerLib.getClass();
                        instance = new SdkWrapper(context, deviceId, appsFlyerLib);
                        return instance;
                    }
                    case 13:
                        instance = new DeviceIdentity();
                        return instance;
                    case 14: {
                        Context context = component.contextHolder.context;
                        Application application = ContextExtKt.asApplication(context);
                        // Each OptimoveReporter gets its own new ReporterSettings. Only the
                        // Application comes from the component.
                        ReporterSettings appContext = new ReporterSettings();
                        instance = new OptimoveReporter(application, appContext);
                        return instance;
                    }
                    case 15: {
                        // Reads a static dispatcher rather than a binding.
                        BaseDispatcher dispatcher = DispatcherHolder.dispatcher;
                        InjectUtils.checkNotNull(dispatcher);
                        // Requests a parallelism limit of 1 from that dispatcher and passes null
                        // for the optional name argument. The returned object is what this id
                        // provides.
                        instance = dispatcher.limitedParallelism(1, null);
                        return instance;
                    }
                    case 16: {
                        IoDispatcher ioDispatcher = IoDispatcherProvider.ioDispatcher();
                        // SupervisorJob(null) has no parent, so a failing child coroutine does not
                        // cancel its siblings or the job itself. Adding the IO dispatcher forms
                        // one coroutine context, which is then passed to ActionWrapper.wrap to
                        // produce the returned object.
                        instance = ActionWrapper.wrap(kotlinx.coroutines.SupervisorKt.SupervisorJob(null).plus(ioDispatcher));
                        return instance;
                    }
                    case 17: {
                        Object companion = OptimoveSessionObserver.Companion;
                        // The observer is built over the aggregated tracker binding, not over the
                        // individual sinks that case 18 collects.
                        AnalyticsTracker tracker = (AnalyticsTracker) component.analyticsTracker.get();
                        instance = new OptimoveSessionObserver(tracker);
                        return instance;
                    }
                    case 18: {
                        // The sinks go in this order: app state, preference, then reporter.
                        Object[] sinks = new Object[3];
                        sinks[0] = (AnalyticsTracker2) component.appStateTracker.get();
                        sinks[1] = (AnalyticsTracker2) component.preferenceTracker.get();
                        sinks[2] = (AnalyticsTracker2) component.optimoveTracker.get();
                        // The 3 passed here equals the array length; keep the two equal when
                        // adding or removing a sink.
                        ProviderSet sinkSet = ProviderSet.fromArray(3, sinks);
                        // Events are dispatched through the component's ioDispatcher binding, the
                        // same one case 10 reads.
                        IoDispatcher ioDispatcher = (IoDispatcher) component.ioDispatcher.get();
                        instance = new AnalyticsTracker(sinkSet, ioDispatcher);
                        return (AnalyticsTracker) instance;
                    }
                    case 19: {
                        // Cases 19, 20 and 21 each wrap a different source in an AnalyticsTracker2.
                        // Case 18 collects the three.
                        FirebaseHolder appStateMonitor = (FirebaseHolder) component.appStateMonitor.get();
                        instance = new AnalyticsTracker2(appStateMonitor);
                        return instance;
                    }
                    case 20: {
                        SdkWrapper preferenceHolder2 = (SdkWrapper) component.preferenceHolder.get();
                        instance = new AnalyticsTracker2(preferenceHolder2);
                        return instance;
                    }
                    case 21: {
                        OptimoveReporter optimoveReporter2 = (OptimoveReporter) component.optimoveReporter.get();
                        instance = new AnalyticsTracker2(optimoveReporter2);
                        return instance;
                    }
                    case 22: {
                        // Takes the onboarding repository binding, the shared AppCoroutineScope
                        // and the static IO dispatcher. The same scope binding is also read by
                        // cases 5, 29, 38, 75, 88, 102 and 107.
                        OnboardingRepository onboardingRepository = (OnboardingRepository) component.onboardingRepository.get();
                        AppCoroutineScope coroutineScope = (AppCoroutineScope) component.coroutineScope.get();
                        IoDispatcher ioDispatcher = IoDispatcherProvider.ioDispatcher();
                        instance = new RegionInitializer(onboardingRepository, coroutineScope, ioDispatcher);
                        return instance;
                    }
                    case 23: {
                        Object companion = OnboardingRepository.Companion;
                        DataStore onboardingContext = (DataStore) component.onboardingContext.get();
                        IoDispatcher ioDispatcher = IoDispatcherProvider.ioDispatcher();
                        // The data source and locale settings passed here are the same two
                        // bindings that the AccountTypeStore constructor takes in case 28. The
                        // repository therefore reaches them both directly and through the account
                        // type store.
                        OnboardingApi onboardingDataSource = (OnboardingApi) component.dataSource.get();
                        LocaleSettings localeSettings = (LocaleSettings) component.localeSettings.get();
                        AccountTypeStore accountTypeStore = (AccountTypeStore) component.accountTypeStore.get();
                        instance = new OnboardingRepository(onboardingContext, ioDispatcher, onboardingDataSource, localeSettings, accountTypeStore);
                        return instance;
                    }
                    case 24: {
                        Context context = component.contextHolder.context;
                        // The DataStore is read in the shape of a Kotlin property delegate:
                        // getValue takes the Context as receiver and a property entry from keys.
                        // Each store pairs with a fixed index (auth 0, onboarding 1, data source
                        // 2, load events 3, shared 4, settings 5), so changing an index would hand
                        // the delegate another store's entry.
                        instance = DataStoreDelegates.onboardingStore.getValue(context, DataStoreDelegates.keys[1]);
                        return (DataStore) instance;
                    }
                    case 25: {
                        Object companion = OnboardingApi.Companion;
                        DataStore dataSourceContext = (DataStore) component.dataSourceContext.get();
                        IoDispatcher ioDispatcher = IoDispatcherProvider.ioDispatcher();
                        instance = new OnboardingApi(dataSourceContext, ioDispatcher);
                        return instance;
                    }
                    case 26: {
                        Context context = component.contextHolder.context;
                        instance = DataStoreDelegates.dataSourceStore.getValue(context, DataStoreDelegates.keys[2]);
                        return (DataStore) instance;
                    }
                    case 27: {
                        // Every call returns a new LocaleSettings whose starting values are
                        // stateId -100 and countryCode "US". Readers see these values until
                        // something assigns the fields.
                        LocaleSettings locale = new LocaleSettings();
                        locale.stateId = -100;
                        locale.countryCode = "US";
                        instance = locale;
                        return instance;
                    }
                    case 28: {
                        OnboardingApi dataSource = (OnboardingApi) component.dataSource.get();
                        LocaleSettings localeSettings = (LocaleSettings) component.localeSettings.get();
                        instance = new AccountTypeStore(dataSource, localeSettings);
                        return instance;
                    }
                    case 29: {
                        // Push startup combines four bindings: push status, auth state, analytics
                        // and the shared scope.
                        PushStatusChecker pushStatusChecker = (PushStatusChecker) component.pushStatusChecker.get();
                        AuthRepository authRepository = (AuthRepository) component.authRepository.get();
                        Analytics analytics = (Analytics) component.analytics.get();
                        AppCoroutineScope coroutineScope = (AppCoroutineScope) component.coroutineScope.get();
                        instance = new PushStartupInitializer(pushStatusChecker, authRepository, analytics, coroutineScope);
                        return instance;
                    }
                    case 30: {
                        // The status checker takes the push preferences, the push stats store and
                        // the notification context bindings, all of which are built in cases 31,
                        // 33 and 34.
                        PushPreferences pushPreferences = (PushPreferences) component.pushPreferences.get();
                        PushStatsStore pushStatsStore = (PushStatsStore) component.pushStatsStore.get();
                        NotificationContext notificationContext = (NotificationContext) component.notificationContext.get();
                        instance = new PushStatusChecker(pushPreferences, pushStatsStore, notificationContext);
                        return instance;
                    }
                    case 31: {
                        Object companion = PushPreferences.Companion;
                        // Push preferences read the appContext DataStore binding, which cases 120
                        // and 129 also read.
                        DataStore appContext2 = (DataStore) component.appContext.get();
                        IoDispatcher ioDispatcher = IoDispatcherProvider.ioDispatcher();
                        instance = new PushPreferences(appContext2, ioDispatcher);
                        return instance;
                    }
                    case 32: {
                        Context context = component.contextHolder.context;
                        // Index 4 of keys pairs with sharedStore.
                        instance = DataStoreDelegates.sharedStore.getValue(context, DataStoreDelegates.keys[4]);
                        return (DataStore) instance;
                    }
                    case 33: {
                        OptimoveReporter optimoveReporter = (OptimoveReporter) component.optimoveReporter.get();
                        instance = new PushStatsStore(optimoveReporter);
                        return instance;
                    }
                    case 34: {
                        Context context = component.contextHolder.context;
                        instance = new NotificationContext(context);
                        return instance;
                    }
                    case 35: {
                        Object companion = AuthRepository.Companion;
                        DataStore authContext = (DataStore) component.authContext.get();
                        // The auth repository joins the authContext DataStore with the
                        // PermissionStore binding, and later branches read the result through
                        // component.authRepository.
                        PermissionStore permissionStore = (PermissionStore) component.permissionStore.get();
                        IoDispatcher ioDispatcher = IoDispatcherProvider.ioDispatcher();
                        instance = new AuthRepository(authContext, permissionStore, ioDispatcher);
                        return instance;
                    }
                    case 36: {
                        Context context = component.contextHolder.context;
                        instance = DataStoreDelegates.authStore.getValue(context, DataStoreDelegates.keys[0]);
                        return (DataStore) instance;
                    }
                    case 37:
                        instance = new PermissionStore();
                        return instance;
                    case 38: {
                        ProfileTokenSource profileTokenSource = (ProfileTokenSource) component.profileTokenSource.get();
                        component.getClass();
                        // A new SerializerConfig, built with the byte 10, is wrapped in a new
                        // TokenAdapter on each call. Each ProfileSource therefore gets its own
                        // adapter rather than a shared binding.
                        SerializerConfig serializerConfig = new SerializerConfig((byte) 10);
                        TokenAdapter tokenAdapter = new TokenAdapter(serializerConfig);
                        AppCoroutineScope coroutineScope = (AppCoroutineScope) component.coroutineScope.get();
                        instance = new ProfileSource(profileTokenSource, tokenAdapter, coroutineScope);
                        return instance;
                    }
                    case 39: {
                        ProfileHttpClient profileHttpClient = (ProfileHttpClient) component.profileHttpClient.get();
                        Json configBase = (Json) component.configBase.get();
                        instance = new ProfileTokenSource(profileHttpClient, configBase);
                        return instance;
                    }
                    case 40: {
                        // Retrofit.create returns a generated implementation of the interface. It
                        // throws IllegalArgumentException if the class is not an interface, and
                        // getClass() turns a null registry or a null result into
                        // NullPointerException. Cases 60, 64, 69, 76, 85, 87, 90, 93, 104, 108,
                        // 111, 117 and 131 repeat this pattern against the same serviceRegistry
                        // binding.
                        Retrofit registry = (Retrofit) component.serviceRegistry.get();
                        registry.getClass();
                        instance = registry.create(ProfileHttpClient.class);
                        instance.getClass();
                        return (ProfileHttpClient) instance;
                    }
                    case 41: {
                        OkHttpClient baseHttpClient = (OkHttpClient) component.baseHttpClient.get();
                        Json configBase = (Json) component.configBase.get();
                        baseHttpClient.getClass();
                        configBase.getClass();
                        // Passes the base client and the Json binding to
                        // ApiClientFactory.createRetrofit. Case 49 makes the same call with the
                        // retry client, so the two calls differ only in the HTTP client passed.
                        instance = ApiClientFactory.createRetrofit(baseHttpClient, configBase);
                        return instance;
                    }
                    case 42: {
                        OkHttpClient httpClient = (OkHttpClient) component.httpClient.get();
                        SessionOwner sessionOwner = (SessionOwner) component.sessionOwner.get();
                        TokenAuthenticator tokenAuthenticator = (TokenAuthenticator) component.tokenAuthenticator.get();
                        httpClient.getClass();
                        sessionOwner.getClass();
                        tokenAuthenticator.getClass();
                        // newBuilder starts from httpClient's settings and shares its connection
                        // pool and dispatcher, and the original client is left unchanged.
                        OkHttpClient.Builder newBuilder = httpClient.newBuilder();
                        // The session interceptor is appended after any interceptors that
                        // httpClient already has.
                        OkHttpClient.Builder builder = newBuilder.addInterceptor(sessionOwner);
                        // The authenticator replaces any that httpClient set. OkHttp calls it when
                        // a response asks for credentials, such as a 401.
                        OkHttpClient.Builder builder2 = builder.authenticator(tokenAuthenticator);
                        instance = builder2.build();
                        InjectUtils.checkNotNull(instance);
                        return (OkHttpClient) instance;
                    }
                    case 43: {
                        LocaleSettings localeSettings = (LocaleSettings) component.localeSettings.get();
                        // The header interceptor receives the locale settings binding when it is
                        // constructed, so this client reads that LocaleSettings object.
                        HeaderInterceptor headerInterceptor = new HeaderInterceptor(localeSettings);
                        AppIdHeaderInterceptor appIdHeaderInterceptor = new AppIdHeaderInterceptor();
                        OkHttpClient.Builder builder3 = new OkHttpClient.Builder();
                        TimeUnit seconds = TimeUnit.SECONDS;
                        // The connect and read timeouts are both 30 seconds; the write and call
                        // timeouts keep OkHttp's defaults.
                        OkHttpClient.Builder builder4 = builder3.connectTimeout(30L, seconds);
                        OkHttpClient.Builder builder5 = builder4.readTimeout(30L, seconds);
                        // OkHttp runs application interceptors in the order they are added, so
                        // HeaderInterceptor sees each request before AppIdHeaderInterceptor.
                        OkHttpClient.Builder builder6 = builder5.addInterceptor(headerInterceptor);
                        OkHttpClient.Builder builder7 = builder6.addInterceptor(appIdHeaderInterceptor);
                        instance = builder7.build();
                        InjectUtils.checkNotNull(instance);
                        return (OkHttpClient) instance;
                    }
                    case 44: {
                        AuthRepository authRepository = (AuthRepository) component.authRepository.get();
                        SessionHolder sessionStore = (SessionHolder) component.sessionStore.get();
                        // The session owner joins the auth repository binding with the
                        // SessionHolder that the sessionStore binding returns. Case 42 then adds
                        // this owner to a client as an interceptor.
                        instance = new SessionOwner(authRepository, sessionStore);
                        return instance;
                    }
                    case 45:
                        instance = new SessionHolder();
                        return instance;
                    case 46: {
                        AuthRepository authRepository = (AuthRepository) component.authRepository.get();
                        // The token manager provider is passed on unresolved, with no get() call
                        // here, so building the authenticator does not build a
                        // SessionTokenManager.
                        InstanceProvider sessionTokenProvider = component.sessionTokenManager;
                        // An existing ProviderWrapper is reused and any other provider is wrapped.
                        // A null field throws NullPointerException from requireNonNull.
                        ProviderWrapper lazyTokenManager = sessionTokenProvider instanceof ProviderWrapper ? (ProviderWrapper) sessionTokenProvider : new ProviderWrapper(Objects.requireNonNull(sessionTokenProvider));
                        instance = new TokenAuthenticator(authRepository, lazyTokenManager);
                        return instance;
                    }
                    case 47: {
                        AuthApi authApi = (AuthApi) component.authApi.get();
                        AuthRepository authRepository = (AuthRepository) component.authRepository.get();
                        Analytics analytics = (Analytics) component.analytics.get();
                        CustomerDataParser customerDataParser = (CustomerDataParser) component.customerDataParser.get();
                        PreferencesStore preferencesStore = (PreferencesStore) component.preferencesStore.get();
                        Json configBase = (Json) component.configBase.get();
                        // The token manager is built over the authApi binding, while case 107's
                        // SessionRepository uses the separate sessionAuthApi binding.
                        instance = new SessionTokenManager(authApi, authRepository, analytics, customerDataParser, preferencesStore, configBase);
                        return instance;
                    }
                    case 48: {
                        // AuthApi is created here against authServiceRegistry rather than
                        // serviceRegistry. Case 108 creates the same interface against
                        // serviceRegistry, so the two AuthApi objects can sit on different HTTP
                        // clients.
                        Retrofit registry = (Retrofit) component.authServiceRegistry.get();
                        registry.getClass();
                        instance = registry.create(AuthApi.class);
                        instance.getClass();
                        return (AuthApi) instance;
                    }
                    case 49: {
                        OkHttpClient retryHttpClient = (OkHttpClient) component.retryHttpClient.get();
                        Json configBase = (Json) component.configBase.get();
                        retryHttpClient.getClass();
                        configBase.getClass();
                        instance = ApiClientFactory.createRetrofit(retryHttpClient, configBase);
                        return instance;
                    }
                    case 50: {
                        OkHttpClient httpClient = (OkHttpClient) component.httpClient.get();
                        httpClient.getClass();
                        // Copies httpClient's settings into a new builder.
                        OkHttpClient.Builder builder8 = httpClient.newBuilder();
                        Dispatcher dispatcher1 = new Dispatcher();
                        // A new Dispatcher gives this client its own queue and limits for
                        // asynchronous calls instead of sharing httpClient's.
                        OkHttpClient.Builder builder9 = builder8.dispatcher(dispatcher1);
                        instance = builder9.build();
                        InjectUtils.checkNotNull(instance);
                        return (OkHttpClient) instance;
                    }
                    case 51:
                        instance = new PreferencesStore();
                        return instance;
                    case 52: {
                        Context context = component.contextHolder.context;
                        Timber.Tree logger = (Timber.Tree) component.appLogger.get();
                        // The config loader takes the Context and the appLogger binding, the same
                        // logger that case 1 reads.
                        instance = new ClientConfigLoader(context, logger);
                        return instance;
                    }
                    case 53: {
                        AnalyticsTracker tracker = (AnalyticsTracker) component.analyticsTracker.get();
                        // Cases 53, 54 and 55 each wrap the same analyticsTracker binding in a
                        // different class.
                        instance = new EventReporter(tracker);
                        return instance;
                    }
                    case 54: {
                        AnalyticsTracker tracker = (AnalyticsTracker) component.analyticsTracker.get();
                        instance = new WalletStateCache(tracker);
                        return instance;
                    }
                    case 55: {
                        AnalyticsTracker tracker = (AnalyticsTracker) component.analyticsTracker.get();
                        instance = new PermissionTracker(tracker);
                        return instance;
                    }
                    case 56: {
                        Context context = component.contextHolder.context;
                        instance = new NorrozoSessionManager(context);
                        return (NorrozoSessionManager) instance;
                    }
                    case 57: {
                        PrimerCheckoutInitializer checkoutInitializer = (PrimerCheckoutInitializer) component.primerCheckoutInitializer.get();
                        // The checkout manager is built over the primerCheckoutInitializer
                        // binding, which case 61 also reads.
                        instance = new PrimerCheckoutManager(checkoutInitializer);
                        return (PrimerCheckoutManager) instance;
                    }
                    case 58:
                        instance = new PrimerCheckoutInitializer();
                        return (PrimerCheckoutInitializer) instance;
                    case 59: {
                        PaymentApi paymentApi = (PaymentApi) component.paymentApi.get();
                        Analytics analytics = (Analytics) component.analytics.get();
                        CheckoutConfig checkoutConfig = (CheckoutConfig) component.checkoutConfig.get();
                        Json configBase = (Json) component.configBase.get();
                        AnalyticsTracker tracker = (AnalyticsTracker) component.analyticsTracker.get();
                        // Takes six inputs in constructor order; the last one is the static IO
                        // dispatcher, passed inline.
                        instance = new BalanceSyncManager(paymentApi, analytics, checkoutConfig, configBase, tracker, IoDispatcherProvider.ioDispatcher());
                        return (BalanceSyncManager) instance;
                    }
                    case 60: {
                        Retrofit registry = (Retrofit) component.serviceRegistry.get();
                        registry.getClass();
                        instance = registry.create(PaymentApi.class);
                        instance.getClass();
                        return (PaymentApi) instance;
                    }
                    case 61: {
                        Context context = component.contextHolder.context;
                        PrimerCheckoutInitializer checkoutInitializer = (PrimerCheckoutInitializer) component.primerCheckoutInitializer.get();
                        IoDispatcher mainDispatcher = (IoDispatcher) component.mainDispatcher.get();
                        // The checkout config gets the Context, the checkout initializer binding
                        // and the mainDispatcher binding.
                        instance = new CheckoutConfig(context, checkoutInitializer, mainDispatcher);
                        return (CheckoutConfig) instance;
                    }
                    case 62: {
                        BaseDispatcher dispatcher = DispatcherHolder.dispatcher;
                        // Nothing is built here; each call returns whatever
                        // DispatcherRegistry.main.dispatcher holds at that moment.
                        ContextSource mainDispatcher = DispatcherRegistry.main.dispatcher;
                        InjectUtils.checkNotNull(mainDispatcher);
                        return mainDispatcher;
                    }
                    case 63: {
                        PromoApi promoApi = (PromoApi) component.promoApi.get();
                        LocaleSettings localeSettings = (LocaleSettings) component.localeSettings.get();
                        Analytics analytics = (Analytics) component.analytics.get();
                        Json configBase = (Json) component.configBase.get();
                        instance = new SyncRepository(promoApi, localeSettings, analytics, configBase);
                        return (SyncRepository) instance;
                    }
                    case 64: {
                        Retrofit registry = (Retrofit) component.serviceRegistry.get();
                        registry.getClass();
                        instance = registry.create(PromoApi.class);
                        instance.getClass();
                        return (PromoApi) instance;
                    }
                    case 65:
                        instance = new MessageState();
                        return (MessageState) instance;
                    case 66: {
                        Context context = component.contextHolder.context;
                        MockLocationDetector mockLocationDetector = (MockLocationDetector) component.mockLocationDetector.get();
                        LocationClientProvider clientProvider = (LocationClientProvider) component.locationClientProvider.get();
                        RetryPolicy retryPolicy = new RetryPolicy((byte) 9);
                        // The location fetcher takes the Context and two bindings, whose types
                        // cases 67 and 68 construct as new instances.
                        LocationFetcher locationFetcher = new LocationFetcher(context, mockLocationDetector, clientProvider);
                        return locationFetcher;
                    }
                    case 67: {
                        MockLocationDetector mockLocationDetector2 = new MockLocationDetector();
                        return mockLocationDetector2;
                    }
                    case 68: {
                        Context context = component.contextHolder.context;
                        DefaultLocationClientProvider clientProvider2 = new DefaultLocationClientProvider(context);
                        return clientProvider2;
                    }
                    case 69: {
                        Retrofit registry = (Retrofit) component.serviceRegistry.get();
                        registry.getClass();
                        instance = registry.create(LocationSmartApi.class);
                        instance.getClass();
                        return (LocationSmartApi) instance;
                    }
                    case 70: {
                        ThreatMetrixInitializer threatMetrixInitializer = (ThreatMetrixInitializer) component.threatMetrixInitializer.get();
                        // The profiler wraps the initializer binding, whose type case 0 constructs
                        // from the Context alone.
                        instance = new ThreatMetrixProfiler(threatMetrixInitializer);
                        return (ThreatMetrixProfiler) instance;
                    }
                    case 71: {
                        OkHttpClient baseHttpClient = (OkHttpClient) component.baseHttpClient.get();
                        // Uses the base client directly, without the Retrofit layer that case 41
                        // builds on the same binding.
                        instance = new WalletRepository(baseHttpClient);
                        return (WalletRepository) instance;
                    }
                    case 72: {
                        Analytics analytics = (Analytics) component.analytics.get();
                        instance = new SizeFetcher(analytics);
                        return (SizeFetcher) instance;
                    }
                    case 73: {
                        Object companion = RequestTimeoutChecker.Companion;
                        DataStore requestContext = (DataStore) component.requestContext.get();
                        // The checker reads the requestContext DataStore binding.
                        instance = new RequestTimeoutChecker(requestContext);
                        return instance;
                    }
                    case 74: {
                        Context context = component.contextHolder.context;
                        // This store comes from PreferenceDelegates, not DataStoreDelegates, and
                        // index 0 refers to that class's own keys array.
                        instance = PreferenceDelegates.requestStore.getValue(context, PreferenceDelegates.keys[0]);
                        return (DataStore) instance;
                    }
                    case 75: {
                        StatesApi statesApi = (StatesApi) component.statesApi.get();
                        // The ZipCodeResolver arrives through the binding named syncStore.
                        ZipCodeResolver syncStore = (ZipCodeResolver) component.syncStore.get();
                        ItemStore itemStore = (ItemStore) component.itemStore.get();
                        LoadEvents loadEvents = (LoadEvents) component.loadEvents.get();
                        Json configBase = (Json) component.configBase.get();
                        AppCoroutineScope coroutineScope = (AppCoroutineScope) component.coroutineScope.get();
                        IoDispatcher ioDispatcher = IoDispatcherProvider.ioDispatcher();
                        // Takes seven inputs in constructor order, with the static IO dispatcher
                        // last.
                        instance = new ItemRepository(statesApi, syncStore, itemStore, loadEvents, configBase, coroutineScope, ioDispatcher);
                        return (ItemRepository) instance;
                    }
                    case 76: {
                        Retrofit registry = (Retrofit) component.serviceRegistry.get();
                        registry.getClass();
                        instance = registry.create(StatesApi.class);
                        instance.getClass();
                        return (StatesApi) instance;
                    }
                    case 77: {
                        Context context = component.contextHolder.context;
                        IoDispatcher ioDispatcher = IoDispatcherProvider.ioDispatcher();
                        instance = new ZipCodeResolver(context, ioDispatcher);
                        return (ZipCodeResolver) instance;
                    }
                    case 78: {
                        AppDatabase database = (AppDatabase) component.database.get();
                        database.getClass();
                        ItemDao itemDao = database.itemDao();
                        InjectUtils.checkNotNull(itemDao);
                        instance = new ItemStore(itemDao);
                        return (ItemStore) instance;
                    }
                    case 79: {
                        Object companion = LoadEvents.Companion;
                        DataStore loadEventsContext = (DataStore) component.loadEventsContext.get();
                        IoDispatcher ioDispatcher = IoDispatcherProvider.ioDispatcher();
                        instance = new LoadEvents(loadEventsContext, ioDispatcher);
                        return (LoadEvents) instance;
                    }
                    case 80: {
                        Context context = component.contextHolder.context;
                        // Index 3 of keys pairs with loadEventsStore.
                        instance = DataStoreDelegates.loadEventsStore.getValue(context, DataStoreDelegates.keys[3]);
                        return (DataStore) instance;
                    }
                    case 81: {
                        Context context = component.contextHolder.context;
                        IoDispatcher ioDispatcher = IoDispatcherProvider.ioDispatcher();
                        LocationFetcher locationFetcher = (LocationFetcher) component.locationFetcher.get();
                        instance = new ReverseGeocoder(context, ioDispatcher, locationFetcher);
                        // The reverse geocoder combines the Context, the static IO dispatcher and
                        // the locationFetcher binding.
                        return (ReverseGeocoder) instance;
                    }
                    case 82:
                        instance = new TimeUtilsHolder();
                        return (TimeUtilsHolder) instance;
                    case 83: {
                        AnalyticsTracker tracker = (AnalyticsTracker) component.analyticsTracker.get();
                        PermissionTracker permissionTracker = (PermissionTracker) component.permissionTracker.get();
                        // The cross-sell tracker joins the analyticsTracker and permissionTracker
                        // bindings.
                        instance = new CrossSellTracker(tracker, permissionTracker);
                        return (CrossSellTracker) instance;
                    }
                    case 84: {
                        SmtpApi smtpApi = (SmtpApi) component.smtpApi.get();
                        Json configBase = (Json) component.configBase.get();
                        IoDispatcher ioDispatcher = IoDispatcherProvider.ioDispatcher();
                        // Cases 84 and 86 share one shape: a Retrofit interface binding, the Json
                        // binding and the static IO dispatcher.
                        instance = new AttemptScope(smtpApi, configBase, ioDispatcher);
                        return (AttemptScope) instance;
                    }
                    case 85: {
                        Retrofit registry = (Retrofit) component.serviceRegistry.get();
                        registry.getClass();
                        instance = registry.create(SmtpApi.class);
                        instance.getClass();
                        return (SmtpApi) instance;
                    }
                    case 86: {
                        LimitsApi limitsApi = (LimitsApi) component.limitsApi.get();
                        Json configBase = (Json) component.configBase.get();
                        IoDispatcher ioDispatcher = IoDispatcherProvider.ioDispatcher();
                        instance = new SyncCoordinator(limitsApi, configBase, ioDispatcher);
                        return (SyncCoordinator) instance;
                    }
                    case 87: {
                        Retrofit registry = (Retrofit) component.serviceRegistry.get();
                        registry.getClass();
                        instance = registry.create(LimitsApi.class);
                        instance.getClass();
                        return (LimitsApi) instance;
                    }
                    case 88: {
                        BalanceSource balanceSource = (BalanceSource) component.balanceSource.get();
                        PreferencesStore preferencesStore = (PreferencesStore) component.preferencesStore.get();
                        AppCoroutineScope coroutineScope = (AppCoroutineScope) component.coroutineScope.get();
                        // The wallet state is built over the balance source, the preferences store
                        // and the shared scope. Cases 99 and 121 read it back through
                        // component.walletState.
                        instance = new WalletState(balanceSource, preferencesStore, coroutineScope);
                        return (WalletState) instance;
                    }
                    case 89: {
                        GamesApi gamesApi = (GamesApi) component.gamesApi.get();
                        LocaleSettings localeSettings = (LocaleSettings) component.localeSettings.get();
                        Json configBase = (Json) component.configBase.get();
                        instance = new CachedRequestRepository(gamesApi, localeSettings, configBase);
                        return (CachedRequestRepository) instance;
                    }
                    case 90: {
                        Retrofit registry = (Retrofit) component.serviceRegistry.get();
                        registry.getClass();
                        instance = registry.create(GamesApi.class);
                        instance.getClass();
                        return (GamesApi) instance;
                    }
                    case 91: {
                        CachedRequestRepository cachedRequestRepository = (CachedRequestRepository) component.cachedRequestRepository.get();
                        LaunchCoordinator launchCoordinator = (LaunchCoordinator) component.launchCoordinator.get();
                        OnboardingRepository onboardingRepository = (OnboardingRepository) component.onboardingRepository.get();
                        ItemRepository itemRepository = (ItemRepository) component.itemRepository.get();
                        LocaleSettings localeSettings = (LocaleSettings) component.localeSettings.get();
                        // The RefreshController arrives through the binding named timeSource,
                        // which case 96 also reads.
                        RefreshController timeSource = (RefreshController) component.timeSource.get();
                        // The poller takes six inputs in constructor order.
                        instance = new Poller(cachedRequestRepository, launchCoordinator, onboardingRepository, itemRepository, localeSettings, timeSource);
                        return (Poller) instance;
                    }
                    case 92: {
                        LaunchApi launchApi = (LaunchApi) component.launchApi.get();
                        Json configBase = (Json) component.configBase.get();
                        instance = new LaunchCoordinator(launchApi, configBase);
                        return (LaunchCoordinator) instance;
                    }
                    case 93: {
                        Retrofit registry = (Retrofit) component.serviceRegistry.get();
                        registry.getClass();
                        instance = registry.create(LaunchApi.class);
                        instance.getClass();
                        return (LaunchApi) instance;
                    }
                    case 94:
                        instance = new RefreshController();
                        return (RefreshController) instance;
                    case 95: {
                        LocationFetcher locationFetcher = (LocationFetcher) component.locationFetcher.get();
                        ItemRepository itemRepository = (ItemRepository) component.itemRepository.get();
                        ReverseGeocoder reverseGeocoder = (ReverseGeocoder) component.reverseGeocoder.get();
                        // LocationProvider is not a binding: a new one is built inline here, and
                        // case 100 builds another, so the two branches never share one.
                        LocationProvider locationProvider = new LocationProvider(itemRepository, reverseGeocoder);
                        OnboardingRepository onboardingRepository = (OnboardingRepository) component.onboardingRepository.get();
                        AccountTypeStore accountTypeStore = (AccountTypeStore) component.accountTypeStore.get();
                        LocaleSettings localeSettings = (LocaleSettings) component.localeSettings.get();
                        // Five inputs, with the inline LocationProvider second.
                        instance = new GpsJurisdictionChecker(locationFetcher, locationProvider, onboardingRepository, accountTypeStore, localeSettings);
                        return (GpsJurisdictionChecker) instance;
                    }
                    case 96: {
                        CachedRequestRepository cachedRequestRepository = (CachedRequestRepository) component.cachedRequestRepository.get();
                        RefreshController timeSource = (RefreshController) component.timeSource.get();
                        instance = new RefreshTrigger(cachedRequestRepository, timeSource);
                        return (RefreshTrigger) instance;
                    }
                    case 97: {
                        RequestTimeoutChecker requestTimeoutChecker = (RequestTimeoutChecker) component.requestTimeoutChecker.get();
                        // LifecycleGuard is built from a RequestTimeoutChecker here and from a
                        // LaunchCoordinator in case 98. The constructor that runs is chosen at
                        // compile time from each argument's static type.
                        instance = new LifecycleGuard(requestTimeoutChecker);
                        return (LifecycleGuard) instance;
                    }
                    case 98: {
                        LaunchCoordinator launchCoordinator = (LaunchCoordinator) component.launchCoordinator.get();
                        instance = new LifecycleGuard(launchCoordinator);
                        return (LifecycleGuard) instance;
                    }
                    case 99: {
                        BalanceSource balanceSource = (BalanceSource) component.balanceSource.get();
                        MessageState messageState = (MessageState) component.messageState.get();
                        WalletState walletState = (WalletState) component.walletState.get();
                        // Combines the balance source, message state and wallet state bindings.
                        instance = new WalletBalanceSource(balanceSource, messageState, walletState);
                        return (WalletBalanceSource) instance;
                    }
                    default:
                        // Every id from 0 to 99 has a case, so only -1 through -99, which also
                        // divide to 0, reach this default.
                        throw new AssertionError(caseId);
                }
            case 1: {
                // A local alias of the field, used by the cases below in the same way the first
                // block uses the field.
                ApplicationComponent component = this.component;
                switch (caseId) {
                    case 100: {
                        // Builds a whole gate chain on each call. Only the leaves come from
                        // bindings; AccessGuard, LocationSmartChecker, LocationProvider,
                        // LiveCheckService, LiveCheckHandler and LocationGate are all constructed
                        // here and can be reached only through the returned ActionResultMapper.
                        Object companion = AccessGuard.Companion;
                        LocationFetcher locationFetcher = (LocationFetcher) component.locationFetcher.get();
                        IoDispatcher guardDispatcher = IoDispatcherProvider.ioDispatcher();
                        AccessGuard accessGuard = new AccessGuard(locationFetcher, guardDispatcher);
                        LocationSmartApi accessTokenSource = (LocationSmartApi) component.accessTokenSource.get();
                        ThreatMetrixProfiler threatMetrixProfiler = (ThreatMetrixProfiler) component.threatMetrixProfiler.get();
                        WalletRepository walletRepository = (WalletRepository) component.walletRepository.get();
                        SizeFetcher sizeFetcher = (SizeFetcher) component.sizeFetcher.get();
                        RequestTimeoutChecker requestTimeoutChecker = (RequestTimeoutChecker) component.requestTimeoutChecker.get();
                        Json configBase = (Json) component.configBase.get();
                        IoDispatcher checkerDispatcher = IoDispatcherProvider.ioDispatcher();
                        // The checker receives seven inputs in this positional order, with its own
                        // read of the static IO dispatcher.
                        LocationSmartChecker locationSmartChecker = new LocationSmartChecker(accessTokenSource, threatMetrixProfiler, walletRepository, sizeFetcher, requestTimeoutChecker, configBase, checkerDispatcher);
                        ItemRepository itemRepository = (ItemRepository) component.itemRepository.get();
                        ReverseGeocoder reverseGeocoder = (ReverseGeocoder) component.reverseGeocoder.get();
                        LocationProvider locationProvider = new LocationProvider(itemRepository, reverseGeocoder);
                        // itemRepository is read a second time for LiveCheckService; both reads go
                        // through the same binding.
                        ItemRepository itemRepository2 = (ItemRepository) component.itemRepository.get();
                        AccountTypeStore accountTypeStore = (AccountTypeStore) component.accountTypeStore.get();
                        TimeUtilsHolder timeUtilsHolder = (TimeUtilsHolder) component.timeUtilsHolder.get();
                        LiveCheckService liveCheckService = new LiveCheckService(itemRepository2, accountTypeStore, timeUtilsHolder);
                        IoDispatcher handlerDispatcher = IoDispatcherProvider.ioDispatcher();
                        // The handler joins the checker, the inline LocationProvider and the
                        // service, each created just above, and gets its own dispatcher read.
                        LiveCheckHandler liveCheckHandler = new LiveCheckHandler(locationSmartChecker, locationProvider, liveCheckService, handlerDispatcher);
                        RequestTimeoutChecker requestTimeoutChecker2 = (RequestTimeoutChecker) component.requestTimeoutChecker.get();
                        LocationFetcher locationFetcher2 = (LocationFetcher) component.locationFetcher.get();
                        // The gate takes the guard and handler built above plus new reads of
                        // requestTimeoutChecker and locationFetcher.
                        LocationGate gateFlow = new LocationGate(accessGuard, liveCheckHandler, requestTimeoutChecker2, locationFetcher2);
                        // The mapper wraps the gate and is the only object this branch returns.
                        instance = new ActionResultMapper(gateFlow);
                        return (ActionResultMapper) instance;
                    }
                    case 101: {
                        AnalyticsTracker tracker = (AnalyticsTracker) component.analyticsTracker.get();
                        BalanceSource balanceSource = (BalanceSource) component.balanceSource.get();
                        instance = new BalanceRepository(tracker, balanceSource);
                        return (BalanceRepository) instance;
                    }
                    case 102: {
                        RewardsRepository rewardsRepository = (RewardsRepository) component.rewardsRepository.get();
                        ChallengeSource challengeSource = (ChallengeSource) component.challengeSource.get();
                        AppCoroutineScope scope2 = (AppCoroutineScope) component.coroutineScope.get();
                        // The view model joins the rewards repository, the challenge source and
                        // the shared scope.
                        instance = new ChallengesViewModel(rewardsRepository, challengeSource, scope2);
                        return (ChallengesViewModel) instance;
                    }
                    case 103: {
                        LoyaltyApi loyaltyApi = (LoyaltyApi) component.loyaltyApi.get();
                        Analytics analytics = (Analytics) component.analytics.get();
                        Json configBase = (Json) component.configBase.get();
                        // RetryPolicy is built with the byte 7 here and in cases 110 and 123, each
                        // time as a new object for that one consumer.
                        RetryPolicy retryPolicy = new RetryPolicy((byte) 7);
                        instance = new RewardsRepository(loyaltyApi, analytics, configBase, retryPolicy);
                        return (RewardsRepository) instance;
                    }
                    case 104: {
                        Retrofit registry = (Retrofit) component.serviceRegistry.get();
                        registry.getClass();
                        instance = registry.create(LoyaltyApi.class);
                        instance.getClass();
                        return (LoyaltyApi) instance;
                    }
                    case 105: {
                        AnalyticsTracker tracker = (AnalyticsTracker) component.analyticsTracker.get();
                        instance = new ChallengeSource(tracker);
                        return (ChallengeSource) instance;
                    }
                    case 106: {
                        AuthRepository authRepository = (AuthRepository) component.authRepository.get();
                        CustomerDataParser customerDataParser = (CustomerDataParser) component.customerDataParser.get();
                        // The session checker reads both sessionTokenManager and
                        // sessionRepository, and case 130's ConfigPoller in turn reads
                        // sessionChecker.
                        SessionTokenManager sessionTokenManager = (SessionTokenManager) component.sessionTokenManager.get();
                        SessionRepository sessionRepository = (SessionRepository) component.sessionRepository.get();
                        instance = new SessionChecker(authRepository, customerDataParser, sessionTokenManager, sessionRepository);
                        return (SessionChecker) instance;
                    }
                    case 107: {
                        // AuthApi comes from the sessionAuthApi binding, not the authApi binding
                        // that case 47 reads.
                        AuthApi authApi = (AuthApi) component.sessionAuthApi.get();
                        AuthRepository authRepository = (AuthRepository) component.authRepository.get();
                        SessionHolder sessionStore = (SessionHolder) component.sessionStore.get();
                        OnboardingRepository onboardingRepository = (OnboardingRepository) component.onboardingRepository.get();
                        Analytics analytics = (Analytics) component.analytics.get();
                        // Gathers thirteen logout side effects: six as leading arguments and seven
                        // in the trailing array, each cast to LogoutSideEffect. activityTracker is
                        // in the array, so its ActivityTracker must implement LogoutSideEffect or
                        // this cast throws ClassCastException.
                        ProviderSet listeners = ProviderSet.of((LogoutSideEffect) component.timeoutListener.get(), (LogoutSideEffect) component.launchListener.get(), (LogoutSideEffect) component.profileListener.get(), (LogoutSideEffect) component.norrozoListener.get(),
                                (LogoutSideEffect) component.syncListener.get(), (LogoutSideEffect) component.pushListener.get(),
                                new LogoutSideEffect[]{(LogoutSideEffect) component.activityTracker.get(), (LogoutSideEffect) component.catalogListener.get(), (LogoutSideEffect) component.transactionListener.get(), (LogoutSideEffect) component.walletBalanceListener.get(),
                                (LogoutSideEffect) component.resetListener.get(), (LogoutSideEffect) component.walletStateListener.get(), (LogoutSideEffect) component.balanceListener.get()});
                        PushUnregisterTask pushUnregisterTask = (PushUnregisterTask) component.pushUnregisterTask.get();
                        // The login side-effect set (one element) is built new for each SessionRepository and is not a
                        // component binding.
                        java.util.Set stateStore = java.util.Collections.singleton(pushUnregisterTask);
                        CustomerDataParser customerDataParser = (CustomerDataParser) component.customerDataParser.get();
                        Json configBase = (Json) component.configBase.get();
                        AppCoroutineScope coroutineScope = (AppCoroutineScope) component.coroutineScope.get();
                        // Takes ten arguments in constructor order; listeners is the
                        // thirteen-element set built above.
                        instance = new SessionRepository(authApi, authRepository, sessionStore, onboardingRepository, analytics, listeners, stateStore, customerDataParser, configBase, coroutineScope);
                        return (SessionRepository) instance;
                    }
                    case 108: {
                        Retrofit registry = (Retrofit) component.serviceRegistry.get();
                        registry.getClass();
                        instance = registry.create(AuthApi.class);
                        instance.getClass();
                        return (AuthApi) instance;
                    }
                    case 109: {
                        ThrottledFetcher throttledFetcher = (ThrottledFetcher) component.throttledFetcher.get();
                        // Cases 109, 112, 113, 114, 115 and 121 each wrap one binding in a new
                        // SessionSideEffect. Which object a given wrapper holds depends only on
                        // the id.
                        instance = new SessionSideEffect(throttledFetcher);
                        return instance;
                    }
                    case 110: {
                        CustomerProfileApi customerProfileApi = (CustomerProfileApi) component.customerProfileApi.get();
                        Analytics analytics = (Analytics) component.analytics.get();
                        Json configBase = (Json) component.configBase.get();
                        RetryPolicy retryPolicy = new RetryPolicy((byte) 7);
                        IoDispatcher ioDispatcher = IoDispatcherProvider.ioDispatcher();
                        // The fetcher takes the profile API, analytics, Json, a new RetryPolicy
                        // and the static IO dispatcher, in that order.
                        instance = new ThrottledFetcher(customerProfileApi, analytics, configBase, retryPolicy, ioDispatcher);
                        return (ThrottledFetcher) instance;
                    }
                    case 111: {
                        Retrofit registry = (Retrofit) component.serviceRegistry.get();
                        registry.getClass();
                        instance = registry.create(CustomerProfileApi.class);
                        instance.getClass();
                        return (CustomerProfileApi) instance;
                    }
                    case 112: {
                        NorrozoSessionManager norrozoSessionManager = (NorrozoSessionManager) component.norrozoSessionManager.get();
                        instance = new SessionSideEffect(norrozoSessionManager);
                        return instance;
                    }
                    case 113: {
                        SyncRepository syncRepository = (SyncRepository) component.syncRepository.get();
                        instance = new SessionSideEffect(syncRepository);
                        return instance;
                    }
                    case 114: {
                        PushStatusChecker pushStatusChecker = (PushStatusChecker) component.pushStatusChecker.get();
                        instance = new SessionSideEffect(pushStatusChecker);
                        return instance;
                    }
                    case 115: {
                        CatalogLoader catalogLoader = (CatalogLoader) component.catalogLoader.get();
                        instance = new SessionSideEffect(catalogLoader);
                        return instance;
                    }
                    case 116: {
                        CatalogSource catalogSource = (CatalogSource) component.catalogSource.get();
                        CustomerProfileApi customerProfileApi = (CustomerProfileApi) component.customerProfileApi.get();
                        Json configBase = (Json) component.configBase.get();
                        IoDispatcher ioDispatcher = IoDispatcherProvider.ioDispatcher();
                        // The catalog loader needs both the CatalogSource API and the
                        // CustomerProfileApi binding, which case 110's fetcher also uses.
                        instance = new CatalogLoader(catalogSource, customerProfileApi, configBase, ioDispatcher);
                        return instance;
                    }
                    case 117: {
                        Retrofit registry = (Retrofit) component.serviceRegistry.get();
                        registry.getClass();
                        instance = registry.create(CatalogSource.class);
                        instance.getClass();
                        return (CatalogSource) instance;
                    }
                    case 118: {
                        RewardsRepository rewardsRepository = (RewardsRepository) component.rewardsRepository.get();
                        ChallengesViewModel challengesViewModel = (ChallengesViewModel) component.challengesViewModel.get();
                        // Joins the rewards repository and challenges view model bindings.
                        instance = new TransactionRepository(rewardsRepository, challengesViewModel);
                        return instance;
                    }
                    case 119: {
                        BalanceSource balanceSource = (BalanceSource) component.balanceSource.get();
                        MessageState messageState = (MessageState) component.messageState.get();
                        DataSource2 reloadStateStore = (DataSource2) component.reloadStateStore.get();
                        // The reset task takes the balance source, the message state and the
                        // DataSource2 that arrives through the binding named reloadStateStore.
                        instance = new ResetAndReloadTask(balanceSource, messageState, reloadStateStore);
                        return instance;
                    }
                    case 120: {
                        Object companion = DataSource2.Companion;
                        DataStore appContext = (DataStore) component.appContext.get();
                        IoDispatcher ioDispatcher = IoDispatcherProvider.ioDispatcher();
                        // Reads the appContext DataStore binding, the same one cases 31 and 129
                        // read.
                        instance = new DataSource2(appContext, ioDispatcher);
                        return instance;
                    }
                    case 121: {
                        WalletState walletState = (WalletState) component.walletState.get();
                        instance = new SessionSideEffect(walletState);
                        return instance;
                    }
                    case 122: {
                        PushStatusChecker pushStatusChecker = (PushStatusChecker) component.pushStatusChecker.get();
                        // Built over the pushStatusChecker binding, which cases 29 and 114 also
                        // read.
                        instance = new PushUnregisterTask(pushStatusChecker);
                        return instance;
                    }
                    case 123: {
                        Object companion = PaymentMethodStore.Companion;
                        // PaymentMethodStore and case 126's ConsentKeys both read the
                        // settingsContext binding. Case 124 produces a DataStore from
                        // settingsStore with keys index 5.
                        DataStore settingsContext = (DataStore) component.settingsContext.get();
                        RetryPolicy retryPolicy = new RetryPolicy((byte) 7);
                        IoDispatcher ioDispatcher = IoDispatcherProvider.ioDispatcher();
                        instance = new PaymentMethodStore(settingsContext, retryPolicy, ioDispatcher);
                        return instance;
                    }
                    case 124: {
                        Context context = component.contextHolder.context;
                        instance = DataStoreDelegates.settingsStore.getValue(context, DataStoreDelegates.keys[5]);
                        return (DataStore) instance;
                    }
                    case 125: {
                        Context context = component.contextHolder.context;
                        // The config store needs only the Context.
                        instance = new AppConfigStore(context);
                        return (AppConfigStore) instance;
                    }
                    case 126: {
                        Object companion = ConsentKeys.Companion;
                        DataStore settingsContext = (DataStore) component.settingsContext.get();
                        IoDispatcher ioDispatcher = IoDispatcherProvider.ioDispatcher();
                        instance = new ConsentKeys(settingsContext, ioDispatcher);
                        return (ConsentKeys) instance;
                    }
                    case 127: {
                        AnalyticsTracker tracker = (AnalyticsTracker) component.analyticsTracker.get();
                        ActivityTracker activityTracker = (ActivityTracker) component.activityTracker.get();
                        // Joins the analyticsTracker and activityTracker bindings.
                        instance = new SessionLifecycleTracker(tracker, activityTracker);
                        return instance;
                    }
                    case 128: {
                        AnalyticsTracker tracker = (AnalyticsTracker) component.analyticsTracker.get();
                        PermissionTracker permissionTracker = (PermissionTracker) component.permissionTracker.get();
                        ActivityTracker activityTracker = (ActivityTracker) component.activityTracker.get();
                        OnboardingRepository flagStore = (OnboardingRepository) component.onboardingRepository.get();
                        // The fourth argument is the onboardingRepository binding, held in a local
                        // named flagStore.
                        instance = new OnboardingTracker(tracker, permissionTracker, activityTracker, flagStore);
                        return instance;
                    }
                    case 129: {
                        Object companion = FlagStore.Companion;
                        DataStore appContext = (DataStore) component.appContext.get();
                        IoDispatcher ioDispatcher = IoDispatcherProvider.ioDispatcher();
                        // Reads the appContext DataStore binding, like cases 31 and 120.
                        instance = new FlagStore(appContext, ioDispatcher);
                        return (FlagStore) instance;
                    }
                    case 130: {
                        TacAcceptService tacAcceptService = (TacAcceptService) component.tacAcceptService.get();
                        SessionChecker sessionChecker = (SessionChecker) component.sessionChecker.get();
                        Json configBase = (Json) component.configBase.get();
                        // The poller combines the terms service API, the session checker binding
                        // and Json.
                        instance = new ConfigPoller(tacAcceptService, sessionChecker, configBase);
                        return instance;
                    }
                    case 131: {
                        Retrofit registry = (Retrofit) component.serviceRegistry.get();
                        registry.getClass();
                        instance = registry.create(TacAcceptService.class);
                        instance.getClass();
                        return (TacAcceptService) instance;
                    }
                    case 132: {
                        ContactNameQuery contactNameQuery = (ContactNameQuery) component.contactNameQuery.get();
                        IoDispatcher ioDispatcher2 = IoDispatcherProvider.ioDispatcher();
                        // The cache wraps the contact name query binding and runs on the static IO
                        // dispatcher.
                        instance = new ContactNameCache(contactNameQuery, ioDispatcher2);
                        return (ContactNameCache) instance;
                    }
                    case 133: {
                        Object companion = ContactNameQuery.PROJECTION;
                        ContentResolver resolver = (ContentResolver) component.contentResolver.get();
                        // The query is given the contentResolver binding, and case 134 supplies a
                        // resolver from the Context.
                        instance = new ContactNameQuery(resolver);
                        return (ContactNameQuery) instance;
                    }
                    case 134: {
                        // The resolver comes from the Context on each call. getClass() makes a
                        // null resolver throw NullPointerException here, and the resolver itself
                        // is returned as is.
                        ContentResolver contentResolver = component.contextHolder.context.getContentResolver();
                        contentResolver.getClass();
                        return contentResolver;
                    }
                    default:
                        // Every id from 100 to 134 has a case, so only 135 through 199 land here.
                        throw new AssertionError(caseId);
                }
            }
            default:
                // Reached when the block number is neither 0 nor 1: ids of 200 or more, and ids of
                // -100 or less, since -100 / 100 is -1.
                throw new AssertionError(caseId);
        }
    }
}
