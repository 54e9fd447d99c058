/*
 * Runs once at process start to set up app-wide services: it routes logging, sets a shared
 * listener mode, starts the ThreatMetrix and Optimove SDKs, and then launches background work for
 * session expiry, push-token renewal and region data. Hilt fills the injected initializers inside
 * super.onCreate(), so every later step depends on that call running first. The logging, listener,
 * ThreatMetrix and Optimove steps run in turn on the calling thread. The last three steps are
 * coroutines on each initializer's own scope, so onCreate returns without waiting for them.
 */
package com.dramenix.gameservices

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import com.tortazo.threatmetrix.TMXConfig
import com.tortazo.threatmetrix.TMXProfiling
import com.tortazo.threatmetrix.tmxprofilingconnections.TMXProfilingConnections
import com.optimove.android.optimobile.OptimoveInApp
import dagger.hilt.android.HiltAndroidApp
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.launch
import unnamed.AnalyticsStartupInitializer
import unnamed.AppLog
import unnamed.ConfigMode
import unnamed.InitStatus
import unnamed.ListenerRecord
import unnamed.ListenerRegistry
import unnamed.LogTreeAdapter
import unnamed.LoggingInitializer
import unnamed.OptimoveConfigBuilder
import unnamed.OptimoveConfigurator
import unnamed.OptimoveReporter
import unnamed.OptimoveSessionObserver
import unnamed.PushStartupInitializer
import unnamed.RegionInitializer
import unnamed.ThreatMetrixInitializer
import unnamed.WeakReferenceIterator

/**
 * Hilt generates the Hilt_GameServicesApplication base class, and that class's onCreate performs
 * the field injection below.
 */
@HiltAndroidApp
class GameServicesApplication : Hilt_GameServicesApplication() {

