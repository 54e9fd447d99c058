/*
 * Restores a session from a stored refresh token. ensureValidSession holds a mutex while it reads
 * the stored value and exchanges it through tokenStore.refreshToken. On success, resolveAccount
 * persists the new tokens and asks accountRepository to trust the device for the resolved phone.
 * Failures become FetchResult errors rather than exceptions. Paths that end the session go through
 * emptySuccess, and its Error(PasswordError) makes ensureValidSession wipe both stored tokens.
 */
package unnamed

import java.io.IOException
import java.security.GeneralSecurityException
import java.security.ProviderException
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

class SessionTokenManager(
    val tokenStore: AuthApi,
    val sessionState: AuthRepository,
    val accountRepository: Analytics,
    val tokenPolicy: CustomerDataParser,
    val sessionLock: PreferencesStore,
    val ioDispatcher: ConfigBase,
) {
    /**
     * Serialises ensureValidSession so concurrent callers never refresh or clear tokens at the
     * same time; only that method locks it.
     */
    val mutex = Mutex()

    suspend fun ensureValidSession(): FetchResult {
        mutex.lock()
        try {
            val result = loadStoredToken()
            // PasswordError marks a session that cannot be restored; tokens are cleared while the
            // lock is still held, and any other error leaves storage untouched.
            if (result is Error && result.error == PasswordError) {
                clearTokens()
            }
            return result
        } finally {
            // Unlocking in finally means an exception or cancellation never leaves the mutex held
            // for later callers.
            mutex.unlock(null)
        }
    }

    suspend fun clearTokens() {
        try {
            // The flag is set before the edit and is not reset here, even when the edit fails.
            sessionState.isClearing = true
            sessionState.dataStore.edit { it.remove(AuthRepository.tokenKey); it.remove(AuthRepository.refreshTokenKey) }
        } catch (error: IOException) {
            // Failures are logged and swallowed, so callers carry on as if the clear had
            // succeeded.
            AppLog.warn("Best-effort token clear failed", error)
        } catch (error: GeneralSecurityException) {
            AppLog.warn("Best-effort token clear failed", error)
        } catch (error: ProviderException) {
            AppLog.warn("Best-effort token clear failed", error)
        }
    }

    suspend fun fetchAccessToken(
        phone: String,
        retry: Boolean,
    ): FetchResult =
        when (
            val r =
                ioDispatcher.callAndMapErrorResult { tokenStore.refreshToken(phone) }
        ) {
            is Error -> {
                // With retry=true, a 2701 response recurses once with retry=false, so a second
                // 2701 falls through to the branches below; at most two requests are made.
                val err = r.error
                // Server code 2701 is retried once
                if (retry && err is ServerError && err.code == 2701) {
                    fetchAccessToken(phone, false)
                } else if (err == FetchErrorKind ||
                    (err is ServerError && err.errorCode == ServerErrorCode.REFRESH_TOKEN_INVALID)
                ) {
                    // A fetch-kind failure or an invalid refresh token ends the session through
                    // emptySuccess, which ensureValidSession answers by wiping tokens.
                    emptySuccess()
                } else {
                    Error(err)
                }
            }

            is FetchSuccess -> {
                resolveAccount(r.value)
            }
        }

    suspend fun resolveAccount(response: OtpVerificationResponseDto): FetchResult {
        // Used as the refresh token when the response omits one, keeping the existing token.
        val storedRefreshToken = sessionState.readString(AuthRepository.REFRESH_TOKEN_KEY)
        val token =
            AuthSession(
                accessToken = response.accessToken,
                refreshToken = response.refreshToken ?: storedRefreshToken,
                phone = response.phone,
                expiresIn = response.expiresIn,
                customerId = response.customer?.customerId,
                legacyCustomerId = null,
            )
        return try {
            // The flag is computed from the new access token so persist stores it together with
            // both tokens.
            val hasTac = tokenPolicy.hasTacFlag(token.accessToken)
            sessionState.persist(token.accessToken, token.refreshToken, hasTac)
            val phone = token.phone
            // A blank phone in the response falls back to the current customer's number, or to
            // empty if none is known.
            val resolvedPhone = phone.ifBlank { accountRepository.currentCustomer()?.phoneNumber ?: "" }
            // With no phone the session is ended, even though the tokens were just persisted.
            if (resolvedPhone.isBlank()) return emptySuccess()
            // trustDeviceToken runs on accountRepository.dispatcher; only its success keeps the
            // session, and any error ends it through emptySuccess.
            when (
                val r = withContext(accountRepository.dispatcher) { accountRepository.trustDeviceToken(token.accessToken, resolvedPhone, false) }
            ) {
                is FetchSuccess -> {
                    FetchSuccess(Unit)
                }
                is Error -> {
                    emptySuccess()
                }
            }
        } catch (unexpected: IOException) {
            // Storage and crypto exceptions become UnknownFailure rather than PasswordError, so
            // ensureValidSession does not clear tokens for them.
            Error(UnknownFailure(unexpected))
        } catch (unexpected: GeneralSecurityException) {
            Error(UnknownFailure(unexpected))
        } catch (unexpected: ProviderException) {
            Error(UnknownFailure(unexpected))
        }
    }

    suspend fun loadStoredToken(): FetchResult {
        val access = sessionState.readString(AuthRepository.REFRESH_TOKEN_KEY)
        // A missing or blank stored value ends the session immediately, with no network call.
        if (access.isNullOrBlank()) return emptySuccess()
        return fetchAccessToken(access, true)
    }

    /**
     * Clears sessionLock and returns Error(PasswordError), the one error ensureValidSession
     * answers by wiping tokens.
     */
    fun emptySuccess(): Error {
        sessionLock.clear()
        return Error(PasswordError)
    }
}
