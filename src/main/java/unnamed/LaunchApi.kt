/*
 * Declares one suspending Retrofit GET on the repackz/launch path.
 */
package unnamed

import retrofit2.http.GET

interface LaunchApi {
    @GET("repackz/launch")
    suspend fun launch(): RipsLaunchResponseDto
}
