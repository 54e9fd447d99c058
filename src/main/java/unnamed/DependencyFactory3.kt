/*
 * Resolves constructor arguments from dependency containers and assembles one of three objects:
 * factoryId 0 gives a ManifestRemoteDataSource, 1 gives a CheckoutOrchestrator, and any other
 * value gives a PollStatusInteractor. Each argument is fetched in one of two ways: a scan of every
 * container of the SDK component, where a failing container is skipped, or a single lookup in
 * module, where a miss throws at once. The orchestrator branch looks up ManifestRemoteDataSource
 * in module, and the poll branch looks up CheckoutOrchestrator there, which are the types branches
 * 0 and 1 return, so those entries must exist in module before the later objects can be built.
 * Nothing is kept between calls, so every invoke resolves all of its arguments again.
 */
package unnamed

import io.primer.android.analytics.domain.AnalyticsInteractor
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.configuration.domain.repository.ConfigurationRepository
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.di.DISdkComponent
import io.primer.android.core.di.DependencyContainer
import okhttp3.OkHttpClient

/**
 * Builds one of the checkout orchestrator dependencies; [factoryId] selects which one.
 * Shared types are searched in every container of the SDK, local ones only in [module].
 */
class DependencyFactory3(
    @JvmField val module: CheckoutOrchestratorContainer,
    @JvmField val factoryId: Byte,
) : Function0<Any?> {

    /**
     * The result is typed Any?, so a caller must cast it to the type the chosen branch builds; the
     * suppression covers the generic BaseCacheDataSource casts further down.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // The Byte is widened to Int for matching, so negative ids and every id above 1 fall to
        // the poll-status branch.
        return when (factoryId.toInt()) {
            0 -> {
                val sdkContainer = DISdkComponent.DefaultImpls.sdkContainer()
                // The client is keyed by its fully qualified class name, the key form used for
                // every lookup in this file except the cached configuration.
                val clientName = OkHttpClient::class.java.name
                val clientErrors = LinkedHashSet<String?>()
                var client: OkHttpClient? = null
                // The first container that provides the type wins; failures are collected for the error message
                for (container in sdkContainer.containers.values) {
                    client = try {
                        // If the key is absent and the lookup yields null, null fails both type
                        // checks below and ends in the "Unregistered type" error.
                        val provider = container.providers[DependencyContainer.Key(OkHttpClient::class, clientName)]
                        // A Function0 provider is invoked on each resolution, while an
                        // InstanceHolder hands back its stored value; the cast throws
                        // ClassCastException if the registration holds another type, and inside
                        // this loop that also counts as a failed container.
                        if (provider is Function0<*>) {
                            provider.invoke() as OkHttpClient
                        } else {
                            if (provider !is InstanceHolder<*>) {
                                error("Unregistered type ${OkHttpClient::class} for a key $clientName")
                            }
                            provider.value as OkHttpClient
                        }
                    } catch (e: Exception) {
                        // LinkedHashSet keeps first-seen order and drops repeated messages: with
                        // three containers that all lack the key, the chain holds the one
                        // identical "Unregistered type" message once, not three times.
                        clientErrors.add(e.message)
                        null
                    }
                    // The search stops at the first non-null result, and messages recorded from
                    // earlier containers are then dropped unused.
                    if (client != null) break
                }
                // Also reached when the containers map is empty, in which case nothing was
                // recorded and the text after "dependency chain:" is empty.
                if (client == null) {
                    error("Unable to resolve type ${OkHttpClient::class.java.name} with dependency chain: ${clientErrors.toList().joinToString(" -> ")}")
                }

                val verifierName = ManifestSignatureVerifier::class.java.name
                // The verifier is looked up only in module and outside any try, so a missing entry
                // throws IllegalStateException straight out of invoke with no dependency chain.
                val verifierProvider = module.providers[DependencyContainer.Key(ManifestSignatureVerifier::class, verifierName)]
                val verifier = if (verifierProvider is Function0<*>) {
                    verifierProvider.invoke() as ManifestSignatureVerifier
                } else {
                    if (verifierProvider !is InstanceHolder<*>) {
                        error("Unregistered type ${ManifestSignatureVerifier::class} for a key $verifierName")
                    }
                    verifierProvider.value as ManifestSignatureVerifier
                }
                // Arguments follow the constructor order: the shared HTTP client first, then the
                // module-local verifier.
                ManifestRemoteDataSource(client, verifier)
            }
            // Six arguments are resolved in constructor order; the shared types use the container
            // scan, while ManifestRemoteDataSource and SdkContextProvider come only from module.
            1 -> {
                val jsExecutorContainer = DISdkComponent.DefaultImpls.sdkContainer()
                val jsExecutorName = JsExecutor::class.java.name
                val jsExecutorErrors = LinkedHashSet<String?>()
                var jsExecutor: JsExecutor? = null
                for (container in jsExecutorContainer.containers.values) {
                    jsExecutor = try {
                        val provider = container.providers[DependencyContainer.Key(JsExecutor::class, jsExecutorName)]
                        if (provider is Function0<*>) {
                            provider.invoke() as JsExecutor
                        } else {
                            if (provider !is InstanceHolder<*>) {
                                error("Unregistered type ${JsExecutor::class} for a key $jsExecutorName")
                            }
                            provider.value as JsExecutor
                        }
                    } catch (e: Exception) {
                        jsExecutorErrors.add(e.message)
                        null
                    }
                    if (jsExecutor != null) break
                }
                if (jsExecutor == null) {
                    error("Unable to resolve type ${JsExecutor::class.java.name} with dependency chain: ${jsExecutorErrors.toList().joinToString(" -> ")}")
                }

                // Each shared type gets its own error set, so a failure message lists only what
                // went wrong for that one type.
                val registryContainer = DISdkComponent.DefaultImpls.sdkContainer()
                val registryName = StepExecutorRegistry::class.java.name
                val registryErrors = LinkedHashSet<String?>()
                var stepExecutorRegistry: StepExecutorRegistry? = null
                for (container in registryContainer.containers.values) {
                    stepExecutorRegistry = try {
                        val provider = container.providers[DependencyContainer.Key(StepExecutorRegistry::class, registryName)]
                        if (provider is Function0<*>) {
                            provider.invoke() as StepExecutorRegistry
                        } else {
                            if (provider !is InstanceHolder<*>) {
                                error("Unregistered type ${StepExecutorRegistry::class} for a key $registryName")
                            }
                            provider.value as StepExecutorRegistry
                        }
                    } catch (e: Exception) {
                        registryErrors.add(e.message)
                        null
                    }
                    if (stepExecutorRegistry != null) break
                }
                if (stepExecutorRegistry == null) {
                    error("Unable to resolve type ${StepExecutorRegistry::class.java.name} with dependency chain: ${registryErrors.toList().joinToString(" -> ")}")
                }

                val dataSourceName = ManifestRemoteDataSource::class.java.name
                // If module has no entry for the data source that factory id 0 returns, building
                // the orchestrator stops here with an error.
                val dataSourceProvider = module.providers[DependencyContainer.Key(ManifestRemoteDataSource::class, dataSourceName)]
                val manifestRemoteDataSource = if (dataSourceProvider is Function0<*>) {
                    dataSourceProvider.invoke() as ManifestRemoteDataSource
                } else {
                    if (dataSourceProvider !is InstanceHolder<*>) {
                        error("Unregistered type ${ManifestRemoteDataSource::class} for a key $dataSourceName")
                    }
                    dataSourceProvider.value as ManifestRemoteDataSource
                }

                val cacheContainer = DISdkComponent.DefaultImpls.sdkContainer()
                val cacheErrors = LinkedHashSet<String?>()
                var cachedConfiguration: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = null
                for (container in cacheContainer.containers.values) {
                    cachedConfiguration = try {
                        // Unlike the other lookups, this key uses the qualifier
                        // CACHED_CONFIGURATION instead of the class name, so a BaseCacheDataSource
                        // registered under any other name is not matched.
                        val provider = container.providers[DependencyContainer.Key(BaseCacheDataSource::class, "CACHED_CONFIGURATION")]
                        if (provider is Function0<*>) {
                            // At run time this cast checks only the raw BaseCacheDataSource class,
                            // because the two ConfigurationData type arguments are erased; a
                            // mismatched type argument would surface later, where the values are
                            // used.
                            provider.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                        } else {
                            if (provider !is InstanceHolder<*>) {
                                error("Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION")
                            }
                            provider.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                        }
                    } catch (e: Exception) {
                        cacheErrors.add(e.message)
                        null
                    }
                    if (cachedConfiguration != null) break
                }
                if (cachedConfiguration == null) {
                    // The message names the raw class only, not the CACHED_CONFIGURATION qualifier
                    // that was searched for.
                    error("Unable to resolve type ${BaseCacheDataSource::class.java.name} with dependency chain: ${cacheErrors.toList().joinToString(" -> ")}")
                }

                val contextName = SdkContextProvider::class.java.name
                // Like the data source, the context provider is taken from module alone and its
                // absence is not caught.
                val contextProvider = module.providers[DependencyContainer.Key(SdkContextProvider::class, contextName)]
                val sdkContextProvider = if (contextProvider is Function0<*>) {
                    contextProvider.invoke() as SdkContextProvider
                } else {
                    if (contextProvider !is InstanceHolder<*>) {
                        error("Unregistered type ${SdkContextProvider::class} for a key $contextName")
                    }
                    contextProvider.value as SdkContextProvider
                }

                val analyticsContainer = DISdkComponent.DefaultImpls.sdkContainer()
                val analyticsName = AnalyticsInteractor::class.java.name
                val analyticsErrors = LinkedHashSet<String?>()
                var analyticsInteractor: AnalyticsInteractor? = null
                for (container in analyticsContainer.containers.values) {
                    analyticsInteractor = try {
                        val provider = container.providers[DependencyContainer.Key(AnalyticsInteractor::class, analyticsName)]
                        if (provider is Function0<*>) {
                            provider.invoke() as AnalyticsInteractor
                        } else {
                            if (provider !is InstanceHolder<*>) {
                                error("Unregistered type ${AnalyticsInteractor::class} for a key $analyticsName")
                            }
                            provider.value as AnalyticsInteractor
                        }
                    } catch (e: Exception) {
                        analyticsErrors.add(e.message)
                        null
                    }
                    if (analyticsInteractor != null) break
                }
                if (analyticsInteractor == null) {
                    error("Unable to resolve type ${AnalyticsInteractor::class.java.name} with dependency chain: ${analyticsErrors.toList().joinToString(" -> ")}")
                }

                // orchestratorOptions is read from CheckoutOrchestratorContainer when this branch
                // runs, so each new orchestrator gets whatever value it holds at that moment.
                CheckoutOrchestrator(
                    jsExecutor,
                    stepExecutorRegistry,
                    manifestRemoteDataSource,
                    cachedConfiguration,
                    sdkContextProvider,
                    analyticsInteractor,
                    CheckoutOrchestratorContainer.orchestratorOptions,
                )
            }
            else -> {
                // The poll branch resolves two shared repositories by container scan and then the
                // orchestrator from module.
                val transportContainer = DISdkComponent.DefaultImpls.sdkContainer()
                val transportName = StateTransportRepository::class.java.name
                val transportErrors = LinkedHashSet<String?>()
                var stateTransportRepository: StateTransportRepository? = null
                for (container in transportContainer.containers.values) {
                    stateTransportRepository = try {
                        val provider = container.providers[DependencyContainer.Key(StateTransportRepository::class, transportName)]
                        if (provider is Function0<*>) {
                            provider.invoke() as StateTransportRepository
                        } else {
                            if (provider !is InstanceHolder<*>) {
                                error("Unregistered type ${StateTransportRepository::class} for a key $transportName")
                            }
                            provider.value as StateTransportRepository
                        }
                    } catch (e: Exception) {
                        transportErrors.add(e.message)
                        null
                    }
                    if (stateTransportRepository != null) break
                }
                if (stateTransportRepository == null) {
                    error("Unable to resolve type ${StateTransportRepository::class.java.name} with dependency chain: ${transportErrors.toList().joinToString(" -> ")}")
                }

                val configurationContainer = DISdkComponent.DefaultImpls.sdkContainer()
                val configurationName = ConfigurationRepository::class.java.name
                val configurationErrors = LinkedHashSet<String?>()
                var configurationRepository: ConfigurationRepository? = null
                for (container in configurationContainer.containers.values) {
                    configurationRepository = try {
                        val provider = container.providers[DependencyContainer.Key(ConfigurationRepository::class, configurationName)]
                        if (provider is Function0<*>) {
                            provider.invoke() as ConfigurationRepository
                        } else {
                            if (provider !is InstanceHolder<*>) {
                                error("Unregistered type ${ConfigurationRepository::class} for a key $configurationName")
                            }
                            provider.value as ConfigurationRepository
                        }
                    } catch (e: Exception) {
                        configurationErrors.add(e.message)
                        null
                    }
                    if (configurationRepository != null) break
                }
                if (configurationRepository == null) {
                    error("Unable to resolve type ${ConfigurationRepository::class.java.name} with dependency chain: ${configurationErrors.toList().joinToString(" -> ")}")
                }

                val orchestratorName = CheckoutOrchestrator::class.java.name
                // If the module's orchestrator entry is a Function0, it is invoked again here;
                // otherwise the instance in its holder is passed on.
                val orchestratorProvider = module.providers[DependencyContainer.Key(CheckoutOrchestrator::class, orchestratorName)]
                val checkoutOrchestrator = if (orchestratorProvider is Function0<*>) {
                    orchestratorProvider.invoke() as CheckoutOrchestrator
                } else {
                    if (orchestratorProvider !is InstanceHolder<*>) {
                        error("Unregistered type ${CheckoutOrchestrator::class} for a key $orchestratorName")
                    }
                    orchestratorProvider.value as CheckoutOrchestrator
                }
                // Arguments follow the constructor order: transport repository, configuration
                // repository, orchestrator.
                PollStatusInteractor(stateTransportRepository, configurationRepository, checkoutOrchestrator)
            }
        }
    }
}
