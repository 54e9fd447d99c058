/*
 * Both entry points end by clearing the refreshing flag; only refreshOnce clears the repository
 * cache first.
 */
package unnamed

class RefreshTrigger(
    private val refreshStore: CachedRequestRepository,
    private val refreshController: RefreshController
) : RefreshHandler, RefreshAction {

    override suspend fun onRefresh() {
        refreshController.setRefreshing(false)
    }

    override suspend fun refreshOnce() {
        refreshStore.clearCache()
        refreshController.setRefreshing(false)
    }
}
