package unnamed

/**
 * What GameServicesApplication.onCreate needs to start analytics: the Optimove reporter it
 * initialises and the app scope in which the session-expiry observation runs.
 */
class AnalyticsStartupInitializer(
    private val analytics: Analytics,
    private val activityTracker: ActivityTracker,
    private val sdkWrapper: SdkWrapper,
    val reporter: OptimoveReporter,
    val scope: AppCoroutineScope,
) {
    /**
     * Runs only when Optimove is configured for this build; otherwise returns at once.
     */
    suspend fun observeSessionExpiryIfConfigured() {
        if (!OptimoveReporter.isConfigured()) {
            return
        }
    }
}
