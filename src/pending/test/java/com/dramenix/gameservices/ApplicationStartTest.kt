package com.dramenix.gameservices

import androidx.appcompat.app.AppCompatDelegate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runner.notification.RunNotifier
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendStandIn
import timber.log.Timber
import unnamed.InitStatus
import unnamed.LogTreeAdapter
import unnamed.ThreatMetrixInitializer

/**
 * The real GameServicesApplication, as Robolectric builds it from the manifest: Hilt's hand-written
 * injection fills its @Inject fields and onCreate runs its steps. Skipped while
 * GameServicesApplication is still on not-yet-compiled.txt (it is looked up by name).
 */
@RunWith(ApplicationStartTest.Runner::class)
class ApplicationStartTest {
    class Runner(klass: Class<*>) : RobolectricTestRunner(klass) {
        override fun runChild(method: FrameworkMethod, notifier: RunNotifier) {
            // Class.forName only checks that the class loads. runCatching turns a failed lookup
            // into an ignored test instead of an error.
            if (runCatching { Class.forName(APPLICATION) }.isSuccess) super.runChild(method, notifier)
            else notifier.fireTestIgnored(describeChild(method))
        }
    }

    private val backend = BackendStandIn()

    @Before
    fun startBackend() {
        System.setProperty(BackendStandIn.BASE_URL_PROPERTY, backend.start(0))
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun applicationIsInjectedAndRunsItsStartSteps() {
        val app = RuntimeEnvironment.getApplication()
        // Draining the main looper lets work that start-up posted to the main thread finish before
        // the assertions run.
        ShadowLooper.idleMainLooper()
        assertEquals(APPLICATION, app.javaClass.name)
        val fields = listOf(
            "loggingInitializer", "analyticsStartupInitializer", "optimoveSessionTracker",
            "regionInitializer", "pushStartupInitializer", "threatMetrixInitializer",
        ).associateWith { name -> app.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(app) }
        fields.forEach { (name, value) -> assertNotNull(name, value) }
        assertTrue(Timber.forest().any { it is LogTreeAdapter })
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        val threatMetrix = fields.getValue("threatMetrixInitializer") as ThreatMetrixInitializer
        assertTrue(threatMetrix.initStarted.get())
        // Any status other than NOT_STARTED passes, so the test does not depend on when
        // initialization finishes.
        assertNotEquals(InitStatus.NOT_STARTED, threatMetrix.status.get())
    }

    private companion object {
        const val APPLICATION = "com.dramenix.gameservices.GameServicesApplication"
    }
}
