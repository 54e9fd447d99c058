/*
 * setUp starts BackendStandIn, publishes its base URL in a system property, signs up a
 * WalletTestCustomer and adds a bank funding source for it; tearDown undoes these steps in reverse
 * order. withdrawViewModel builds a WithdrawViewModel over the customer's BalanceSyncManager and
 * waits for its first load. awaitLoad is the only way these tests wait, and it polls loadJob. The
 * first test writes the amount straight into stateFlow and reloads to check validation against the
 * limits; the second funds the balance through a payment and runs WithdrawCoroutine twice.
 */
package unnamed

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.SavedStateHandle
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendStandIn

/**
 * Withdrawing: WithdrawViewModel loads the balance and the payout options from
 * the backend stand-in (minimum 10, maximum 5000) and checks the typed amount against them;
 * WithdrawCoroutine sends the request and shows its outcome.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class WithdrawTest {
    private val backend = BackendStandIn()
    private lateinit var customer: WalletTestCustomer

    @Before
    fun setUp() {
        // start returns the base URL, which is published before any customer client is built and
        // cleared again in tearDown.
        System.setProperty(BackendStandIn.BASE_URL_PROPERTY, backend.start())
        customer = WalletTestCustomer(backend, "+15550004321")
        runBlocking {
            customer.api.addDwollaFundingSource(
                FundingSourceAddDto(model = DwollaFundingSourceInputDto("021000021", "123456789", "checking", "Checking")),
            )
        }
    }

    @After
    fun tearDown() {
        customer.close()
        backend.stop()
        System.clearProperty(BackendStandIn.BASE_URL_PROPERTY)
    }

    @Test
    fun amountBelowTheMinimumKeepsSubmitOff() {
        val viewModel = withdrawViewModel()
        val loaded = viewModel.uiState.value
        assertEquals(10.0, loaded.minAmount, 0.0)
        assertEquals(5000.0, loaded.maxAmount, 0.0)
        // An id beginning with "fs_" shows that the funding source added in setUp was preselected.
        assertEquals("fs_", loaded.selectedFundingSourceId?.take(3))

        // 5 is below the minimum of 10, so the input is invalid and submit stays off.
        typeAndReload(viewModel, "5")
        assertFalse(viewModel.uiState.value.amountInputValid)
        assertFalse(viewModel.uiState.value.submitEnabled)

        // 25 lies between 10 and 5000, so submit turns on.
        typeAndReload(viewModel, "25")
        assertTrue(viewModel.uiState.value.submitEnabled)
    }

    @Test
    fun withdrawalWithinTheBalanceIsPaidAndOneAboveItIsRefused() {
        backend.approvePayments = true
        runBlocking {
            // After these two calls the balance is 50, as the later check of 50 − 20 = 30 shows.
            customer.api.createClientSession(ClientSessionRequest(customerId = 1, threshold = 50.0))
            customer.api.createPayment(PrimerPaymentModelDto("tok_4242", "tx-1", 1))
        }
        val viewModel = withdrawViewModel()
        val bank = viewModel.uiState.value.selectedFundingSourceId!!

        runBlocking { WithdrawCoroutine(viewModel, 20.0, bank, false)() }
        awaitLoad(viewModel)
        assertTrue(viewModel.uiState.value.showSuccessOverlay)
        // Withdrawing 20 from 50 leaves 30 at the backend.
        assertEquals(30.0, backend.balanceOf(customer.phone))

        // 100 is more than the remaining 30, so the request fails with RequestFailed and the
        // balance stays at 30.
        runBlocking { WithdrawCoroutine(viewModel, 100.0, bank, false)() }
        assertEquals(WithdrawEvent.RequestFailed, runBlocking { viewModel.eventChannel.receive() })
        assertEquals(30.0, backend.balanceOf(customer.phone))
    }

    private fun typeAndReload(viewModel: WithdrawViewModel, amount: String) {
        // The amount is written directly into the state flow, and startLoad then recomputes the
        // state from it.
        viewModel.stateFlow.update { it.copy(amountInput = amount) }
        viewModel.startLoad(reset = false)
        awaitLoad(viewModel)
    }

    private fun withdrawViewModel(): WithdrawViewModel {
        // Each view model gets its own DataStore file, since DataStore allows only one active
        // instance per file.
        val store = PreferenceDataStoreFactory.create {
            File(RuntimeEnvironment.getApplication().filesDir, "withdraw_${System.nanoTime()}.preferences_pb")
        }
        val viewModel = WithdrawViewModel(
            RemoteConfig(SavedStateHandle()),
            customer.balanceSource(),
            DataSource2(store, Dispatchers.IO),
            PreferencesStore(),
        )
        awaitLoad(viewModel)
        return viewModel
    }

    private fun awaitLoad(viewModel: WithdrawViewModel) {
        // This tries up to 100 rounds of 50 ms, about 5 seconds, idling the main looper first on
        // each round. A null loadJob counts as not finished, and a timeout fails the test through
        // error.
        repeat(100) {
            ShadowLooper.idleMainLooper()
            if (viewModel.loadJob?.isCompleted == true) return
            Thread.sleep(50)
        }
        error("withdraw load did not finish")
    }
}
