package unnamed

// Requests one page through the repository's API with the stored token, limit and region
class LoadPageLambda(val repository: RewardsRepository, val token: String, val limit: Int, val region: String) {
    suspend fun loadPage(page: Int) {
        // The page is passed unchanged and the call's result is discarded.
        repository.api.redeemReward(token, page, limit, region)
    }
}
