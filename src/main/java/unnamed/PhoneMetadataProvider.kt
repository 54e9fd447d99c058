/*
 * Builds phone metadata dependencies on demand by looking them up in registered dependency
 * containers. Type 0 yields a remote data source backed by an HTTP client found in the SDK
 * containers. Any other type yields a repository that joins the cached configuration data source
 * with the remote data source registered in this container. Each lookup accepts a registration
 * stored either as a factory function, which is invoked on every call, or as a Lazy, whose value
 * is reused. A lookup that fails raises an error built from the collected messages.
 */
package unnamed

import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.data.network.PrimerHttpClient
import io.primer.android.core.di.DependencyContainer
import io.primer.android.phoneMetadata.data.datasource.RemotePhoneMetadataDataSource
import io.primer.android.phoneMetadata.data.repository.PhoneMetadataDataRepository
import io.primer.android.phoneMetadata.di.PhoneMetadataContainer

/**
 * Factory for the phone metadata dependencies; [type] 0 builds the remote data source,
 * anything else builds the repository.
 */
class PhoneMetadataProvider(
    val container: PhoneMetadataContainer,
    val type: Byte
) : () -> Any? {
    override fun invoke(): Any? = when (type.toInt()) {
        0 -> {
            val sdkContainer = container.getSdkContainer()
            val name = PrimerHttpClient::class.java.name

            // Collects the message of each container whose lookup threw. Because it is a set,
            // identical messages appear once, and exceptions without a message add a single null.
            val errorMessages = mutableSetOf<String?>()

            // Tries the SDK containers in iteration order and stops at the first one that yields a
            // client. A container without the key reaches error(), whose exception is caught
            // below, so that container is skipped rather than ending the search.
            val httpClient = sdkContainer.containers.values.firstNotNullOfOrNull {
                try {
                    when (val registration = it.registeredTypes[DependencyContainer.Key(PrimerHttpClient::class, name)]) {
                        is Function0<*> -> registration() as PrimerHttpClient
                        is Lazy<*> -> registration.value as PrimerHttpClient
                        else -> error("Unregistered type ${PrimerHttpClient::class} for a key $name")
                    }
                } catch (exception: Exception) {
                    errorMessages.add(exception.message)
                    null
                }
            }

            // When no container produced a client, the messages are joined in reverse insertion
            // order: failures "a" then "b" read "b -> a".
            httpClient?.let {
                RemotePhoneMetadataDataSource(it)
            } ?: error(
                "Unable to resolve " +
                    "type ${PrimerHttpClient::class.java.name} with dependency chain: " +
                    errorMessages.reversed().joinToString(
                        separator = " -> "
                    )
            )
        }
        else -> {
            val sdkContainer = container.getSdkContainer()

            val errorMessages = mutableSetOf<String?>()

            val cacheDataSource = sdkContainer.containers.values.firstNotNullOfOrNull {
                try {
                    when (
                        val registration = it.registeredTypes[
                            DependencyContainer.Key(BaseCacheDataSource::class, "CACHED_CONFIGURATION")
                        ]
                    ) {
                        is Function0<*> ->
                            registration() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                        is Lazy<*> ->
                            registration.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                        else -> error(
                            "Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION"
                        )
                    }
                } catch (exception: Exception) {
                    errorMessages.add(exception.message)
                    null
                }
            }

            if (cacheDataSource != null) {
                val name = RemotePhoneMetadataDataSource::class.java.name
                // Unlike the SDK lookups above, this resolves only from this container and is not
                // wrapped in try, so a missing registration throws straight to the caller.
                val remoteDataSource = when (
                    val registration = container.registeredTypes[
                        DependencyContainer.Key(RemotePhoneMetadataDataSource::class, name)
                    ]
                ) {
                    is Function0<*> -> registration() as RemotePhoneMetadataDataSource
                    is Lazy<*> -> registration.value as RemotePhoneMetadataDataSource
                    else -> error("Unregistered type ${RemotePhoneMetadataDataSource::class} for a key $name")
                }

                PhoneMetadataDataRepository(cacheDataSource, remoteDataSource)
            } else {
                error(
                    "Unable to resolve " +
                        "type ${BaseCacheDataSource::class.java.name} with dependency chain: " +
                        errorMessages.reversed().joinToString(
                            separator = " -> "
                        )
                )
            }
        }
    }
}
