package unnamed

/** Collects a screen's one-off events while its view is started. */
interface ScreenEventSource {
    suspend fun collectEvents()
}
