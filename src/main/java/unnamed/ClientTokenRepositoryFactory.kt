/*
 * Builds one of two client-token repositories from factories registered in dependency containers.
 * invoke builds the validating repository when caseIndex is 0 and the plain one for any other
 * value. Each lookup uses a key made of a type and a name. A registration may be either a
 * Function0, which is called, or a Lazy, whose value is read.
 */
package unnamed

import io.primer.android.clientToken.core.token.data.model.ClientToken
import io.primer.android.clientToken.core.token.data.repository.ClientTokenDataRepository
import io.primer.android.clientToken.core.validation.data.datasource.ValidationTokenDataSource
import io.primer.android.clientToken.core.validation.data.repository.ValidateClientTokenDataRepository
import io.primer.android.clientToken.di.ClientTokenCoreContainer
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer

internal class ClientTokenRepositoryFactory(
    private val container: ClientTokenCoreContainer,
    private val caseIndex:Byte
) : () -> Any? {

    override fun invoke() = when (caseIndex.toInt()) {
        0 -> createValidateRepository()
        else -> createClientTokenRepository()
    }

    private fun createValidateRepository(): ValidateClientTokenDataRepository {
        val sdkContainer = container.getSdkContainer() as SdkContainer
        // Messages of the containers that could not provide the cached configuration
        val failures = LinkedHashSet<String?>()
        // Scans every container held by the SDK container in map order and keeps the first one
        // that yields a cached configuration source. A container that throws is skipped after its
        // message is recorded.
        val resolvedCacheDataSource = sdkContainer.containers.values.firstNotNullOfOrNull { dependencyContainer ->
            try {
                val factory = dependencyContainer.registeredTypes[
                    DependencyContainer.Key(BaseCacheDataSource::class, "CACHED_CONFIGURATION")
                ]
                when (factory) {
                    is Function0<*> -> factory() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                    is Lazy<*> -> factory.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                    else -> error("Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION")
                }
            } catch (e: Exception) {
                failures.add(e.message)
                null
            }
        } ?: error(
            "Unable to resolve type " +
                BaseCacheDataSource::class.java.name +
                " with dependency chain: " +
                failures.reversed().joinToString(" -> ")
        )
        val type = ValidationTokenDataSource::class.java.name
        // Unlike the configuration source, this is looked up only in the container passed in, with
        // the class name as the key name.
        val validationFactory = container.registeredTypes[DependencyContainer.Key(ValidationTokenDataSource::class, type)]
        val resolvedValidateTokenDataSource = when (validationFactory) {
            is Function0<*> -> validationFactory() as ValidationTokenDataSource
            is Lazy<*> -> validationFactory.value as ValidationTokenDataSource
            else -> error("Unregistered type ${ValidationTokenDataSource::class}" +
                    " for a key $type")
        }
        return ValidateClientTokenDataRepository(
            resolvedCacheDataSource,
            resolvedValidateTokenDataSource
        )
    }

    private fun createClientTokenRepository(): ClientTokenDataRepository {
        val factory = container.registeredTypes[
            DependencyContainer.Key(BaseCacheDataSource::class, "CACHE_CLIENT_TOKEN_DATA_SOURCE")
        ]
        // A missing registration, or an entry of any other kind, fails with IllegalStateException.
        // The casts do not check the type arguments of BaseCacheDataSource.
        val cacheDataSource = when (factory) {
            is Function0<*> -> factory() as BaseCacheDataSource<ClientToken, String>
            is Lazy<*> -> factory.value as BaseCacheDataSource<ClientToken, String>
            else -> error(
                "Unregistered type ${BaseCacheDataSource::class} for a key CACHE_CLIENT_TOKEN_DATA_SOURCE"
            )
        }
        return ClientTokenDataRepository(cacheDataSource)
    }
}
