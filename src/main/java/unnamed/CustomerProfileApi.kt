/*
 * Retrofit service with a single suspend GET returning the customer profile.
 */
package unnamed

import retrofit2.http.GET

interface CustomerProfileApi {
    @GET("identity/api/v1/Customer/profile")
    suspend fun getProfile(): CustomerProfileResponseDto
}
