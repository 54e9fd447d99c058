/*
 * Builds one of three banking objects on demand, chosen by the flavour byte given at construction:
 * 0 gives an IssuingBankDataRepository, 1 a BanksInteractor and any other value a
 * BanksFilterInteractor. Each dependency is looked up in a registry map by a key of its class and
 * a name. A registered entry is used either as a Function0, which is called, or as a Lazy, whose
 * value is read. The repository's cached configuration source is instead searched for across every
 * container held by the SDK container, and any dependency that cannot be resolved ends in an
 * IllegalStateException from error().
 */
package unnamed

import io.primer.android.banks.di.RpcContainer
import io.primer.android.banks.implementation.rpc.data.datasource.LocalIssuingBankDataSource
import io.primer.android.banks.implementation.rpc.data.datasource.RemoteIssuingBankSuspendDataSource
import io.primer.android.banks.implementation.rpc.data.repository.IssuingBankDataRepository
import io.primer.android.banks.implementation.rpc.domain.BanksFilterInteractor
import io.primer.android.banks.implementation.rpc.domain.BanksInteractor
import io.primer.android.banks.implementation.rpc.domain.repository.IssuingBankRepository
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.di.DISdkComponent
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer

/**
 * Being a no-argument function, an instance can be passed wherever a provider lambda is expected;
 * every invoke constructs a new result object around whatever the registry entries return.
 */
class BankDependencyFactory(
    private val container: RpcContainer,
    private val flavour: Byte
) : () -> Any? {

    override fun invoke(): Any? = when (flavour) {
        0.toByte() -> {
            val registry = container.registeredTypes

            // The key pairs the class with its own fully qualified JVM name, so an entry
            // registered under any other name is not found here.
            val remoteName = RemoteIssuingBankSuspendDataSource::class.java.name
            val remoteEntry = registry[DependencyContainer.Key(RemoteIssuingBankSuspendDataSource::class, remoteName)]
            // A Function0 entry is invoked on every call and may hand back a new instance each
            // time, while a Lazy entry hands back the same value once initialised; a null or
            // other-typed entry falls through to error().
            val remoteDataSource = when (remoteEntry) {
                is Function0<*> -> remoteEntry.invoke() as RemoteIssuingBankSuspendDataSource
                is Lazy<*> -> remoteEntry.value as RemoteIssuingBankSuspendDataSource
                else -> error("Unregistered type ${RemoteIssuingBankSuspendDataSource::class} for a key $remoteName")
            }

            val localName = LocalIssuingBankDataSource::class.java.name
            val localEntry = registry[DependencyContainer.Key(LocalIssuingBankDataSource::class, localName)]
            val localDataSource = when (localEntry) {
                is Function0<*> -> localEntry.invoke() as LocalIssuingBankDataSource
                is Lazy<*> -> localEntry.value as LocalIssuingBankDataSource
                else -> error("Unregistered type ${LocalIssuingBankDataSource::class} for a key $localName")
            }

            // The cached configuration lives in another container, so every registered one is searched
            val sdkContainer: SdkContainer = (object : DISdkComponent {}).getSdkContainer()
            // Failure messages keep their insertion order with duplicates dropped, so an identical
            // message from several containers appears once in the final error.
            val errors = LinkedHashSet<String?>()
            var configurationDataSource: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = null
            // Containers are tried in the map's iteration order; the first one that resolves wins
            // and the break below stops the search.
            for (dependencyContainer in sdkContainer.containers.values) {
                // Any Exception during the lookup, including the error() for a missing entry or a
                // ClassCastException for a wrong type, becomes null so the next container is
                // tried.
                configurationDataSource = try {
                    // Unlike the other lookups, this key uses the fixed name CACHED_CONFIGURATION
                    // rather than the class name.
                    val entry = dependencyContainer.registeredTypes[
                        DependencyContainer.Key(BaseCacheDataSource::class, "CACHED_CONFIGURATION")
                    ]
                    when (entry) {
                        is Function0<*> ->
                            entry.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                        is Lazy<*> ->
                            entry.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                        else ->
                            error("Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION")
                    }
                } catch (e: Exception) {
                    errors.add(e.message)
                    null
                }
                if (configurationDataSource != null) break
            }

            if (configurationDataSource != null) {
                IssuingBankDataRepository(remoteDataSource, localDataSource, configurationDataSource)
            } else {
                // The collected messages are listed newest first and joined by arrows; for
                // example, failures A then B give "B -> A", and with no containers at all the
                // message ends right after the colon.
                error(
                    "Unable to resolve type ${BaseCacheDataSource::class.java.name} with dependency chain: " +
                        errors.reversed().joinToString(" -> ")
                )
            }
        }

        1.toByte() -> {
            val name = IssuingBankRepository::class.java.name
            val entry = container.registeredTypes[DependencyContainer.Key(IssuingBankRepository::class, name)]
            val repository = when (entry) {
                is Function0<*> -> entry.invoke() as IssuingBankRepository
                is Lazy<*> -> entry.value as IssuingBankRepository
                else -> error("Unregistered type ${IssuingBankRepository::class} for a key $name")
            }
            // Flavour 1 and every other flavour resolve the same IssuingBankRepository from this
            // container and differ only in the interactor that wraps it.
            BanksInteractor(repository)
        }

        else -> {
            val name = IssuingBankRepository::class.java.name
            val entry = container.registeredTypes[DependencyContainer.Key(IssuingBankRepository::class, name)]
            val repository = when (entry) {
                is Function0<*> -> entry.invoke() as IssuingBankRepository
                is Lazy<*> -> entry.value as IssuingBankRepository
                else -> error("Unregistered type ${IssuingBankRepository::class} for a key $name")
            }
            BanksFilterInteractor(repository)
        }
    }
}
