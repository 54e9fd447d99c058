package unnamed

/**
 * Backend endpoint returning the games list.
 */
interface GamesApi {
    /**
     * Suspends the caller until a GamesResponse is returned or the call throws.
     */
    @qr1("thndr4g/games")
    suspend fun fetchGames(): GamesResponse
}
