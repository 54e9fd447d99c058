/*
 * Keeps one process-wide instance created by initialize(), which must run before instance is read;
 * identifyUser then sends the user id to each feature the stored config turns on.
 */
package unnamed;

import android.app.Application;

import com.optimove.android.optimobile.Optimobile;

/**
 * The marketing SDK's single instance: created once by initialize() with the built configuration,
 * it holds the identity and the event channel.
 */
public final class OptimoveConfigurator {
    public static volatile OptimoveConfigurator instance;
    public static OptimoveConfig config;

    public final Application application;
    public final IdentityStore identity;
    public final OptimoveEventChannel eventChannel;

    private OptimoveConfigurator(Application application) {
        this.application = application;
        this.identity = new IdentityStore(application);
        this.eventChannel = new OptimoveEventChannel();
    }

    public static synchronized void initialize(Application application, OptimoveConfig optimoveConfig) {
        // Later calls only log a warning and keep the first configuration and application.
        if (instance != null) {
            AppLog.logger.tag("Optimove").warn("Optimove.initialize() was already called");
            return;
        }
        // config is set before instance is published, so a reader that sees instance also finds
        // config set.
        config = optimoveConfig;
        instance = new OptimoveConfigurator(application);
    }

    public void identifyUser(String userId) {
        // Each feature is checked on its own; both may apply.
        if (config.isOptimoveEnabled()) {
            identity.setUserId(userId);
            identity.setActiveId(userId);
        }
        if (config.featureSet.features.contains(SdkFeature.OPTIMOBILE)) {
            Optimobile.associateUserWithInstall(application, userId);
        }
    }
}
