/*
 * Builds one of three objects on demand, chosen by a byte kind. Kinds 0 and 1 create the pay or
 * instructions data source from the SDK's HTTP client and API version provider. Any other kind
 * creates a client session repository. The repository's two data sources come from this module's
 * own registry, while the cached configuration and application id come from the shared containers.
 * The private helpers resolve by class and name: they search every container, then unwrap a
 * registered factory or lazy value into the instance.
 */
package unnamed

import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.data.datasource.PrimerApiVersion
import io.primer.android.core.data.network.PrimerHttpClient
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.core.utils.BaseDataProvider
import io.primer.statetransport.data.datasource.RemoteInstructionsDataSource
import io.primer.statetransport.data.datasource.RemotePayDataSource

/**
 * Acts as a no-argument function, so an instance can stand in a registry wherever a factory is
 * expected; each call builds a new object for kinds 0 and 1.
 */
internal class RemoteDataSourceFactory(private val module: DependencyHolder, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? {
        val module: DependencyHolder = this.module
        // Any value other than 0 or 1, including negative bytes, falls to the repository branch.
        when (kind.toInt()) {
            0 -> {
                val client = module.containerProvider().resolveDependency<PrimerHttpClient>()
                val provider = module.containerProvider().resolveDependency<BaseDataProvider<PrimerApiVersion>>()
                // Passes a bound reference to provide rather than its result, so the version is
                // read only when the data source invokes it.
                return RemotePayDataSource(client, provider::provide)
            }

            1 -> {
                val client = module.containerProvider().resolveDependency<PrimerHttpClient>()
                val provider = module.containerProvider().resolveDependency<BaseDataProvider<PrimerApiVersion>>()
                return RemoteInstructionsDataSource(client, provider::provide)
            }

            else -> {
                // Resolved by an explicit name rather than the class's default name.
                val cacheDataSource = module.containerProvider()
                    .resolveDependency<BaseCacheDataSource<ConfigurationData, ConfigurationData>>("CACHED_CONFIGURATION")

                // These two are registered in this module itself
                val remotePayName = RemotePayDataSource::class.java.name
                // An entry that is neither a factory nor a lazy value, null included, fails in
                // toDependency with an unregistered-type error.
                val remotePayDataSource = module.registry[DependencyContainer.Key(RemotePayDataSource::class, remotePayName)]
                    .toDependency<RemotePayDataSource>(remotePayName)
                val remoteInstructionsName = RemoteInstructionsDataSource::class.java.name
                val remoteInstructionsDataSource = module.registry[DependencyContainer.Key(RemoteInstructionsDataSource::class, remoteInstructionsName)]
                    .toDependency<RemoteInstructionsDataSource>(remoteInstructionsName)

                // Also resolved by an explicit name, so it is distinct from other String
                // providers.
                val applicationIdProvider = module.containerProvider()
                    .resolveDependency<BaseDataProvider<String>>("APPLICATION_ID_PROVIDER")
                return ClientSessionRepository(
                    cacheDataSource = cacheDataSource,
                    remotePayDataSource = remotePayDataSource,
                    remoteInstructionsDataSource = remoteInstructionsDataSource,
                    applicationIdProvider = applicationIdProvider,
                )
            }
        }
    }
}

/**
 * Returns the first instance of [T] registered under [name] in any container of the SDK,
 * or fails with the messages of every lookup that went wrong.
 */
private inline fun <reified T : Any> SdkContainer.resolveDependency(name: String = T::class.java.name): T {
    // Insertion order keeps the failure messages in lookup order, and the set drops repeats;
    // identical errors from several containers appear once.
    val dependencyChain = LinkedHashSet<String?>()
    // Returns as soon as one lookup yields an instance, so earlier entries take precedence over
    // later ones.
    for (container in a.values) {
        try {
            // A missing entry or a failed cast throws inside toDependency and is recorded rather
            // than propagated.
            return container.a_2[DependencyContainer.Key(T::class, name)].toDependency<T>(name)
        } catch (e: Exception) {
            dependencyChain.add(e.message)
        }
    }
    // Reached only when every lookup failed or there was nothing to search; with nothing to
    // search, the chain in the message is empty.
    error("Unable to resolve type ${T::class.java.name} with dependency chain: ${dependencyChain.toList().joinToString(" -> ")}")
}

/** Turns a registered factory or lazy value into the instance it holds. */
private inline fun <reified T : Any> Any?.toDependency(name: String): T =
    when (this) {
        is Function0<*> -> invoke() as T
        is Lazy<*> -> value as T
        else -> error("Unregistered type ${T::class} for a key $name")
    }
