/*
 * Fetches one page of a loyalty dataset chosen by a type byte and maps the repository's API
 * responses to domain models. List fetches drop any item whose key field is null or blank, and
 * unrecognised template or status strings map to UNKNOWN values.
 */
package unnamed

internal class RewardsFetchLambda(
    private val repository: RewardsRepository,
    private val page: Int,
    private val type: Byte,
) {
    /**
     * Only 0, 1 and 2 are matched explicitly, so TYPE_USER and any other byte all go to fetchUser;
     * callers must cast the Any result to match the type.
     */
    suspend operator fun invoke(): Any =
        when (type) {
            TYPE_CHALLENGES -> fetchChallenges()
            TYPE_REWARDS -> fetchRewards()
            TYPE_TRANSACTIONS -> fetchTransactions()
            else -> fetchUser()
        }

    /**
     * ifBlank turns "" or "   " into null, so such challenges are skipped instead of failing the
     * whole page.
     */
    private suspend fun fetchChallenges(): List<LoyaltyChallenge> =
        repository.api.getChallenges(page, 1, PAGE_SIZE).mapNotNull { dto ->
            val id = dto.challengeId?.ifBlank { null } ?: return@mapNotNull null
            LoyaltyChallenge(
                challengeId = id,
                name = dto.name,
                description = dto.description,
                templateType = when (dto.templateType) {
                    "DailyStreak" -> ChallengeType.DAILY_STREAK
                    "ActiveDays" -> ChallengeType.ACTIVE_DAYS
                    "GameBoost" -> ChallengeType.GAME_BOOST
                    "GameDiscovery" -> ChallengeType.GAME_DISCOVERY
                    else -> ChallengeType.UNKNOWN
                },
                rewardAmount = dto.rewardAmount,
                expiryDate = parseInstant(dto.expiryDate),
                status = when (dto.status) {
                    "OptedIn" -> OfferStatus.OPTED_IN
                    "Claimed" -> OfferStatus.CLAIMED
                    "NotOptedIn" -> OfferStatus.NOT_OPTED_IN
                    "Completed" -> OfferStatus.COMPLETED
                    else -> OfferStatus.UNKNOWN
                },
                app = parseApp(dto.app),
                deeplink = dto.deeplink,
            )
        }

    private suspend fun fetchRewards(): List<LoyaltyReward> =
        repository.api.getRewards(page).mapNotNull { dto ->
            val id = dto.rewardId?.ifBlank { null } ?: return@mapNotNull null
            // A missing name or expiry date becomes an empty string, while code, orderIndex, id
            // and dateTime pass through unchanged.
            LoyaltyReward(
                rewardId = id,
                name = dto.name.orEmpty(),
                orderIndex = dto.orderIndex,
                expiryDate = dto.expiryDate.orEmpty(),
                code = dto.code,
                templateType = parseRewardTemplate(dto.templateType),
                app = parseApp(dto.app),
                id = dto.id,
                dateTime = dto.dateTime,
            )
        }

    private suspend fun fetchTransactions(): List<LoyaltyMonthlyTransactions> =
        repository.api.getTransactions(page).mapNotNull { dto ->
            val month = dto.month?.ifBlank { null } ?: return@mapNotNull null
            // A transaction entry is kept only when its month is non-blank; its four amounts are
            // passed positionally into TransactionAmounts.
            LoyaltyMonthlyTransactions(
                month = month,
                amounts = TransactionAmounts(dto.firstAmount, dto.secondAmount, dto.thirdAmount, dto.fourthAmount),
            )
        }

    /**
     * The user response is never dropped; only nextReward becomes null when it is absent or its
     * rewardId is null or blank.
     */
    private suspend fun fetchUser(): LoyaltyUser =
        repository.api.getUser(page).let { res ->
            LoyaltyUser(
                externalId = res.externalId,
                tier = res.tier,
                memberSince = parseInstant(res.memberSince),
                nextReward = res.nextReward?.let { s ->
                    val id = s.rewardId?.ifBlank { null } ?: return@let null
                    LoyaltyNextReward(
                        rewardId = id,
                        startDate = s.startDate,
                        endDate = s.endDate,
                        code = s.code,
                        templateType = parseRewardTemplate(s.templateType),
                        app = parseApp(s.app),
                        totalPoints = s.totalPoints,
                    )
                },
                virtualCardBalance = res.virtualCardBalance,
                walletBalance = res.walletBalance,
            )
        }

    companion object {
        const val TYPE_USER: Byte = 3
        const val TYPE_REWARDS: Byte = 1
        const val TYPE_TRANSACTIONS: Byte = 2
        const val TYPE_CHALLENGES: Byte = 0
        /**
         * Used only by the challenges request; the other fetches pass just the page number.
         */
        private const val PAGE_SIZE = 50
    }
}
