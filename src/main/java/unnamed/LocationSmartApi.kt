package unnamed

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url
import com.dramenix.gameservices.core.network.NoAuth

/**
 * API for the location-smart endpoints.
 */
interface LocationSmartApi {

    /**
     * Fetches a token for the location-smart service; no authentication required.
     */
    @NoAuth
    @GET("appapi/api/arena/location-smart/token")
    suspend fun fetchToken(): LocationSmartToken


    /**
     * Form-encoded, with customerId and customerStatusId sent as integers. Unlike fetchToken, this
     * path carries a version segment.
     */
    @FormUrlEncoded
    @POST("appapi/1.0.10/api/location-smart/creq")
    suspend fun submitCreq(
        @Field("ipAddress") ipAddress: String,
        @Field("dProfileSessionId") profileSessionId: String,
        @Field("accessToken") accessToken: String,
        @Field("customer_id") customerId: Int,
        @Field("appSessionId") appSessionId: String,
        @Field("customerStatusID") customerStatusId: Int,
    ): LocationSmartComplianceDto

    /**
     * Posts [body] to an absolute [url].
     */
    @POST
    suspend fun postToUrl(@Url url: String, @Body body: LocationSmartLocationDto): PushResponse
}
