package unnamed

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.UUID
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json

/**
 * The signed-in customer's loyalty programme through LoyaltyApi (ServiceProvider case 103): the
 * loyalty user, challenges (claim, opt-in), rewards (redeem with an Idempotency-Key) and the
 * monthly point history. Every call answers a CatalogResult; the user and the challenges are
 * kept until a refresh asks for them again.
 */
class RewardsRepository(
    val api: LoyaltyApi,
    private val analytics: Analytics,
    private val json: Json,
    private val retryPolicy: RetryPolicy,
) {
    private val mutex = Mutex()
    private var cachedUser: LoyaltyUser? = null
    private var cachedChallenges: List<LoyaltyChallenge>? = null

    /** The loyalty user (points, membership, next reward); [refresh] skips the kept one. */
    suspend fun getLoyaltyUser(refresh: Boolean): CatalogResult = mutex.withLock {
        val kept = cachedUser
        if (!refresh && kept != null) return CatalogSuccess(kept)
        val result = withCustomer { id -> toUser(api.getUser(id)) }
        if (result is CatalogSuccess) cachedUser = result.value as LoyaltyUser
        result
    }

    /** Joins the loyalty programme; the kept user is dropped so the next read shows membership. */
    suspend fun optInUser(): CatalogResult = mutex.withLock {
        val result = withCustomer { id -> api.optInUser(id) }
        if (result is CatalogSuccess) cachedUser = null
        result
    }

    /** The customer's challenges, all pages of [PAGE_SIZE]; [refresh] skips the kept list. */
    suspend fun getChallenges(refresh: Boolean): CatalogResult = mutex.withLock {
        val kept = cachedChallenges
        if (!refresh && kept != null) return CatalogSuccess(kept)
        val result = withCustomer { id ->
            val all = ArrayList<ChallengeDto>()
            var page = 1
            while (true) {
                val items = api.getChallenges(id, page, PAGE_SIZE)
                all += items
                if (items.size < PAGE_SIZE) break
                page++
            }
            all.mapNotNull(::toChallenge)
        }
        if (result is CatalogSuccess) {
            @Suppress("UNCHECKED_CAST")
            cachedChallenges = result.value as List<LoyaltyChallenge>
        }
        result
    }

    /** Opts in to one challenge; its kept status becomes OPTED_IN. */
    suspend fun optInChallenge(challengeId: String): CatalogResult = mutex.withLock {
        val result = withCustomer { id -> api.optInChallenge(challengeId, id) }
        if (result is CatalogSuccess && result.value == true) replaceStatus(challengeId, OfferStatus.OPTED_IN)
        result
    }

    /**
     * Claims a completed challenge: its points go to the customer, the kept challenge becomes
     * CLAIMED and the kept user is dropped (its points changed).
     */
    suspend fun claimChallenge(challengeId: String): CatalogResult = mutex.withLock {
        val result = withCustomer { id ->
            val dto = api.claimChallenge(challengeId, id)
            ChallengeClaimResult(dto.challengeId ?: challengeId, dto.challengeName, dto.rewardPoints)
        }
        if (result is CatalogSuccess) {
            replaceStatus(challengeId, OfferStatus.CLAIMED)
            cachedUser = null
        }
        result
    }

    /** [getRewards] as a session Result, with the continuation passed last ([refresh] unused: rewards are not kept). */
    fun loadRewards(@Suppress("UNUSED_PARAMETER") refresh: Boolean, continuation: kotlin.coroutines.Continuation<*>): Any? =
        SuspendCalls.call(continuation) { getRewards().toOutcome() }

    /** The rewards on offer, in their order. */
    suspend fun getRewards(): CatalogResult = mutex.withLock {
        withCustomer { id ->
            api.getRewards(id).sortedBy { it.orderIndex }.mapNotNull { dto ->
                val rewardId = (dto.rewardId ?: dto.id)?.ifBlank { null } ?: return@mapNotNull null
                LoyaltyReward(
                    rewardId = rewardId,
                    name = dto.name.orEmpty(),
                    costInPoints = dto.points,
                    description = dto.description.orEmpty(),
                    redemptionsLeft = dto.redemptionsLeft ?: Int.MAX_VALUE,
                    templateType = rewardTemplate(dto.templateType),
                    app = app(dto.app),
                    deeplink = dto.deeplink,
                    claimable = dto.claimable ?: true,
                )
            }
        }
    }

    /**
     * Redeems [quantity] of a reward. The same [idempotencyKey] must be passed again when a failed
     * call is retried, so the server charges it once; the kept user is dropped (its points changed).
     */
    suspend fun redeemReward(
        rewardId: String,
        quantity: Int,
        idempotencyKey: String = UUID.randomUUID().toString(),
    ): CatalogResult = mutex.withLock {
        val result = withCustomer { id -> api.redeemReward(rewardId, id, quantity, idempotencyKey) }
        if (result is CatalogSuccess) cachedUser = null
        result
    }

    /** The point history by month (months without a name are left out). */
    suspend fun getTransactions(): CatalogResult = mutex.withLock {
        withCustomer { id -> api.getTransactions(id).filter { !it.month.isNullOrBlank() } }
    }

    private suspend fun withCustomer(block: suspend (Int) -> Any?): CatalogResult {
        val customerId = analytics.currentCustomer()?.customerId ?: return CatalogFailure(NoProfileError)
        return ResultUtils.callAndMapErrorResult(json) { block(customerId) }
    }

    private fun replaceStatus(challengeId: String, status: OfferStatus) {
        cachedChallenges = cachedChallenges?.map { if (it.challengeId == challengeId) it.withStatus(status) else it }
    }

    private fun toChallenge(dto: ChallengeDto): LoyaltyChallenge? {
        val id = dto.challengeId?.ifBlank { null } ?: return null
        return LoyaltyChallenge(
            challengeId = id,
            name = dto.name,
            description = dto.description,
            templateType = when (dto.templateType) {
                "DailyStreak" -> ChallengeType.DAILY_STREAK
                "ActiveDays" -> ChallengeType.ACTIVE_DAYS
                "GameBoost" -> ChallengeType.GAME_BOOST
                "GameDiscovery" -> ChallengeType.GAME_DISCOVERY
                "Lottery" -> ChallengeType.LOTTERY
                else -> ChallengeType.UNKNOWN
            },
            rewardAmount = dto.rewardAmount,
            expiryDate = instant(dto.expiryDate),
            status = when (dto.status) {
                "OptedIn" -> OfferStatus.OPTED_IN
                "Claimed" -> OfferStatus.CLAIMED
                "NotOptedIn" -> OfferStatus.NOT_OPTED_IN
                "Completed" -> OfferStatus.COMPLETED
                else -> OfferStatus.UNKNOWN
            },
            app = app(dto.app),
            deeplink = dto.deeplink,
        )
    }

    /** The next reward's pointsNeeded is what the customer still lacks for it (never below 0). */
    private fun toUser(dto: RewardsData): LoyaltyUser = LoyaltyUser(
        points = dto.points,
        isOptedIn = dto.isOptedIn,
        memberSince = instant(dto.memberSince),
        nextReward = dto.nextReward?.let { next ->
            val id = next.rewardId?.ifBlank { null } ?: return@let null
            val cost = next.totalPoints ?: next.points
            LoyaltyNextReward(
                rewardId = id,
                name = next.name,
                costInPoints = cost,
                pointsNeeded = (cost - dto.points).coerceAtLeast(0),
                templateType = rewardTemplate(next.templateType),
                app = app(next.app),
                deeplink = next.deeplink,
            )
        },
        gamesPlayed = dto.gamesPlayed,
        gamesWon = dto.gamesWon,
    )

    private fun app(raw: String?): ChallengeApp = when (raw?.lowercase()) {
        "games" -> ChallengeApp.GAMES
        "lottery" -> ChallengeApp.LOTTERY
        else -> ChallengeApp.UNKNOWN
    }

    private fun rewardTemplate(raw: String?): RewardTemplateType = when (raw) {
        "FreeMatch" -> RewardTemplateType.FREE_MATCH
        "Bonus" -> RewardTemplateType.BONUS
        else -> RewardTemplateType.UNKNOWN
    }

    /** An ISO instant or a plain date (start of that day, UTC); anything else is null. */
    private fun instant(raw: String?): Instant? {
        if (raw.isNullOrBlank()) return null
        return runCatching { Instant.parse(raw) }.getOrNull()
            ?: runCatching { LocalDate.parse(raw).atStartOfDay().toInstant(ZoneOffset.UTC) }.getOrNull()
    }

    companion object {
        const val PAGE_SIZE = 50

        /** The loyalty user, kept one if there is one (ChallengesViewModel's membership check). */
        suspend fun fetchLoyaltyUser(repository: RewardsRepository): CatalogResult = repository.getLoyaltyUser(false)

        /** The loyalty user as a session Result, with the continuation passed last (the redeem dialog's balance). */
        @JvmStatic
        fun loadBalance(repository: RewardsRepository, continuation: kotlin.coroutines.Continuation<*>): Any? =
            SuspendCalls.call(continuation) { repository.getLoyaltyUser(false).toOutcome() }

        private fun CatalogResult.toOutcome(): Outcome = when (this) {
            is CatalogSuccess -> unnamed.result.Result.Success(value)
            is CatalogFailure -> unnamed.result.Result.Error(error)
        }
    }
}
