package unnamed

import com.dramenix.gameservices.core.network.NoAuth

/**
 * API for the location-smart endpoints.
 */
interface LocationSmartApi {

    /**
     * Fetches a token for the location-smart service; no authentication required.
     */
    @NoAuth
    @HttpGet("appapi/api/arena/location-smart/token")
    suspend fun fetchToken(): LocationSmartToken


    /**
     * Form-encoded, with customerId and customerStatusId sent as integers. Unlike fetchToken, this
     * path carries a version segment.
     */
    @FormEncoded
    @HttpPost("appapi/1.0.10/api/location-smart/creq")
    suspend fun submitCreq(
        @FormField("ipAddress") ipAddress: String,
        @FormField("dProfileSessionId") profileSessionId: String,
        @FormField("accessToken") accessToken: String,
        @FormField("customer_id") customerId: Int,
        @FormField("appSessionId") appSessionId: String,
        @FormField("customerStatusID") customerStatusId: Int,
    ): CreqResponse

    /**
     * Posts [body] to an absolute [url].
     */
    @HttpPost
    suspend fun postToUrl(@RequestUrl url: String, @RequestBody body: PushRequestBody): PushResponse
}
