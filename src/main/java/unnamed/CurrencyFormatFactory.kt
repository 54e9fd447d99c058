/*
 * Builds one currency-format object per call, chosen by caseId: 0 a local data source from a
 * Context, 1 a remote data source from an HTTP client, 2 the repository, 3 the fetch interactor, 4
 * the amount-to-decimal interactor, and any other id a CurrencyFormatFactoryLambda. Outside
 * dependencies are searched for across the containers held in the SDK container. The data sources
 * and the repository are read from this container's own registry. Cases 2 to 4 therefore work only
 * once the types that earlier cases build are registered here. Each registry entry is either a
 * function, called on every lookup, or a Lazy, read through its value.
 */
package unnamed

import android.content.Context
import io.primer.android.components.currencyformat.data.CurrencyFormatDataRepository
import io.primer.android.components.currencyformat.data.datasource.LocalCurrencyFormatDataSource
import io.primer.android.components.currencyformat.data.datasource.RemoteCurrencyFormatDataSource
import io.primer.android.components.currencyformat.domain.interactors.FetchCurrencyFormatDataInteractor
import io.primer.android.components.currencyformat.domain.interactors.FormatAmountToDecimalInteractor
import io.primer.android.components.currencyformat.domain.repository.CurrencyFormatRepository
import io.primer.android.components.di.CurrencyFormatContainer
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.data.network.PrimerHttpClient
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.core.logging.internal.LogReporter
import io.primer.android.data.settings.PrimerSettings

