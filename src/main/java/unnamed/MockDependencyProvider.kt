/*
 * Builds one mocked-flow object, chosen by factoryType: 0 gives a
 * RemoteFinalizeMockedFlowDataSource over the SDK's PrimerHttpClient, 1 a
 * MockDataConfigurationRepository, 2 a MockConfigurationInteractor, 3 a MockConfigurationDelegate,
 * and any other value a FinaliseMockedFlowInteractor. Each dependency is found in a registry under
 * a DependencyContainer.Key of class plus name. A registered Function0 is invoked and a Lazy
 * yields its value. Types 1 and above read objects of the kinds built by the earlier types from
 * container.registeredTypes. Types 0 and 1 instead search every SDK container.
 */
package unnamed

import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.configuration.mock.data.datasource.RemoteFinalizeMockedFlowDataSource
import io.primer.android.configuration.mock.data.repository.MockDataConfigurationRepository
import io.primer.android.configuration.mock.di.MockContainer
import io.primer.android.configuration.mock.domain.FinaliseMockedFlowInteractor
import io.primer.android.configuration.mock.domain.MockConfigurationInteractor
import io.primer.android.configuration.mock.domain.repository.MockConfigurationRepository
import io.primer.android.configuration.mock.presentation.MockConfigurationDelegate
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.data.network.PrimerHttpClient
import io.primer.android.core.di.DependencyContainer

/** Creates one of the mocked-flow dependencies of [MockContainer], chosen by [factoryType]. */
@Suppress("UNCHECKED_CAST")
class MockDependencyProvider(
    val container: MockContainer,
    val factoryType: Byte
) : Function0<Any> {
    /**
     * Every call builds a new result object. Whether its dependencies are shared depends on
     * whether they are registered as Function0 or Lazy.
     */
    override fun invoke(): Any {
        return when(factoryType) {
        0.toByte() -> {
            // Look the client up in every SDK container, collecting each failure for the error message.
            val sdkContainer = container.getSdkContainer()
            // The client is registered under its fully qualified Java class name.
            val name = PrimerHttpClient::class.java.name
            // Keeps messages in the order they were first seen and drops duplicates. A message can
            // be null.
            val errors = LinkedHashSet<String?>()
            var client: PrimerHttpClient? = null
            // Containers are tried in the map's iteration order. The first one that yields a
            // client wins.
            for (dependencyContainer in sdkContainer.containers.values) {
                // A missing key, a failing factory or a failed cast throws. Each of these is
                // recorded, and the search moves on to the next container.
                client = try {
                    when (val registered = dependencyContainer.registeredTypes[DependencyContainer.Key(PrimerHttpClient::class, name)]) {
                        is Function0<*> -> registered.invoke() as PrimerHttpClient
                        is Lazy<*> -> registered.value as PrimerHttpClient
                        else -> error("Unregistered type ${PrimerHttpClient::class} for a key $name")
                    }
                } catch (e: Exception) {
                    errors.add(e.message)
                    null
                }
                if (client != null) break
            }
            if (client != null) {
                RemoteFinalizeMockedFlowDataSource(client)
            } else {
                // Reaching here means no container yielded a client. Messages are listed in
                // reverse: failures "A" then "B" give "B -> A", and with no containers the chain
                // is empty.
                error(
                    "Unable to resolve type ${PrimerHttpClient::class.java.name} with dependency chain: " +
                        errors.reversed().joinToString(" -> ")
                )
            }
        }
        1.toByte() -> {
            val sdkContainer = container.getSdkContainer()
            val errors = LinkedHashSet<String?>()
            // The generic arguments are not checked at runtime, which is why UNCHECKED_CAST is
            // suppressed. Only the raw BaseCacheDataSource type is cast.
            var cache: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = null
            for (dependencyContainer in sdkContainer.containers.values) {
                cache = try {
                    // The cache is keyed by the fixed name "CACHED_CONFIGURATION" rather than by a
                    // class name.
                    when (val registered = dependencyContainer.registeredTypes[DependencyContainer.Key(BaseCacheDataSource::class, "CACHED_CONFIGURATION")]) {
                        is Function0<*> -> registered.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                        is Lazy<*> -> registered.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                        else -> error("Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION")
                    }
                } catch (e: Exception) {
                    errors.add(e.message)
                    null
                }
                if (cache != null) break
            }
            if (cache != null) {
                val name = RemoteFinalizeMockedFlowDataSource::class.java.name
                // The remote source is looked up only in this MockContainer's own registry. A miss
                // here throws at once, with no dependency chain.
                val remote = when (val registered = container.registeredTypes[DependencyContainer.Key(RemoteFinalizeMockedFlowDataSource::class, name)]) {
                    is Function0<*> -> registered.invoke() as RemoteFinalizeMockedFlowDataSource
                    is Lazy<*> -> registered.value as RemoteFinalizeMockedFlowDataSource
                    else -> error("Unregistered type ${RemoteFinalizeMockedFlowDataSource::class} for a key $name")
                }
                MockDataConfigurationRepository(cache, remote)
            } else {
                error(
                    "Unable to resolve type ${BaseCacheDataSource::class.java.name} with dependency chain: " +
                        errors.reversed().joinToString(" -> ")
                )
            }
        }
        2.toByte() -> {
            val name = MockConfigurationRepository::class.java.name
            // Resolved from this container alone. A missing entry throws the "Unregistered type"
            // error.
            val repository = when (val registered = container.registeredTypes[DependencyContainer.Key(MockConfigurationRepository::class, name)]) {
                is Function0<*> -> registered.invoke() as MockConfigurationRepository
                is Lazy<*> -> registered.value as MockConfigurationRepository
                else -> error("Unregistered type ${MockConfigurationRepository::class} for a key $name")
            }
            MockConfigurationInteractor(repository)
        }
        3.toByte() -> {
            val name = MockConfigurationInteractor::class.java.name
            // Resolved from this container alone, like the repository above.
            val interactor = when (val registered = container.registeredTypes[DependencyContainer.Key(MockConfigurationInteractor::class, name)]) {
                is Function0<*> -> registered.invoke() as MockConfigurationInteractor
                is Lazy<*> -> registered.value as MockConfigurationInteractor
                else -> error("Unregistered type ${MockConfigurationInteractor::class} for a key $name")
            }
            MockConfigurationDelegate(interactor)
        }
            else -> {
                // Every factoryType outside 0–3 lands here, so an unexpected byte yields a
                // FinaliseMockedFlowInteractor instead of an error.
                val name = MockConfigurationRepository::class.java.name
                val repository = when (val registered = container.registeredTypes[DependencyContainer.Key(MockConfigurationRepository::class, name)]) {
                    is Function0<*> -> registered.invoke() as MockConfigurationRepository
                    is Lazy<*> -> registered.value as MockConfigurationRepository
                    else -> error("Unregistered type ${MockConfigurationRepository::class} for a key $name")
                }
                FinaliseMockedFlowInteractor(repository)
            }
        }
    }
}
