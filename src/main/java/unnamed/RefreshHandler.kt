package unnamed

/**
 * RefreshTrigger's refresh callback. Its first-commit name, RefreshListener, also names the
 * pull-to-refresh listener that GamesRefreshListener and the merged dispatchers implement, so this
 * one takes a new name.
 */
interface RefreshHandler {
    suspend fun onRefresh()
}

/** A one-shot refresh: clear what is cached, then settle the indicator. */
interface RefreshAction {
    suspend fun refreshOnce()
}
