package unnamed

/** Collects the region state into a [HubStateCollector]. */
internal suspend fun collectRegionState(owner: RewardsViewModel) {
    val state = owner.regionHolder.state
    // Selector 1 picks the region branch; the user collector uses 3.
    val collector = HubStateCollector(owner, 1.toByte())
    // Suspends until the flow ends or the coroutine is cancelled.
    state.flow.collect(collector)
}

/** Collects the user state into a [HubStateCollector]. */
internal suspend fun collectUserState(owner: RewardsViewModel) {
    val state = owner.userRepository.state
    val collector = HubStateCollector(owner, 3.toByte())
    state.flow.collect(collector)
}
