package unnamed;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

import java.util.ArrayList;

/**
 * Wraps the attribution SDK's process-wide client. Events logged before the SDK has started are
 * held in pendingEvents (at most 50, see AnalyticsTracker2); lock guards started, initialized and
 * the buffer.
 */
public class SdkWrapper implements AppsFlyerSdkGateway {
    /** The SDK's dev key; blank means attribution is not configured for this build. */
    public static final String DEV_KEY = "YOUR_APP_KEY";

    public final Context context;
    public final DeviceIdentity deviceIdentity;
    public final AppsFlyerLib sdk;
    public final Object lock = new Object();
    public final ArrayList pendingEvents = new ArrayList();
    public boolean started;
    public boolean initialized;

    public SdkWrapper(Context context, DeviceIdentity deviceIdentity, AppsFlyerLib sdk) {
        this.context = context;
        this.deviceIdentity = deviceIdentity;
        this.sdk = sdk;
    }

    public AppsFlyerLib getApi() {
        return sdk;
    }

    public AppsFlyerLib getAppsFlyer() {
        return sdk;
    }

    public boolean isConfigured() {
        return !DEV_KEY.trim().isEmpty();
    }

    public boolean isEnabled() {
        return isConfigured();
    }

    @Override
    public boolean isReady() {
        synchronized (lock) {
            return started;
        }
    }
}
