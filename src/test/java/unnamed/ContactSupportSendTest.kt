package unnamed

import android.app.Application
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
 * The contact-support form: a blank subject keeps it from being sent; a filled one goes out
 * through SmtpApi to the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ContactSupportSendTest {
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
    fun aBlankSubjectIsNotSentAndAFilledFormIs() = runBlocking {
        val blank = ContactSupportUiState("   ", "My deposit is missing", false, true, null, false, null)
        assertFalse(blank.isValid)

        val form = blank.copy(subject = "Deposit")
        assertTrue(form.isValid)
        val smtp = ProfileTestCustomer(backend, "+15550004422").api(SmtpApi::class.java)
        val answer = smtp.sendSmtpEmail(CustomerSupportRequestDto("Ann Lee", "ann@example.com", form.subject, form.message))
        assertEquals("sent", answer.status)
    }
}
