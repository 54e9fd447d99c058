package unnamed

/**
 * API interface for the SMTP e-mail sending endpoint.
 */
interface SmtpApi {

    /**
     * The API version is part of this fixed path.
     */
    @gn3("appapi/1.0.10/api/smtp/send")
    suspend fun sendSmtpEmail(
        @vw request: CustomerSupportRequestDto
    ): CustomerSupportResponseDto
}