class CurrencyFormatFactory(
    val container: CurrencyFormatContainer,
    val caseId: Byte,
) : () -> Any {
    /**
     * The id is fixed at construction, so one instance always builds the same kind of object.
     */
    override fun invoke(): Any = when (caseId.toInt()) {
        0 -> {
            // The result of container.b is cast to SdkContainer, and the cast throws if it is
            // anything else.
            val sdkContainer = container.b.invoke() as SdkContainer
            val name = Context::class.java.name
            // Collects each container's failure message. The set drops repeats, so two containers
            // that fail the same way add one entry.
            val dependencyChain = LinkedHashSet<String?>()
            var context: Context? = null
            // Look the dependency up in every registered SDK container until one provides it
            for (dependencyContainer in sdkContainer.a.values) {
                context = try {
                    // Keys pair the type with a name, here the type's class name. A null
                    // registration fails the non-null cast and is caught as a miss.
                    when (val registered = dependencyContainer.a_2[DependencyContainer.Key(Context::class, name)]) {
                        is () -> Any? -> registered() as Context
                        is Lazy<*> -> registered.value as Context
                        else -> error("Unregistered type ${Context::class} for a key $name")
                    }
                } catch (e: Exception) {
                    // Any exception, whether a missing key or a failed cast, is recorded, and the
                    // next container is tried.
                    dependencyChain.add(e.message)
                    null
                }
                // The first container that supplies a value wins, in the iteration order of
                // sdkContainer.a.
                if (context != null) break
            }
            if (context != null) {
                LocalCurrencyFormatDataSource(context)
            } else {
                // The chain is printed newest first, so failures A then B read "B -> A". With no
                // containers to search, the message ends right after the colon.
                error(
                    "Unable to resolve type ${Context::class.java.name} with dependency chain: " +
                        dependencyChain.reversed().joinToString(" -> "),
                )
            }
        }

        // Same search as case 0, for the HTTP client that the remote source needs.
        1 -> {
            val sdkContainer = container.b.invoke() as SdkContainer
            val name = PrimerHttpClient::class.java.name
            val dependencyChain = LinkedHashSet<String?>()
            var client: PrimerHttpClient? = null
            for (dependencyContainer in sdkContainer.a.values) {
                client = try {
                    when (val registered = dependencyContainer.a_2[DependencyContainer.Key(PrimerHttpClient::class, name)]) {
                        is () -> Any? -> registered() as PrimerHttpClient
                        is Lazy<*> -> registered.value as PrimerHttpClient
                        else -> error("Unregistered type ${PrimerHttpClient::class} for a key $name")
                    }
                } catch (e: Exception) {
                    dependencyChain.add(e.message)
                    null
                }
                if (client != null) break
            }
            // Only a found client reaches the remote source. Otherwise the call fails with the
            // collected chain.
            if (client != null) {
                RemoteCurrencyFormatDataSource(client)
            } else {
                error(
                    "Unable to resolve type ${PrimerHttpClient::class.java.name} with dependency chain: " +
                        dependencyChain.reversed().joinToString(" -> "),
                )
            }
        }

        // The cached configuration source is registered under the fixed name CACHED_CONFIGURATION
        // rather than its class name. Its generic type arguments are not checked by the cast.
        2 -> {
            val sdkContainer = container.b.invoke() as SdkContainer
            val dependencyChain = LinkedHashSet<String?>()
            var source: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = null
            for (dependencyContainer in sdkContainer.a.values) {
                source = try {
                    @Suppress("UNCHECKED_CAST")
                    when (
                        val registered = dependencyContainer.a_2[
                            DependencyContainer.Key(BaseCacheDataSource::class, "CACHED_CONFIGURATION"),
                        ]
                    ) {
                        is () -> Any? -> registered() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                        is Lazy<*> -> registered.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                        else -> error("Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION")
                    }
                } catch (e: Exception) {
                    dependencyChain.add(e.message)
                    null
                }
                if (source != null) break
            }
            // The two data sources are looked up only once the configuration source has been
            // found.
            if (source != null) {
                val localName = LocalCurrencyFormatDataSource::class.java.name
                // Unlike the SDK search, this lookup has no try. A missing local source throws at
                // once with the unregistered-type message and no chain.
                val localSource = when (
                    val registered = container.a_2[
                        DependencyContainer.Key(LocalCurrencyFormatDataSource::class, localName),
                    ]
                ) {
                    is () -> Any? -> registered() as LocalCurrencyFormatDataSource
                    is Lazy<*> -> registered.value as LocalCurrencyFormatDataSource
                    else -> error("Unregistered type ${LocalCurrencyFormatDataSource::class} for a key $localName")
                }
                val remoteName = RemoteCurrencyFormatDataSource::class.java.name
                val remoteSource = when (
                    val registered = container.a_2[
                        DependencyContainer.Key(RemoteCurrencyFormatDataSource::class, remoteName),
                    ]
                ) {
                    is () -> Any? -> registered() as RemoteCurrencyFormatDataSource
                    is Lazy<*> -> registered.value as RemoteCurrencyFormatDataSource
                    else -> error("Unregistered type ${RemoteCurrencyFormatDataSource::class} for a key $remoteName")
                }
                // The repository gets the cached configuration together with a local and a remote
                // source of the types that cases 0 and 1 build.
                CurrencyFormatDataRepository(source, localSource, remoteSource)
            } else {
                error(
                    "Unable to resolve type ${BaseCacheDataSource::class.java.name} with dependency chain: " +
                        dependencyChain.reversed().joinToString(" -> "),
                )
            }
        }

        // The repository is read from this container first, so a missing one fails before the SDK
        // search for the reporter begins.
        3 -> {
            val repositoryName = CurrencyFormatRepository::class.java.name
            val repository = when (
                val registered = container.a_2[DependencyContainer.Key(CurrencyFormatRepository::class, repositoryName)]
            ) {
                is () -> Any? -> registered() as CurrencyFormatRepository
                is Lazy<*> -> registered.value as CurrencyFormatRepository
                else -> error("Unregistered type ${CurrencyFormatRepository::class} for a key $repositoryName")
            }
            // The SDK container is fetched again on each call and is never kept by the factory.
            val sdkContainer = container.b.invoke() as SdkContainer
            val name = LogReporter::class.java.name
            val dependencyChain = LinkedHashSet<String?>()
            var reporter: LogReporter? = null
            for (dependencyContainer in sdkContainer.a.values) {
                reporter = try {
                    when (val registered = dependencyContainer.a_2[DependencyContainer.Key(LogReporter::class, name)]) {
                        is () -> Any? -> registered() as LogReporter
                        is Lazy<*> -> registered.value as LogReporter
                        else -> error("Unregistered type ${LogReporter::class} for a key $name")
                    }
                } catch (e: Exception) {
                    dependencyChain.add(e.message)
                    null
                }
                if (reporter != null) break
            }
            if (reporter != null) {
                // The interactor takes the repository and the first log reporter found.
                FetchCurrencyFormatDataInteractor(repository, reporter)
            } else {
                error(
                    "Unable to resolve type ${LogReporter::class.java.name} with dependency chain: " +
                        dependencyChain.reversed().joinToString(" -> "),
                )
            }
        }

        // Same shape as case 3, with settings in place of the log reporter.
        4 -> {
            val repositoryName = CurrencyFormatRepository::class.java.name
            val repository = when (
                val registered = container.a_2[DependencyContainer.Key(CurrencyFormatRepository::class, repositoryName)]
            ) {
                is () -> Any? -> registered() as CurrencyFormatRepository
                is Lazy<*> -> registered.value as CurrencyFormatRepository
                else -> error("Unregistered type ${CurrencyFormatRepository::class} for a key $repositoryName")
            }
            val sdkContainer = container.b.invoke() as SdkContainer
            val name = PrimerSettings::class.java.name
            val dependencyChain = LinkedHashSet<String?>()
            var settings: PrimerSettings? = null
            for (dependencyContainer in sdkContainer.a.values) {
                settings = try {
                    when (val registered = dependencyContainer.a_2[DependencyContainer.Key(PrimerSettings::class, name)]) {
                        is () -> Any? -> registered() as PrimerSettings
                        is Lazy<*> -> registered.value as PrimerSettings
                        else -> error("Unregistered type ${PrimerSettings::class} for a key $name")
                    }
                } catch (e: Exception) {
                    dependencyChain.add(e.message)
                    null
                }
                if (settings != null) break
            }
            if (settings != null) {
                // The amount formatter gets the repository and the first PrimerSettings found
                // across the SDK containers.
                FormatAmountToDecimalInteractor(repository, settings)
            } else {
                error(
                    "Unable to resolve type ${PrimerSettings::class.java.name} with dependency chain: " +
                        dependencyChain.reversed().joinToString(" -> "),
                )
            }
        }

        else -> CurrencyFormatFactoryLambda(container)
    }
}
