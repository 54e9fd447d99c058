/*
 * Manages the authentication session: it turns sign-up, token refresh and one-time-code responses
 * from authApi into AuthSession values and then stores or holds them locally. Each network call is
 * wrapped by dispatcher.callAndMapErrorResult. The resulting session then goes either through
 * persistSession or straight to login. login stores the tokens through authRepository, loads the
 * profile through analytics, and then runs the login side effects, or rolls back if the profile
 * load fails. Storage failures of the three caught exception types become
 * Result.Error(UnknownFailure) rather than being thrown. logout clears local data first and then
 * signs out on the server in the background through scope.
 */
package unnamed

import unnamed.result.Result
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.ProviderException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.datastore.preferences.core.edit
import kotlinx.serialization.json.Json

/**
 * scope must outlive a single call, because logout launches the server sign-out in it and returns
 * without waiting.
 */
class SessionRepository(
    private val authApi: AuthApi,
    private val authRepository: AuthRepository,
    private val sessionHolder: SessionHolder,
    private val onboardingRepository: OnboardingRepository,
    private val analytics: Analytics,
    private val logoutSideEffects: Set<@JvmSuppressWildcards LogoutSideEffect>,
    private val loginSideEffects: Iterable<@JvmSuppressWildcards LoginSideEffect>,
    private val customerDataParser: CustomerDataParser,
    private val dispatcher: Json,
    private val scope: CoroutineScope,
) {
    /** Удаляем локальные данные сессии без обращения к API */
    suspend fun clearCache(): Result<Unit> {
        // Only IOException, GeneralSecurityException and ProviderException are converted to
        // errors; any other exception propagates to the caller.
        return try {
            authRepository.clearCache()
            Result.Success(Unit)
        } catch (exception: IOException) {
            Result.Error(UnknownFailure(exception))
        } catch (exception: GeneralSecurityException) {
            Result.Error(UnknownFailure(exception))
        } catch (exception: ProviderException) {
            Result.Error(UnknownFailure(exception))
        }
    }

    /** Помечаем сессию как грязную */
    private suspend fun markSessionDirty(): Result<Unit> {
        return try {
            // The flag is set before the preferences are cleared, so it stays true even if edit
            // throws.
            authRepository.dirty = true
            authRepository.dataStore.edit { preferences -> preferences.clear() }
            Result.Success(Unit)
        } catch (exception: IOException) {
            Result.Error(UnknownFailure(exception))
        } catch (exception: GeneralSecurityException) {
            Result.Error(UnknownFailure(exception))
        } catch (exception: ProviderException) {
            Result.Error(UnknownFailure(exception))
        }
    }

    /** Сохраняем сессию, помечаем грязной при отсутствии профиля клиента */
    private suspend fun persistSession(session: AuthSession): Result<AuthSession> {
        // A session without customerId belongs to a new customer. Its token is kept only in
        // sessionHolder, nothing is saved through saveCredentials, and the Result of
        // markSessionDirty is ignored.
        if (session.customerId == null) {
            markSessionDirty()
            sessionHolder.setAccessToken(session.accessToken)
            return Result.Success(session)
        }

        // For an existing customer the in-memory token is dropped, and the session goes through
        // login so its tokens are written to storage instead.
        sessionHolder.setAccessToken(null)
        return when (val result = login(session)) {
            is Result.Success -> Result.Success(session)
            is Result.Error -> result
        }
    }

    /** Очищаем локальный кэш и регистрируем выход на сервере */
    suspend fun logout() {
        // Both tokens are read before clearCache runs, so they are still available for the server
        // sign-out below.
        val accessToken = authRepository.read(AuthRepository.ACCESS_TOKEN_KEY)
        val deviceToken = authRepository.read(AuthRepository.REFRESH_TOKEN_KEY)

        // A failure to clear the local cache is only logged; logout still continues to the server
        // call.
        when (val cacheResult = withContext(Dispatchers.IO) { clearCache() }) {
            is Result.Success -> Unit
            is Result.Error -> {
                AppLog.logger.error(
                    "Logout local session clear failed",
                    (cacheResult.error as? UnknownFailure)?.cause
                )
            }
        }

        // The server is contacted only when both tokens are non-blank. The call is
        // fire-and-forget, and any exception it raises is swallowed by runCatching.
        if (!accessToken.isNullOrBlank() && !deviceToken.isNullOrBlank()) {
            val authorization = "Bearer $accessToken"
            scope.launch {
                runCatching { authApi.signOut(authorization, deviceToken) }
            }
        }
    }

    /** Сохраняем токены в хранилище вместе с флагом, полученным из токена доступа */
    private suspend fun saveCredentials(session: AuthSession): Result<Unit> {
        return try {
            // hasTacFlag is derived by customerDataParser from the access token itself rather than
            // taken from a session field.
            authRepository.saveTokens(
                accessToken = session.accessToken,
                deviceToken = session.refreshToken,
                hasTacFlag = customerDataParser.hasTacFlag(session.accessToken)
            )
            Result.Success(Unit)
        } catch (exception: IOException) {
            Result.Error(UnknownFailure(exception))
        } catch (exception: GeneralSecurityException) {
            Result.Error(UnknownFailure(exception))
        } catch (exception: ProviderException) {
            Result.Error(UnknownFailure(exception))
        }
    }

    /** Выполняем вход: сохраняем токены, загружаем данные пользователя и запускаем побочные эффекты входа */
    suspend fun login(session: AuthSession): Result<Unit> {
        // The steps run in a fixed order: save tokens, load the profile, then run side effects. A
        // save failure returns before any profile request is made.
        when (val saveResult = saveCredentials(session)) {
            is Result.Success -> Unit
            is Result.Error -> return saveResult
        }
        return when (val profileResult = refreshUserProfile(session)) {
            is Result.Success -> {
                runLoginSideEffects()
                Result.Success(Unit)
            }
            is Result.Error -> {
                // When the profile load fails, local state is rolled back first, and then the
                // profile error is returned unchanged.
                performCleanup()
                profileResult
            }
        }
    }

    /** Откатываем локальное состояние после неудачного входа, ошибки игнорируются */
    private suspend fun performCleanup() {
        // The Result of clearCache is ignored as well, so performCleanup never reports a failure.
        runCatching {
            clearCache()
            withContext(analytics.dispatcher) { analytics.clearUserData() }
        }
    }

    private suspend fun runLoginSideEffects() {
        for (effect in loginSideEffects) {
            try {
                effect.handle()
            } catch (cancellationException: CancellationException) {
                throw cancellationException
            } catch (exception: Exception) {
                AppLog.logger.error("Session login side effect failed", exception)
            }
        }
    }

    private suspend fun runLogoutSideEffects() {
        for (effect in logoutSideEffects) {
            try {
                effect.handle()
            } catch (cancellationException: CancellationException) {
                throw cancellationException
            } catch (exception: Exception) {
                AppLog.logger.error("Session logout side effect failed", exception)
            }
        }
    }

    private suspend fun refreshUserProfile(session: AuthSession): Result<Unit> {
        // Logout side effects run when the customer changes. For example, if legacyCustomerId is
        // 42 and the fetched customerId is 7, they run; they are skipped when either value is
        // null, when the fetched id is -1, or when the two ids are equal.
        val currentSession = analytics.fetchAttemptConfig()
        val lastCustomerId = session.legacyCustomerId
        if (lastCustomerId != null && currentSession != null &&
            currentSession.customerId != -1 && lastCustomerId != currentSession.customerId
        ) {
            runLogoutSideEffects()
        }

        // The phone number is passed as deviceToken, and tacAccepted is always false here; the
        // result of this call becomes the result of refreshUserProfile.
        return withContext(analytics.dispatcher) {
            analytics.trustDeviceToken(
                token = session.accessToken,
                deviceToken = session.phone,
                tacAccepted = false
            )
        }
    }

    /** Проходим все шаги авторизации: регистрация/вход, получение токенов и профиля */
    suspend fun authenticate(request: SignUpRequestDto): Result<AuthSession> {
        // Errors from the request or from mapping its response to AuthSession both come back as
        // Result.Error.
        val signUpResult = dispatcher.callAndMapErrorResult {
            authApi.signUp(request).toAuthSession(customerDataParser)
        }
        val session = when (signUpResult) {
            is Result.Success -> signUpResult.value
            is Result.Error -> return signUpResult
        }
        return when (val loginResult = login(session)) {
            is Result.Success -> {
                // After a successful login the in-memory token is cleared and the signed-up
                // session is returned, so stored tokens are the only ones used afterwards.
                sessionHolder.setAccessToken(null)
                signUpResult
            }
            is Result.Error -> loginResult
        }
    }

    /** Когда устройство уже запомнено — пытаемся его обновить и сохранить новые токены */
    suspend fun signIn(
        accessToken: String,
        deviceToken: String?
    ): Result<AuthSession> {
        val signInResult = dispatcher.callAndMapErrorResult {
            // Only the device token is sent; the refreshed session is then handled by
            // persistSession, as a new or an existing customer.
            authApi.refreshToken(deviceToken.orEmpty()).toAuthSession(customerDataParser)
        }
        val session = when (signInResult) {
            is Result.Success -> signInResult.value
            is Result.Error -> return signInResult
        }
        return persistSession(session)
    }

    /** Asks the backend to send a one-time code to [phone] (E.164). */
    suspend fun sendOtp(phone: String): Result<OtpSendResponseDto> =
        dispatcher.callAndMapErrorResult { authApi.sendOtp(OtpSendRequestDto(phone)) }

    /**
     * Checks the one-time [code] sent for [referenceId]; the session it opens is kept (see
     * persistSession): stored for an existing customer, held for a new one until sign-up.
     */
    suspend fun verifyOtp(referenceId: String, code: String): Result<AuthSession> {
        // A failed verification returns its error before persistSession runs, so no local state is
        // changed in that case.
        val verified = dispatcher.callAndMapErrorResult {
            authApi.verifyOtp(OtpVerifyRequestDto(referenceId, code)).toAuthSession(customerDataParser)
        }
        return when (verified) {
            is Result.Success -> persistSession(verified.value)
            is Result.Error -> verified
        }
    }
}
