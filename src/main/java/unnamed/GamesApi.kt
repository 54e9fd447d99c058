package unnamed

import retrofit2.http.GET

/**
 * Backend endpoint returning the games list.
 */
interface GamesApi {
    /**
     * Suspends the caller until a GamesResponse is returned or the call throws.
     */
    @GET("thndr4g/games")
    suspend fun fetchGames(): GamesResponse
}
