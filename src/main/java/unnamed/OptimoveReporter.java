/*
 * Forwards analytics events and the user identity to the Optimove SDK. track buffers events until
 * reporting is both enabled and started, keeping at most 50, and drops them while paused;
 * otherwise it calls report, which attaches the current user id and enqueues the event on the
 * SDK's event channel. track and setUserId read the flags and userId under lock and call the SDK
 * only after releasing it. identify and report catch and log SDK exceptions instead of throwing
 * them.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.optimove.android.optimobile.Optimobile;
import com.optimove.android.optimobile.OptimoveInApp;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class OptimoveReporter {

    public final Application application;

    public final ReporterSettings config;

    public final Object lock;

    /**
     * Holds Kotlin (event, params) pairs, oldest first, capped at 50 by track.
     */
    public final ArrayList pendingEvents;

    public boolean enabled;

    public boolean paused, started;
    public String userId;

    /** Set when the SDK's initialisation failed; no further attempt is made in this process. */
    public boolean initFailed;

    /** In-app message buttons with a deep link open it in the app, as a VIEW intent for this package. */
    public final OptimoveInApp.InAppDeepLinkHandlerInterface deepLinkHandler = OptimoveReporter::openDeepLink;

    public OptimoveReporter(Application application, ReporterSettings config) {
        this.application = application;
        this.config = config;

        this.lock = new Object();
        this.pendingEvents = new ArrayList();
    }

    /** The context the SDK calls take. */
    public final Context getContext() {
        return application;
    }

    public final void setUserId(String id) {
        boolean enabled; 
        String value;
        // Null, blank and "0" ids all count as no user, which makes identify clear the association
        // instead of identifying anyone.
        if (id == null || StringsKt.isBlank(id) || id.equals("0")) {
            value = null;
        } else {
            value = id;
        }
        synchronized (this.lock) {
            this.userId = value;
            // The enabled flag is copied while the lock is held, so the SDK call below runs
            // without holding the lock.
            enabled = this.enabled;
        }
        if (enabled) {
            identify(value);
        }
    }

    public static boolean isConfigured() {
        // Returns true only when both embedded constant strings are non-empty after trimming.
        return StringsKt.trim((CharSequence) "WzEsImM4ODMwZDkzODhiNTRmYmRhOGQ3NDc0NmJkNDBjMjYxIiwibW9iaWxlLWNvbmZpZ3VyYXRpb24uMS4wLjAiXQ==").toString().length() > 0
                && StringsKt.trim((CharSequence) "WzEsInVzLWVhc3QtMSIsImQ2ZGJkNGM0LTlkM2ItNGExOS1iZGFhLWVmODhkNTNmMGVmMiIsIjJKUi82TU96bS9ETVRlanRVdVZ0OWRtK0oydHE5em96VEEyMCJd").toString().length() > 0;
    }

    public static void identify(String value) {
        try {
            OptimoveConfigurator optimove = OptimoveConfigurator.instance;
            if (optimove == null) {
                // The exception is caught below and only logged, so callers never see a missing
                // instance.
                throw new IllegalStateException("Optimove.initialize() must be called");
            }
            // A null value clears the user association when the OPTIMOBILE feature is on, and when
            // Optimove is enabled it also removes the stored user id and makes the default id
            // active. Any other value goes to identifyUser.
            if (value == null) {
                IdentityStore identity = optimove.identity;
                if (OptimoveConfigurator.config.featureSet.features.contains(SdkFeature.OPTIMOBILE)) {
                    Optimobile.clearUserAssociation(optimove.application);
                }
                if (OptimoveConfigurator.config.isOptimoveEnabled()) {
                    identity.setUserId(null);
                    identity.setActiveId(identity.defaultId);
                }
            } else {
                optimove.identifyUser(value);
            }
        } catch (Exception ex) {
            Logger log = AppLog.logger;
            log.tag("Reporter");
            log.error("optimove identity failed", ex);
        }
    }

    static void openDeepLink(Context context, OptimoveInApp.InAppButtonPress buttonPress) {
        JSONObject data = buttonPress.getDeepLinkData();
        // org.json's optString returns "" for an absent key, so missing data and a missing or
        // blank link both fall through to the early return.
        String link = data == null ? "" : data.optString("deeplink");
        if (StringsKt.isBlank(link)) {
            return;
        }
        // setPackage keeps the VIEW intent inside this app. FLAG_ACTIVITY_NEW_TASK is needed when
        // the context is not an Activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setPackage(context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public final void track(String event, Map param) {
        boolean sendNow;
        // When isConfigured is false, track drops the event without queueing it.
        if (isConfigured()) {
            synchronized (lock) {
                // Events tracked while paused are discarded rather than buffered.
                if (paused) {
                    sendNow = false;
                } else if (enabled && started) {
                    sendNow = true;
                } else {
                    // When the buffer already holds 50 events, the oldest is removed before
                    // appending, so the 51st event evicts the first.
                    if (pendingEvents.size() >= 50) {
                        pendingEvents.remove(0);
                    }
                    pendingEvents.add(TuplesKt.to(event, param));
                    sendNow = false;
                }
            }
            if (sendNow) {
                report(event, param);
            }
        }
    }

    public final void report(String event, Map param) {
        // A disabled reporter discards the event here, even when called directly.
        if (!enabled) return;
        try {
            OptimoveConfigurator optimove = OptimoveConfigurator.instance;
            if (optimove == null) {
                throw new IllegalStateException("Optimove.initialize() must be called");
            }
            String id;
            synchronized (lock) {
                id = this.userId;
            }
            // The user id is added only if the caller has not set "customer_user_id". Kotlin's
            // plus builds a new map, so the caller's map is left unchanged.
            if (id != null && !param.containsKey("customer_user_id")) {
                param = MapsKt.plus(param, TuplesKt.to("customer_user_id", id));
            }
            HashMap map = new HashMap(param);
            OptimoveEvent e = new OptimoveEvent();
            e.name = event;
            e.params = map;
            OptimoveEventChannel notification = optimove.eventChannel;
            notification.prepare();
            ((OptimoveEventQueue) notification.queue).enqueue(Collections.singletonList(e));
        } catch (Exception ex) {
            Logger log = AppLog.logger;
            log.tag("Reporter");
            log.error("optimove report failed " + event, ex);
        }
    }
}
