package unnamed

import unnamed.result.Result
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.json.Json
import retrofit2.HttpException

/**
 * Runs one backend call. Cancellation is rethrown; a failed connection becomes NetworkUnavailable,
 * an HTTP error a ServerError read from its AppApiErrorResponseDto body (this Json decodes it), any
 * other exception UnknownFailure.
 */
suspend fun <T> Json.callAndMapErrorResult(block: suspend () -> T): Result<T> =
    try {
        Result.Success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: IOException) {
        Result.Error(NetworkUnavailable)
    } catch (e: HttpException) {
        val raw = e.response()?.errorBody()?.string()
        val body = raw?.takeIf { it.isNotBlank() }?.let {
            runCatching { decodeFromString(AppApiErrorResponseDto.serializer(), it) }.getOrNull()
        }
        Result.Error(ServerError(e.code(), body?.detail ?: body?.title, body?.code, body?.errorName))
    } catch (e: Exception) {
        Result.Error(UnknownFailure(e))
    }

/** The session an OTP, sign-up or refresh answer opens; the legacy id comes from the token's claims. */
fun OtpVerificationResponseDto.toAuthSession(parser: CustomerDataParser): AuthSession =
    AuthSession(
        accessToken,
        refreshToken,
        expiresIn,
        phone,
        customer?.customerId,
        parser.toCustomer(accessToken).legacyCustomerId.takeIf { it > 0 },
    )
