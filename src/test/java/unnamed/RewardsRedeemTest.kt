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
 * Redeeming rewards as RewardsRepository does it against the backend stand-in: beyond the balance
 * is refused and costs nothing; the next reward shows the points still needed; a retry under the same Idempotency-Key is charged once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class RewardsRedeemTest {
    private val backend = BackendStandIn()
    private lateinit var customer: RewardsTestCustomer

    @Before
    fun setUp() {
        System.setProperty(BackendStandIn.BASE_URL_PROPERTY, backend.start())
        customer = RewardsTestCustomer(backend, "+15550008765")
        runBlocking { customer.repository.optInUser() }
        customer.deposit(250.0)
    }

    @After
    fun tearDown() {
        customer.close()
        backend.stop()
        System.clearProperty(BackendStandIn.BASE_URL_PROPERTY)
    }

    @Test
    fun redeemingBeyondTheBalanceIsRefused() = runBlocking {
        val repo = customer.repository
        // Free match costs 100: three of them need 300 of the 250 points.
        val refused = repo.redeemReward("rw-free-match", 3) as CatalogFailure
        assertEquals(400, (refused.error as ServerError).code)
        assertEquals(250, points(repo))
    }

    @Test
    fun retryUnderTheSameKeyIsChargedOnce() = runBlocking {
        val repo = customer.repository
        val reward = ((repo.getRewards() as CatalogSuccess).value as List<*>).map { it as LoyaltyReward }.first()
        assertEquals(100, reward.costInPoints)
        repo.redeemReward(reward.rewardId, 2, "key-1") as CatalogSuccess
        repo.redeemReward(reward.rewardId, 2, "key-1") as CatalogSuccess
        assertEquals(50, points(repo))
    }

    @Test
    fun nextRewardShowsThePointsStillNeeded() = runBlocking {
        val user = (customer.repository.getLoyaltyUser(true) as CatalogSuccess).value as LoyaltyUser
        // 250 points: the next reward out of reach is the $5 bonus at 450.
        assertEquals("rw-bonus-5", user.nextReward!!.rewardId)
        assertEquals(200, user.nextReward!!.pointsNeeded)
    }

    private suspend fun points(repo: RewardsRepository): Int =
        ((repo.getLoyaltyUser(true) as CatalogSuccess).value as LoyaltyUser).points
}
