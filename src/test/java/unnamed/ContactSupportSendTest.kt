/*
 * Builds ContactSupportViewModel from a SavedStateHandle that holds a whitespace-only subject. Its
 * AttemptScope wraps SmtpApi for a customer of BackendStandIn, and its Analytics reads an
 * in-memory Room database with one stored user. The test turns the main looper until the state
 * holds that user. It then checks the email and that the form is invalid. Finally it copies the
 * form with a subject and sends it through viewModel.dispatchers, expecting CatalogSuccess(Unit).
 */
package unnamed

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import com.dramenix.gameservices.core.storage.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendStandIn

/**
 * The contact-support form: ContactSupportViewModel starts with the stored customer as sender; a
 * blank subject keeps the form from being sent, a filled one goes out through AttemptScope and
 * SmtpApi to the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ContactSupportSendTest {
    private val backend = BackendStandIn()
    /**
     * Lets the DAO calls made on the test thread in setUp pass Room's main-thread check.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
        .allowMainThreadQueries().build()

    @Before
    fun setUp() {
        System.setProperty(BackendStandIn.BASE_URL_PROPERTY, backend.start())
        // The phone equals the one given to ProfileTestCustomer in the test, and the email is
        // asserted once the user loads.
        db.userDao().insert(UserEntity(1, 1, 1, "ann@example.com", "+15550004422", "Ann", "Lee", "1990-01-01", "10001", 100001, 1))
    }

    @After
    fun tearDown() {
        // Releases resources in order: the database, the server, then the property, so a later
        // test cannot read a dead URL.
        db.close()
        backend.stop()
        System.clearProperty(BackendStandIn.BASE_URL_PROPERTY)
    }

    @Test
    fun aBlankSubjectIsNotSentAndAFilledFormIs() {
        val json = Json { ignoreUnknownKeys = true }
        val smtp = ProfileTestCustomer(backend, "+15550004422").api(SmtpApi::class.java)
        val viewModel = ContactSupportViewModel(
            RemoteConfig(SavedStateHandle(mapOf("contact_support_subject" to "  ", "contact_support_message" to "My deposit is missing"))),
            AttemptScope(smtp, json, Dispatchers.IO),
            Analytics(db.userDao(), CustomerDataParser(json), Dispatchers.IO),
        )
        // The 5-second deadline makes a user that never loads fail at the assertions instead of
        // hanging.
        val deadline = System.currentTimeMillis() + 5_000
        while (viewModel.state.value.user == null && System.currentTimeMillis() < deadline) {
            // Runs work posted to the main looper, where the view model publishes its state.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val form = viewModel.state.value
        // `!!` throws if the deadline passed without a user.
        assertEquals("ann@example.com", form.user!!.email)
        // A subject of two spaces counts as blank.
        assertFalse(form.isValid)

        // Only the subject changes; the message stays "My deposit is missing".
        val filled = form.copy(subject = "Deposit")
        assertTrue(filled.isValid)
        // Sends through the dispatchers object directly, and runBlocking waits for the suspending
        // call.
        val sent = runBlocking { viewModel.dispatchers.sendSupportMessage(filled.user!!, filled.subject, filled.message) }
        assertEquals(CatalogSuccess(Unit), sent)
    }
}
