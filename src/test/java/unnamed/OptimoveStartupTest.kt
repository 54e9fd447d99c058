package unnamed

import android.app.Application
import com.optimove.android.optimobile.Optimobile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Start-up: the marketing SDK is configured from the two given credential strings, then the user
 * id set on the reporter reaches the SDK's identity and the install; "0" clears them again.
 * (Plain Application until GameServicesApplication compiles.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OptimoveStartupTest {
    @Test
    fun userIdAppliedAfterInitReachesIdentityAndInstall() {
        val app = RuntimeEnvironment.getApplication()
        val builder = OptimoveConfigBuilder(
            "WzEsImM4ODMwZDkzODhiNTRmYmRhOGQ3NDc0NmJkNDBjMjYxIiwibW9iaWxlLWNvbmZpZ3VyYXRpb24uMS4wLjAiXQ==".trim(),
            "WzEsInVzLWVhc3QtMSIsImQ2ZGJkNGM0LTlkM2ItNGExOS1iZGFhLWVmODhkNTNmMGVmMiIsIjJKUi82TU96bS9ETVRlanRVdVZ0OWRtK0oydHE5em96VEEyMCJd".trim()
        )
        builder.modeFlag = 1
        builder.configMode = ConfigMode.AUTOMATIC
        OptimoveConfigurator.instance = null
        OptimoveConfigurator.initialize(app, builder.build())
        val reporter = OptimoveReporter(app, ReporterSettings())
        reporter.enabled = true

        reporter.setUserId("42")
        val identity = OptimoveConfigurator.instance!!.identity
        assertEquals("42", identity.activeId)
        assertEquals("42", Optimobile.getCurrentUserIdentifier(app))

        reporter.setUserId("0")
        assertNull(identity.userId)
        assertEquals(identity.defaultId, identity.activeId)
        assertNull(Optimobile.getCurrentUserIdentifier(app))
    }
}
