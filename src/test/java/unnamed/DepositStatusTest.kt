/*
 * Runs a deposit through WalletTestCustomer's balance source. It creates a client session with
 * threshold 50.0, creates a payment, and resolveStatus turns the returned status into a
 * CheckoutFinalizeResult. By default the backend declines: the result must be Failed with "Payment
 * declined", and the phone's balance must stay 0.0. With approvePayments set first, the state must
 * be Settled and the balance 50.0.
 */
package unnamed

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendStandIn

/**
 * A deposit's final state as BalanceSyncManager reads it from the backend stand-in through the
 * app's PaymentApi: the stand-in declines card payments unless the test approves them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class DepositStatusTest {
    private val backend = BackendStandIn()
    /**
     * lateinit because the customer can only be built once the backend URL property is set.
     */
    private lateinit var customer: WalletTestCustomer

    @Before
    fun setUp() {
        System.setProperty(BackendStandIn.BASE_URL_PROPERTY, backend.start())
        customer = WalletTestCustomer(backend, "+15550001234")
    }

    @After
    fun tearDown() {
        // The customer is closed before the server it talks to stops.
        customer.close()
        backend.stop()
        System.clearProperty(BackendStandIn.BASE_URL_PROPERTY)
    }

    @Test
    fun declinedDepositEndsFailedWithTheBackendsReason() {
        val result = deposit()
        assertEquals(TransactionState.Failed, result.state)
        assertEquals("Payment declined", result.message)
        assertEquals(0.0, backend.balanceOf(customer.phone))
    }

    @Test
    fun approvedDepositEndsSettled() {
        // Must be set before deposit(), whose createPayment is answered under this flag.
        backend.approvePayments = true
        assertEquals(TransactionState.Settled, deposit().state)
        // The balance matches the 50.0 threshold sent with the client session.
        assertEquals(50.0, backend.balanceOf(customer.phone))
    }

    private fun deposit(): CheckoutFinalizeResult = runBlocking {
        val source = customer.balanceSource()
        // The session must exist before the payment; its response is not used.
        source.api.createClientSession(ClientSessionRequest(customerId = 1, threshold = 50.0))
        val status = source.api.createPayment(PrimerPaymentModelDto("tok_4242", "tx-1", 1))
        source.resolveStatus(status)
    }
}
