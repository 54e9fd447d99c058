/*
 * Drives PrimerCheckoutManager as the deposit screen would. setUp wires its result callback into a
 * list, initializes it with a fresh "cs_" token, and registers its checkoutListener on the current
 * headless checkout. With no payments address set, showing GOOGLE_PAY is expected to end in one
 * FailedResult. With PaymentsStandIn running and approving, a valid card should yield one
 * CompletedResult naming the server's payment. An invalid card should yield TokenError with no
 * payment and no result. Outcomes arrive on the main looper, so both wait helpers keep idling it.
 */
package unnamed

import android.content.Context
import io.primer.android.PrimerSessionIntent
import io.primer.android.components.PrimerHeadlessUniversalCheckout
import io.primer.android.components.manager.nativeUi.PrimerHeadlessUniversalCheckoutNativeUiManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubs.payments.PaymentsStandIn

/**
 * The deposit checkout as the deposit screen drives it: the checkout is started with the session's
 * client token, the shared manager's listener is registered, a payment method is shown (or a card
 * tokenized) and the outcome reaches the screen's callback.
 */
// A plain Application while GameServicesApplication is not compiled yet (not-yet-compiled.txt).
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class DepositCheckoutTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val payments = PaymentsStandIn()
    /**
     * Only appended to by resultCallback, and read after the main looper has been idled.
     */
    private val results = mutableListOf<CheckoutResult>()
    private val manager = PrimerCheckoutManager(PrimerCheckoutInitializer())

    @Before
    fun setUp() {
        // Set before initialize and listener registration, so every outcome reported after that
        // lands in results.
        manager.resultCallback = { results += it }
        // System.nanoTime gives each run a different token.
        manager.initializer.initialize(context, "cs_" + System.nanoTime())
        PrimerHeadlessUniversalCheckout.current.setCheckoutListener(manager.checkoutListener)
    }

    @After
    fun tearDown() {
        // Runs after every test, including the one that never sets the property or starts the
        // server.
        System.clearProperty(PaymentsStandIn.BASE_URL_PROPERTY)
        payments.stop()
    }

    @Test
    fun depositIsDeclinedByDefault() {
        // No payments address is set in this test, and the expected result is a failure.
        PrimerHeadlessUniversalCheckoutNativeUiManager("GOOGLE_PAY").showPaymentMethod(context, PrimerSessionIntent.CHECKOUT)
        awaitMain { results.isNotEmpty() }

        // single() fails unless exactly one outcome was reported.
        val failed = results.single() as FailedResult
        assertEquals("payment-failed", failed.error?.errorId)
        assertNull(failed.checkoutData)
    }

    @Test
    fun cardDepositCompletesWhenThePaymentsServerPays() {
        // The property must be set before fetchToken runs, because the tokenizer is created after
        // it.
        System.setProperty(PaymentsStandIn.BASE_URL_PROPERTY, payments.start(0))
        payments.approvePayments = true

        // This number passes the Luhn checksum; the one in the invalid-card test differs only in
        // its last digit and fails it.
        val token = awaitResult { PaymentCardTokenizer().fetchToken(CardRawData("4111 1111 1111 1111", "12/2099", "123"), "PAYMENT_CARD") }
        awaitMain { results.isNotEmpty() }

        assertTrue(token is TokenSuccess)
        val completed = results.single() as CompletedResult
        // Ties the completed result to the only payment the server recorded.
        assertEquals(payments.payments.single().id, completed.checkoutData.payment.id)
    }

    @Test
    fun invalidCardIsNotTokenizedNorCharged() {
        System.setProperty(PaymentsStandIn.BASE_URL_PROPERTY, payments.start(0))
        payments.approvePayments = true

        val token = awaitResult { PaymentCardTokenizer().fetchToken(CardRawData("4111 1111 1111 1112", "12/2099", "123"), "PAYMENT_CARD") }

        assertTrue(token is TokenError)
        // Nothing reached the server and no callback fired.
        assertTrue(payments.payments.isEmpty())
        assertTrue(results.isEmpty())
    }

    /** Runs [block] off the main thread while the main looper (where the checkout reports) keeps turning. */
    private fun <T> awaitResult(block: suspend () -> T): T {
        // The IO dispatcher keeps the block off the test thread, which must stay free to pump the
        // main looper.
        val job = CoroutineScope(Dispatchers.IO).async { block() }
        val end = System.currentTimeMillis() + 15_000
        while (!job.isCompleted && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        // await returns the block's value, or rethrows its exception.
        return runBlocking { job.await() }
    }

    /**
     * Returns quietly when the 15-second limit passes; the assertions that follow then fail.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
