package unnamed

import android.app.Application
import com.appsflyer.AppsFlyerLib
import java.math.BigDecimal
import java.util.Currency
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Start-up analytics: events for the attribution SDK are held while it has not started, at most
 * 50 with the oldest dropped; once started they go straight to the SDK with revenue rounded to the
 * currency's digits; Firebase gets its names and parameter limits kept. (Plain Application until
 * GameServicesApplication compiles.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsBufferTest {
    @Test
    fun buffersFiftyUntilStartedThenSends() {
        val sdk = AppsFlyerLib.getInstance()
        val wrapper = SdkWrapper(RuntimeEnvironment.getApplication(), DeviceIdentity(), sdk)
        val tracker = AnalyticsTracker2(wrapper)
        val sentBefore = sdk.loggedEvents.size

        repeat(51) { tracker.sendEvent(ReportedEvent(name = "event_$it", values = emptyMap())) }
        assertEquals(50, wrapper.pendingEvents.size)
        assertEquals("event_1", (wrapper.pendingEvents[0] as Pair<*, *>).first)
        assertEquals(sentBefore, sdk.loggedEvents.size)

        synchronized(wrapper.lock) { wrapper.started = true }
        tracker.sendEvent(ReportedEvent(name = "deposit", values = mapOf("method" to "card"), revenue = Revenue(BigDecimal("10.125"), Currency.getInstance("EUR"))))
        val sent = sdk.loggedEvents.last()
        assertEquals("deposit", sent.name)
        assertEquals(mapOf("method" to "card", "value" to "10.12", "currency" to "EUR"), sent.values)
    }

    /** Firebase: a reserved name gets the e_ prefix, and revenue plus values stay within 25 parameters. */
    @Test
    fun firebaseRenamesReservedEventsAndCapsParameters() {
        val holder = FirebaseHolder(RuntimeEnvironment.getApplication())
        val values = (1..30).associate { "key_$it" to "v$it" }
        AnalyticsTracker2(holder).sendEvent(ReportedEvent(name = "first_open", values = values, revenue = Revenue(BigDecimal("5"), Currency.getInstance("USD"))))
        val logged = holder.analytics.value!!.loggedEvents.last()
        assertEquals("e_first_open", logged.name)
        assertEquals(25, logged.params.size())
        assertEquals(5.0, logged.params.getDouble("value"), 0.0)
        assertEquals("v23", logged.params.getString("key_23"))
        assertEquals(null, logged.params.getString("key_24"))
    }
}
