/*
 * Groups two suspend extension functions. One exchanges a request id and an OTP code for an
 * AuthSession; the other forwards a support message with device details to the SMTP API. Both must
 * be called from a coroutine on the receiver type they extend.
 */
package unnamed

object PaymentAttemptCoroutine {
    
    suspend fun SessionRepository.signIn(
        requestId: String,
        otpCode: String
    ): AuthSession {
        val otpResponse = authApi.verifyOtp(
            OtpVerifyRequestDto(
                requestId,
                otpCode
            )
        )
        
        val accessToken = otpResponse.accessToken
        val refreshToken = otpResponse.refreshToken
        val expiresIn = otpResponse.expiresIn
        val phoneNumber = otpResponse.phone
        val customerId = otpResponse.customer?.customerId
        
        // The user id comes from the session lookup of the new access token, not from the OTP
        // response.
        val digest = sessionLookup.lookup(accessToken)
        // A non-positive user id means there is none
        val authId = digest.userId.takeIf { it > 0 }
        
        return AuthSession(
            expiresIn,
            authId,
            accessToken,
            refreshToken,
            phoneNumber,
            customerId
        )
    }
    
    suspend fun RequestContext.sendSupportEmail(deviceDetails: DeviceDetails, subject: String, message: String) =
        smtpApi.sendSmtpEmail(CustomerSupportRequestDto(
            deviceDetails.name,
            deviceDetails.email,
            subject,
            message
        ))
}
