package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/** Contact-support messages through [smtpApi] (ServiceProvider case 84), on [dispatcher]. */
class AttemptScope(
    val smtpApi: SmtpApi,
    val json: Json,
    val dispatcher: CoroutineDispatcher,
) {
    /**
     * Sends [subject] and [message] in the name of [profile]. An answer carrying an error becomes
     * a CatalogFailure with the server's code and message; other failures are mapped as every
     * backend call is (ResultUtils).
     */
    suspend fun sendSupportMessage(profile: ProfileInfo, subject: String, message: String): CatalogResult =
        withContext(dispatcher) {
            val request = CustomerSupportRequestDto(
                "${profile.firstName} ${profile.lastName}".trim(),
                profile.email,
                subject,
                message,
            )
            when (val result = ResultUtils.callAndMapErrorResult(json) { smtpApi.sendSmtpEmail(request) }) {
                is CatalogSuccess -> {
                    val error = (result.value as CustomerSupportResponseDto).error
                    if (error == null) CatalogSuccess(Unit)
                    else CatalogFailure(ServerError(200, error.message, error.code?.toIntOrNull(), null))
                }
                else -> result
            }
        }
}
