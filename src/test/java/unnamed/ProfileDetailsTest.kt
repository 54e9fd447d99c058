package unnamed

import android.app.Application
import androidx.room.Room
import com.dramenix.gameservices.R
import com.dramenix.gameservices.core.storage.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.BackendStandIn

/**
 * The profile screen's view model (ContactViewModel over ThrottledFetcher and CustomerProfileApi):
 * it shows the customer's details from the backend stand-in; when the backend can't be reached it
 * keeps the stored customer on screen and reports a network problem.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ProfileDetailsTest {
    private val backend = BackendStandIn()
    /**
     * allowMainThreadQueries is needed because insert is called directly on the test thread inside
     * runBlocking.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun tearDown() {
        db.close()
        System.clearProperty(BackendStandIn.BASE_URL_PROPERTY)
    }

    @Test
    fun showsTheBackendProfileAndKeepsTheStoredOneOffline() = runBlocking {
        // start() returns the base URL. It is recorded as a system property before
        // ProfileTestCustomer or any client is built.
        System.setProperty(BackendStandIn.BASE_URL_PROPERTY, backend.start())
        val customer = ProfileTestCustomer(backend, "+15550004466")
        // This row differs from the backend sign-up in first name (Annie vs Ann) and email, and
        // shares the zip code 10001.
        db.userDao().insert(UserEntity(1, 1, 1, "old@example.com", "+15550004466", "Annie", "Lee", "1990-01-01", "10001", 100001, 1))
        val analytics = Analytics(db.userDao(), CustomerDataParser(customer.json), Dispatchers.IO)
        val viewModel = ContactViewModel(
            analytics,
            ThrottledFetcher(customer.api(CustomerProfileApi::class.java), analytics, customer.json, RetryPolicy(7), IoDispatcher(Dispatchers.IO)),
        )

        viewModel.load()
        val shown = viewModel.state.value
        assertFalse(shown.isLoading)
        assertEquals("Ann", shown.firstName)
        assertEquals("ann@example.com", shown.email)
        assertEquals("10001", shown.zipCode)

        backend.stop()
        // With UNDISPATCHED, collection of first() starts at once on this thread, so the event
        // emitted by the next load is not missed.
        val event = async(start = kotlinx.coroutines.CoroutineStart.UNDISPATCHED) { viewModel.events.first() }
        viewModel.load()
        // The failed reload leaves the stored name in the state, not the backend's "Ann" shown
        // before.
        assertEquals("Annie", viewModel.state.value.firstName)
        assertEquals(ProfileEvent(R.string.network_problem), event.await())
    }
}
