package unnamed

import com.dramenix.gameservices.core.network.NoAuth
import com.dramenix.gameservices.core.network.SendAppId

interface AuthApi {
    /**
     * The OTP calls also send the app id and skip auth.
     */
    @SendAppId
    @NoAuth
    @gn3("identity/auth/v1/send-otp")
    suspend fun sendOtp(@vw request: OtpSendRequestDto): OtpSendResponse

    @SendAppId
    @NoAuth
    @gn3("identity/auth/v1/verify-otp")
    suspend fun verifyOtp(@vw request: OtpVerifyRequestDto): OtpVerifyResponse

    /**
     * Unlike the other calls, sign-up is not marked NoAuth.
     */
    @gn3("identity/api/v1/Customer/signup")
    suspend fun signUp(
        @vw request: SignUpRequestDto
    ): OtpVerifyResponse

    @NoAuth
    @gn3("identity/auth/v1/refresh-token")
    suspend fun refreshToken(
        @vw refreshToken: String
    ): OtpVerifyResponse

    /**
     * The access token goes in an explicit Authorization header; the refresh token is the body.
     */
    @NoAuth
    @gn3("identity/api/v1/auth/signout")
    suspend fun signOut(
        @f02("Authorization") accessToken: String,
        @vw refreshToken: String
    )
}
