package unnamed

interface LaunchApi {
    /**
     * Returns RipsLaunchResponse directly rather than a wrapped result type.
     */
    @qr1("repackz/launch")
    suspend fun launch(): RipsLaunchResponse
}