    /**
     * Reading any of these lateinit fields before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var loggingInitializer: LoggingInitializer

    @Inject
    lateinit var analyticsStartupInitializer: AnalyticsStartupInitializer

    @Inject
    lateinit var optimoveSessionTracker: OptimoveSessionObserver

    @Inject
    lateinit var regionInitializer: RegionInitializer

    @Inject
    lateinit var pushStartupInitializer: PushStartupInitializer

    @Inject
    lateinit var threatMetrixInitializer: ThreatMetrixInitializer

    public override fun onCreate() {
        // This must come first, because the injected fields are empty until the generated base
        // class's onCreate has run.
        super.onCreate()

        val logger = loggingInitializer.logger
        // The tree is planted before the other steps so that their AppLog messages reach the
        // injected logger.
        AppLog.plant(LogTreeAdapter(logger))

        // Switch the shared mode and re-apply it to every registered listener that is still alive.
        if (ListenerRegistry.mode != 2) {
            // Once mode is 2, any later pass skips the walk below.
            ListenerRegistry.mode = 2
            synchronized(ListenerRegistry.lock) {
                // The iterator walks weak references, so a listener that has already been
                // collected returns null from get() and is skipped.
                val iterator = WeakReferenceIterator(ListenerRegistry.listeners)
                while (iterator.hasNext()) {
                    val listener = iterator.next().get()
                    if (listener != null) {
                        (listener as ListenerRecord).update(true, true)
                    }
                }
            }
        }

        // ThreatMetrix is initialised at most once; the outcome is kept in the initializer's status.
        val threatMetrix = threatMetrixInitializer
        val status = threatMetrix.status
        // Only the caller that flips the flag from false to true runs this block. The flag stays
        // true after a failure, so a FAILED status is never retried.
        if (threatMetrix.initStarted.compareAndSet(false, true)) {
            try {
                // The profiling connections use fixed certificate and public-key hashes, a
                // 30-second timeout and 3 retries.
                val connections = TMXProfilingConnections()
                    .setCertificateHashes("7909769A466847E03F751B5D80762D1136864F18559D65EC2CF032764FDAEAA9")
                    .setSubjectPublicKeyInfoHashes("bd62ac88dfa3e8ee73430ebed828863834a4eb2330365157528f32764f28fe0d")
                    .setConnectionTimeout(30, TimeUnit.SECONDS)
                    .setRetryTimes(3)
                val config = TMXConfig()
                    .setOrgId("TMX_ORG_ID")
                    .setFPServer("fp.profiling.example")
                    .setContext(threatMetrix.context)
                    .setRegisterForLocationServices(false)
                    .setProfilingConnections(connections)
                    .setProfileTimeout(30, TimeUnit.SECONDS)
                TMXProfiling.getInstance().init(config)
                // SUCCEEDED is set only after init returns normally. An exception from any builder
                // call or from init goes to the catch block and sets FAILED.
                status.set(InitStatus.SUCCEEDED)
                AppLog.tag("LocationSmart").d("ThreatMetrix init succeeded")
            } catch (e: Exception) {
                AppLog.tag("LocationSmart").e(e, "ThreatMetrix init failed")
                status.set(InitStatus.FAILED)
            }
        }

        // Optimove may only be initialised once and on the main thread; a failed attempt is not retried.
        val analytics = analyticsStartupInitializer
        val reporter = analytics.reporter
        // When this is false, the whole Optimove block is skipped, but the session-expiry launch
        // below still runs.
        if (OptimoveReporter.isConfigured()) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppLog.tag("Reporter").w("optimove init skipped: not main thread")
            } else {
                // Both flags are read under the lock. If an earlier attempt succeeded (enabled) or
                // failed (initFailed), this attempt is skipped.
                val canInit = synchronized(reporter.lock) { !reporter.enabled && !reporter.initFailed }
                if (canInit) {
                    // The try expression yields true only if every step up to setDeepLinkHandler
                    // completes without throwing.
                    val initSucceeded = try {
                        val builder = OptimoveConfigBuilder(
                            "WzEsImM4ODMwZDkzODhiNTRmYmRhOGQ3NDc0NmJkNDBjMjYxIiwibW9iaWxlLWNvbmZpZ3VyYXRpb24uMS4wLjAiXQ==".trim(),
                            "WzEsInVzLWVhc3QtMSIsImQ2ZGJkNGM0LTlkM2ItNGExOS1iZGFhLWVmODhkNTNmMGVmMiIsIjJKUi82TU96bS9ETVRlanRVdVZ0OWRtK0oydHE5em96VEEyMCJd".trim()
                        )
                        builder.modeFlag = 1
                        builder.configMode = ConfigMode.AUTOMATIC
                        val config = builder.build()
                        OptimoveConfigurator.initialize(reporter.application, config)
                        OptimoveInApp.getInstance().setDeepLinkHandler(reporter.deepLinkHandler)
                        true
                    } catch (e: Exception) {
                        AppLog.tag("Reporter").error("optimove init failed; events dropped for this process", e)
                        synchronized(reporter.lock) {
                            // Setting initFailed under the lock keeps canInit false for later
                            // attempts, and the queued events are discarded.
                            reporter.initFailed = true
                            reporter.pendingEvents.clear()
                        }
                        false
                    }
                    if (initSucceeded) {
                        // Apply the user id that was set before the SDK was ready.
                        val pendingUserId = synchronized(reporter.lock) {
                            // Setting enabled and reading userId in one locked section means both
                            // work from the same reporter state. setUserId is then called outside
                            // the lock.
                            reporter.enabled = true
                            reporter.userId
                        }
                        if (pendingUserId != null) {
                            reporter.setUserId(pendingUserId)
                        }
                    }
                }
            }
        }
        // These launches return at once, and this code does not fix the order in which they
        // finish.
        analytics.scope.launch {
            analytics.observeSessionExpiryIfConfigured()
        }

        val push = pushStartupInitializer
        push.scope.launch {
            push.renewPushTokenUseCase.invoke()
        }

        // The observer is attached to the whole process's lifecycle rather than to any one
        // activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(optimoveSessionTracker)

        val region = regionInitializer
        // The fetch runs on the injected dispatcher instead of the scope's default context.
        region.scope.launch(region.dispatcher) {
            region.fetch()
        }
    }
}
