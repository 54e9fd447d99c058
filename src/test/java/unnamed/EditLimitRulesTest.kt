/*
 * Sets a 100/400/1000 deposit limit through LimitsApi and reads all limits back. It opens
 * WithdrawalLimitsViewModel with a SavedStateHandle built from those values, switching
 * limit_increases_allowed per test. Each updateLimits call rewrites the edited amounts, and the
 * tests read the validation flags from state.flow. With increases off, daily 150 sets dailyBlocked
 * while 80 passes. With increases on, daily 0 or one above the default cap sets dailyMinimum, and
 * weekly 150 under daily 200 sets weeklyMinimum.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendStandIn

/**
 * The deposit limit as LimitsApi sets and reads it at the backend stand-in, edited in the app's
 * WithdrawalLimitsViewModel with the values the edit sheet is opened with: while increases are
 * not allowed a limit can only be lowered, and an empty or too high daily amount is refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class EditLimitRulesTest {
    private val backend = BackendStandIn()
    private lateinit var limitsApi: LimitsApi
    /**
     * Read once in setUp; every edit sheet's arguments come from this snapshot.
     */
    private lateinit var limits: AllLimitsDto

    @Before
    fun setUp() = runBlocking {
        System.setProperty(BackendStandIn.BASE_URL_PROPERTY, backend.start())
        val customer = ProfileTestCustomer(backend, "+15550004411")
        limitsApi = customer.api(LimitsApi::class.java)
        limitsApi.addDepositLimit(LimitDto(daily = 100.0, weekly = 400.0, monthly = 1000.0))
        limits = limitsApi.getAllLimits()
    }

    @After
    fun tearDown() {
        backend.stop()
        System.clearProperty(BackendStandIn.BASE_URL_PROPERTY)
    }

    /**
     * Amounts go in as strings from toString(), while the increases flag stays a Boolean.
     */
    private fun editSheet(increasesAllowed: Boolean) = WithdrawalLimitsViewModel(
        RemoteConfig(
            SavedStateHandle(
                mapOf(
                    "limit_kind" to "DEPOSIT",
                    "limit_daily" to limits.depositDayLimitValue.toString(),
                    "limit_weekly" to limits.depositWeekLimitValue.toString(),
                    "limit_monthly" to limits.depositMonthLimitValue.toString(),
                    "limit_default_cap" to limits.defaultDepositLimitValue.toString(),
                    "limit_increases_allowed" to increasesAllowed,
                ),
            ),
        ),
        SyncCoordinator(limitsApi, kotlinx.serialization.json.Json, Dispatchers.IO),
        PreferencesStore(),
    )

    @Test
    fun aSetLimitCanOnlyBeLowered() {
        assertEquals(100.0, limits.depositDayLimitValue)
        val sheet = editSheet(increasesAllowed = false)
        // An unchanged sheet is expected to be invalid.
        assertFalse(sheet.state.flow.value.validation.isValid)

        // 150 is above the stored daily 100.
        sheet.updateLimits { it.copy(daily = 150.0) }
        assertTrue(sheet.state.flow.value.validation.dailyBlocked)
        assertFalse(sheet.state.flow.value.validation.isValid)

        // 80 lowers the stored 100, which is allowed.
        sheet.updateLimits { it.copy(daily = 80.0) }
        assertTrue(sheet.state.flow.value.validation.isValid)
    }

    @Test
    fun anEmptyOrTooHighDailyAmountIsRefused() {
        val sheet = editSheet(increasesAllowed = true)
        // 0.0 stands for an empty daily amount.
        sheet.updateLimits { it.copy(daily = 0.0) }
        assertTrue(sheet.state.flow.value.validation.dailyMinimum)
        assertFalse(sheet.state.flow.value.validation.isValid)

        // `!!` throws if the backend returned no default cap; the same dailyMinimum flag marks an
        // amount above the cap.
        sheet.updateLimits { it.copy(daily = limits.defaultDepositLimitValue!! + 1) }
        assertTrue(sheet.state.flow.value.validation.dailyMinimum)

        // A weekly 150 under a daily 200 sets weeklyMinimum.
        sheet.updateLimits { it.copy(daily = 200.0, weekly = 150.0) }
        assertTrue(sheet.state.flow.value.validation.weeklyMinimum)
        assertFalse(sheet.state.flow.value.validation.isValid)
    }
}
