/*
 * Calls client-session endpoints whose base URL comes from the cached ConfigurationData's a field,
 * and wraps each mapped instruction in a Result. Coroutine cancellation is rethrown, and every
 * other throwable, including a failed cast of the cached configuration, is returned as a failure.
 */
package unnamed

import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.data.model.BaseRemoteHostRequest
import io.primer.android.core.utils.BaseDataProvider
import java.util.Locale
import java.util.concurrent.CancellationException

internal class ClientSessionRepository(
    private val configCache: BaseCacheDataSource,
    private val remoteDataSource: HttpRequestDataSource,
    private val networkClient: UserLimitsRemoteDataSource,
    private val dataProvider: BaseDataProvider
) {

    /**
     * For a base value B and sessionId "s1", the request goes to
     * "B/client-session/s1?expand=clientInstruction".
     */
    suspend fun fetchClientSession(sessionId: String) = try {
        networkClient.fetchUserLimits(
            "${(configCache.get() as ConfigurationData).a}/client-session/$sessionId?expand=clientInstruction",
        ).let { Result.success(ActionWrapper.mapInstruction(it.b)) }
    } catch (e: CancellationException) {
        // Rethrowing keeps coroutine cancellation propagating; on the JVM the coroutine
        // CancellationException is this java.util.concurrent type.
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }

    suspend fun startPayment(
        sessionId: String,
        paymentMethodType: String,
        locale: String,
    ) = try {
        val url: String = "${(configCache.get() as ConfigurationData).a}/client-session/$sessionId:pay"
        // Takes the first payment-method config whose m equals the requested type; when none
        // matches, error throws IllegalStateException, which the catch below turns into
        // Result.failure.
        val paymentMethodConfig = (configCache.get() as ConfigurationData).e.find {
            it.m == paymentMethodType
        } ?: error("Payment method config not found for type: $paymentMethodType")

        // The body carries two locales: the device default language tag and the caller-supplied
        // locale string.
        remoteDataSource.sendRequest(
            BaseRemoteHostRequest(
                url,
                RequestSerializerHolder(
                    paymentMethodConfig.d,
                    paymentMethodConfig.v?.e,
                    paymentMethodType,
                    ClientSessionInfoDataRequest(
                        Locale.getDefault().toLanguageTag(),
                        locale,
                        ClientSessionMerchantDataRequest(
                            dataProvider.a() as String
                        ),
                    ),
                ),
            ),
        ).let { Result.success(ActionWrapper.mapInstruction(it.b)) }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
