/*
 * Retrofit interface for the identity service's OTP login, sign-up, token refresh and sign-out,
 * all as suspend calls. The NoAuth and SendAppId marker annotations tag individual requests.
 * Verify, sign-up and refresh all decode the same OtpVerificationResponseDto.
 */
package unnamed

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import com.dramenix.gameservices.core.network.NoAuth
import com.dramenix.gameservices.core.network.SendAppId

interface AuthApi {
    @SendAppId
    @NoAuth
    @POST("identity/auth/v1/send-otp")
    suspend fun sendOtp(@Body request: OtpSendRequestDto): OtpSendResponseDto

    @SendAppId
    @NoAuth
    @POST("identity/auth/v1/verify-otp")
    suspend fun verifyOtp(@Body request: OtpVerifyRequestDto): OtpVerificationResponseDto

    @POST("identity/api/v1/Customer/signup")
    suspend fun signUp(
        @Body request: SignUpRequestDto
    ): OtpVerificationResponseDto

    @NoAuth
    @POST("identity/auth/v1/refresh-token")
    suspend fun refreshToken(
        @Body refreshToken: String
    ): OtpVerificationResponseDto

    /**
     * The access token goes in explicitly as the Authorization header, and the refresh token is
     * sent as the raw request body.
     */
    @NoAuth
    @POST("identity/api/v1/auth/signout")
    suspend fun signOut(
        @Header("Authorization") accessToken: String,
        @Body refreshToken: String
    )
}
