/*
 * Sets a 100/400/1000 deposit limit for a new customer through LimitsApi. It then builds
 * ResponsibleGamingViewModel2 over SyncCoordinator, with a PreferencesStore whose userId is set.
 * Once loading ends, the cooling limits must show the daily and monthly amounts as
 * TimeUtils.formatAmount renders them. Launching a Deposit change must then emit an EditLimit with
 * weekly 400 and expired false.
 */
package unnamed

import android.app.Application
import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendStandIn

/**
 * The deposit-limits screen's view model (ResponsibleGamingViewModel2 over SyncCoordinator and
 * LimitsApi) shows the limit set at the backend stand-in, and an edit of a limit set moments ago
 * opens with increases not yet allowed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class DepositLimitsViewModelTest {
    private val backend = BackendStandIn()

    @Before
    fun setUp() {
        System.setProperty(BackendStandIn.BASE_URL_PROPERTY, backend.start())
    }

    @After
    fun tearDown() {
        backend.stop()
        System.clearProperty(BackendStandIn.BASE_URL_PROPERTY)
    }

    @Test
    fun theSetLimitIsShownAndCanOnlyBeLoweredForAWeek() {
        val customer = ProfileTestCustomer(backend, "+15550004455")
        val limitsApi = customer.api(LimitsApi::class.java)
        // The limit is stored before the view model exists, so its first load already sees it.
        runBlocking { limitsApi.addDepositLimit(LimitDto(daily = 100.0, weekly = 400.0, monthly = 1000.0)) }
        val session = PreferencesStore().apply { userId.value = "100001" }

        val viewModel = ResponsibleGamingViewModel2(SyncCoordinator(limitsApi, customer.json, Dispatchers.IO), session)
        val deadline = System.currentTimeMillis() + 5_000
        // Spins the main looper for up to 5 seconds while loading is true.
        while (viewModel.uiState.value.loading && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // In this state, cooling carries the deposit limits.
        val deposit = viewModel.uiState.value.cooling
        // Expected text goes through the same formatter, so the test fixes no display format of
        // its own.
        assertEquals(TimeUtils.formatAmount(100.0), deposit.daily)
        assertEquals(TimeUtils.formatAmount(1000.0), deposit.monthly)

        viewModel.launchLimitChange(SignupParams.Deposit)
        // Runs the work that launchLimitChange posted to the main looper before the event is
        // collected.
        shadowOf(Looper.getMainLooper()).idle()
        // first() suspends until one event arrives. withTimeout turns a silent flow into a failure
        // after 5 seconds, and the cast rejects any other event type.
        val edit = runBlocking { withTimeout(5_000) { viewModel.limitEvents.first() } } as LimitUiEvent.EditLimit
        // A delta of 0.0 demands the stored 400 exactly.
        assertEquals(400.0, edit.cycle.weekly!!, 0.0)
        assertFalse(edit.expired)
    }
}
