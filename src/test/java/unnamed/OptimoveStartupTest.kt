package unnamed

import android.app.Application
import android.content.Intent
import com.optimove.android.optimobile.Optimobile
import com.optimove.android.optimobile.OptimoveInApp
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Start-up: the marketing SDK is configured from the two given credential strings, then the user
 * id set on the reporter reaches the SDK's identity and the install, an in-app button's deep link
 * opens in the app, and "0" clears the user again.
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

        // The in-app deep-link handler hands a button's link to the app as a VIEW intent.
        OptimoveInApp.getInstance().setDeepLinkHandler(reporter.deepLinkHandler)
        OptimoveInApp.getInstance().handleButtonPress(app, OptimoveInApp.InAppButtonPress(JSONObject().put("deeplink", "jackpot://promotions"), 3))
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("jackpot://promotions", opened.dataString)

        reporter.setUserId("0")
        assertNull(identity.userId)
        assertEquals(identity.defaultId, identity.activeId)
        assertNull(Optimobile.getCurrentUserIdentifier(app))
    }
}
