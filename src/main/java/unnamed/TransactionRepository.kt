package unnamed

/** Logout side effect over the loyalty data (ServiceProvider case 118). */
class TransactionRepository(
    val rewardsRepository: RewardsRepository,
    val challengesViewModel: ChallengesViewModel,
) : LogoutSideEffect {
    override suspend fun handle() {
    }
}
