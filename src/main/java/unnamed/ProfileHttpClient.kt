package unnamed

import retrofit2.http.GET

/** The app-version check (ServiceProvider case 40, resolved from the service registry). */
interface ProfileHttpClient {
    @GET("appapi/1.0.10/api/app/version")
    suspend fun fetchAppVersion(): AppVersionDto
}
