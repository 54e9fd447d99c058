/*
 * Calls the catalog and profile APIs directly, without a repository, as a newly signed-up
 * customer. The profile carries no self-exclusion at first. After the "7 days" interval picked
 * from the catalog is applied, the profile reports that interval's id and description, and the
 * sign-up name is unchanged.
 */
package unnamed

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendStandIn

/**
 * Self-exclusion against the backend stand-in: an interval picked from CatalogSource's catalog is
 * applied, and the profile (CustomerProfileApi) then carries the exclusion.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class SelfExclusionTest {
    private val backend = BackendStandIn()

    @Before
    fun setUp() {
        // The URL property is set before ProfileTestCustomer builds its client.
        System.setProperty(BackendStandIn.BASE_URL_PROPERTY, backend.start())
    }

    @After
    fun tearDown() {
        backend.stop()
        System.clearProperty(BackendStandIn.BASE_URL_PROPERTY)
    }

    @Test
    fun anAppliedExclusionShowsInTheProfile() = runBlocking {
        val customer = ProfileTestCustomer(backend, "+15550004433")
        val catalog = customer.api(CatalogSource::class.java)
        val profileApi = customer.api(CustomerProfileApi::class.java)
        // This baseline shows the exclusion checked later comes from the apply call.
        assertNull(profileApi.getProfile().selfExclusionDetails)

        // filterNotNull drops null entries, and first throws if no interval is described as "7
        // days".
        val interval = catalog.getCatalog().selfExclusionIntervals.filterNotNull().first { it.description == "7 days" }
        catalog.applySelfExclusion(SelfExclusionRequestDto(1, interval.intervalId, 1))

        val details = profileApi.getProfile().selfExclusionDetails!!
        assertEquals(interval.intervalId, details.intervalId)
        assertEquals("7 days", details.intervalDescription)
        // Applying the exclusion leaves the rest of the profile in place.
        assertEquals("Ann", profileApi.getProfile().firstName)
    }
}
