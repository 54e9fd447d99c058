package unnamed

import android.app.Application
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendStandIn

/**
 * Challenges as RewardsRepository runs them against the backend stand-in's loyalty endpoints:
 * the challenges load only for loyalty members; a challenge can be claimed only once completed, and claiming pays its points and marks it claimed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class RewardsChallengeClaimTest {
    private val backend = BackendStandIn()
    private lateinit var customer: RewardsTestCustomer

    @Before
    fun setUp() {
        System.setProperty(BackendStandIn.BASE_URL_PROPERTY, backend.start())
        customer = RewardsTestCustomer(backend, "+15550004321")
    }

    @After
    fun tearDown() {
        customer.close()
        backend.stop()
        System.clearProperty(BackendStandIn.BASE_URL_PROPERTY)
    }

    @Test
    fun completedChallengeIsClaimedOnceForItsPoints() = runBlocking {
        val repo = customer.repository
        repo.optInUser()
        repo.optInChallenge("ch-first-deposit")
        // Not completed yet: the claim is refused and nothing is paid.
        val early = repo.claimChallenge("ch-first-deposit") as CatalogFailure
        assertEquals(400, (early.error as ServerError).code)

        customer.deposit(10.0)
        assertEquals(OfferStatus.COMPLETED, status(repo, refresh = true))
        val claimed = (repo.claimChallenge("ch-first-deposit") as CatalogSuccess).value as ChallengeClaimResult
        assertEquals(100, claimed.rewardPoints)
        // The kept list follows the claim without a refresh, and the server agrees.
        assertEquals(OfferStatus.CLAIMED, status(repo, refresh = false))
        assertEquals(OfferStatus.CLAIMED, status(repo, refresh = true))
        // 10 points for the $10 deposit plus the challenge's 100.
        assertEquals(110, ((repo.getLoyaltyUser(false) as CatalogSuccess).value as LoyaltyUser).points)
        // A second claim is refused.
        assertEquals(400, ((repo.claimChallenge("ch-first-deposit") as CatalogFailure).error as ServerError).code)
    }

    @Test
    fun challengesLoadOnlyForMembers() = runBlocking {
        val scope = AppCoroutineScope(SupervisorJob() + Dispatchers.Unconfined)
        val viewModel = ChallengesViewModel(
            customer.repository, ChallengeSource(AnalyticsTracker(emptySet(), Dispatchers.Unconfined)), scope,
        )
        assertEquals(OptInType.NotMember, viewModel.resolveChallengeMembership(true)!!.first)
        assertNull(viewModel.challengeState.value.challenges)

        customer.repository.optInUser()
        val (type, loaded) = viewModel.resolveChallengeMembership(true)!!
        assertEquals(OptInType.Member, type)
        assertTrue(loaded is CatalogSuccess)
        val state = viewModel.challengeState.value
        assertEquals(false, state.loading)
        assertEquals(3, state.challenges!!.size)
        scope.cancel()
    }

    private suspend fun status(repo: RewardsRepository, refresh: Boolean): OfferStatus =
        ((repo.getChallenges(refresh) as CatalogSuccess).value as List<*>)
            .map { it as LoyaltyChallenge }.first { it.challengeId == "ch-first-deposit" }.status
}
