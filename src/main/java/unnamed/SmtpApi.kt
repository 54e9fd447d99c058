package unnamed

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * API interface for the SMTP e-mail sending endpoint.
 */
interface SmtpApi {

    /**
     * The API version is part of this fixed path.
     */
    @POST("appapi/1.0.10/api/smtp/send")
    suspend fun sendSmtpEmail(
        @Body request: CustomerSupportRequestDto
    ): CustomerSupportResponseDto
}
