/*
 * Builds one object of the Klarna payment module's graph on each call to invoke, chosen by the
 * byte code passed in, and returns it untyped so a registry can hold the factory as a plain
 * Function0. Each build first resolves the object's constructor arguments. Some come only from the
 * Klarna container's own registry, where a missing key fails at once. Others come from scanning
 * every container of the SDK container and taking the first one that yields the dependency.
 * Registry entries are either a Function0, which is invoked, or an InstanceHolder, whose value is
 * returned, and failed SDK-wide lookups are gathered so the final error shows why each container
 * refused.
 */
package unnamed

import io.primer.android.clientSessionActions.domain.models.MultipleActionUpdateParams
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.configuration.domain.model.ClientSessionData
import io.primer.android.configuration.domain.model.Configuration
import io.primer.android.configuration.domain.model.ConfigurationParams
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.core.domain.BaseSuspendInteractor
import io.primer.android.core.logging.internal.LogReporter
import io.primer.android.data.settings.PrimerSettings
import io.primer.android.data.settings.internal.PrimerConfig
import io.primer.android.klarna.di.KlarnaContainer
import io.primer.android.klarna.implementation.session.data.datasource.RemoteFinalizeKlarnaSessionDataSource
import io.primer.android.klarna.implementation.session.data.datasource.RemoteKlarnaCheckoutPaymentSessionDataSource
import io.primer.android.klarna.implementation.session.data.datasource.RemoteKlarnaCustomerTokenDataSource
import io.primer.android.klarna.implementation.session.data.datasource.RemoteKlarnaVaultPaymentSessionDataSource
import io.primer.android.klarna.implementation.session.data.repository.FinalizeKlarnaSessionDataRepository
import io.primer.android.klarna.implementation.session.data.repository.KlarnaCustomerTokenDataRepository
import io.primer.android.klarna.implementation.session.data.repository.KlarnaSessionDataRepository
import io.primer.android.klarna.implementation.session.domain.FinalizeKlarnaSessionInteractor
import io.primer.android.klarna.implementation.session.domain.KlarnaCustomerTokenInteractor
import io.primer.android.klarna.implementation.session.domain.KlarnaSessionInteractor
import io.primer.android.klarna.implementation.session.domain.repository.FinalizeKlarnaSessionRepository
import io.primer.android.klarna.implementation.session.domain.repository.KlarnaCustomerTokenRepository
import io.primer.android.klarna.implementation.session.domain.repository.KlarnaSessionRepository
import io.primer.android.klarna.implementation.session.presentation.KlarnaSessionCreationDelegate
import io.primer.android.klarna.implementation.tokenization.data.mapper.KlarnaTokenizationParamsMapper
import io.primer.android.klarna.implementation.tokenization.data.model.KlarnaPaymentInstrumentDataRequest
import io.primer.android.klarna.implementation.tokenization.data.repository.KlarnaTokenizationDataRepository
import io.primer.android.klarna.implementation.tokenization.domain.KlarnaTokenizationInteractor
import io.primer.android.klarna.implementation.tokenization.presentation.KlarnaTokenizationDelegate
import io.primer.android.payments.core.tokenization.data.datasource.BaseRemoteTokenizationDataSource
import io.primer.android.payments.core.tokenization.domain.handler.PreTokenizationHandler
import io.primer.android.payments.core.tokenization.domain.repository.TokenizedPaymentMethodRepository

/**
 * Creates one of the Klarna module's dependencies, chosen by [result].
 * Dependencies are looked up in the Klarna container first; shared ones are looked up
 * in every container of the SDK, and each failed lookup is kept for the error message.
 */
@Suppress("UNCHECKED_CAST")
class KlarnaDependencyFactory(
    val container: KlarnaContainer,
    val result: Byte,
) : Function0<Any?> {
    /**
     * Used by code 2. Resolves the remote customer-token source from the Klarna container only,
     * then the cached configuration and PrimerConfig from any SDK container, and passes the three
     * to the repository constructor in that positional order.
     */
    private fun customerTokenDataRepository(): KlarnaCustomerTokenDataRepository {
        // The key pairs the class with its fully qualified Java name, so only an entry registered
        // under that same class and name matches; a registration under another name or qualifier
        // is not found.
        val name = RemoteKlarnaCustomerTokenDataSource::class.java.name
        // A Function0 entry is invoked on every resolution, so whether the source is shared or
        // fresh depends on the registered factory; an InstanceHolder entry returns the value it
        // holds. A missing key yields null, which falls to the else branch and throws
        // IllegalStateException without trying other containers.
        val source = when (
            val factory = container.registry[DependencyContainer.Key(RemoteKlarnaCustomerTokenDataSource::class, name)]
        ) {
            is Function0<*> -> factory.invoke() as RemoteKlarnaCustomerTokenDataSource
            is InstanceHolder -> factory.value as RemoteKlarnaCustomerTokenDataSource
            else -> error("Unregistered type ${RemoteKlarnaCustomerTokenDataSource::class} for a key $name")
        }

        // The cached configuration is not read from the Klarna container alone; it is searched for
        // across every container the SDK container holds.
        val sdkContainer: SdkContainer = container.getSdkContainer()
        // LinkedHashSet keeps failure messages in the order the containers failed and drops
        // repeats. If three containers all lack the key with the same text, the chain shows that
        // text once. A null exception message is kept and prints as null.
        val dependencyChain = LinkedHashSet<String?>()
        // Generic type arguments are erased at runtime, so the casts below only check the class
        // BaseCacheDataSource. An entry under this key with other type arguments passes the cast
        // and fails only where it is used, which is why the class carries
        // @Suppress("UNCHECKED_CAST").
        var cacheDataSource: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = null
        // Containers are tried in the order the values of the containers map yield them.
        for (dependencyContainer in sdkContainer.containers.values) {
            try {
                // The CACHED_CONFIGURATION qualifier stands in for the class name in the key,
                // because the key's class is a generic base type that other registrations can
                // share under other qualifiers.
                cacheDataSource = when (
                    val factory = dependencyContainer.registry[
                        DependencyContainer.Key(BaseCacheDataSource::class, "CACHED_CONFIGURATION")
                    ]
                ) {
                    is Function0<*> -> factory.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                    is InstanceHolder -> factory.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                    else -> error("Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION")
                }
            } catch (e: Exception) {
                // The catch covers several failures: the error thrown for a missing key, a
                // ClassCastException for a wrong type, anything thrown by the entry's own factory,
                // and a null return, which the cast to a non-null type rejects. In each case the
                // message is recorded and the search moves on to the next container.
                dependencyChain.add(e.message)
                // Resetting to null stops a value from an earlier iteration from surviving, so the
                // break below fires only after a lookup in this container succeeded.
                cacheDataSource = null
            }
            // The first container that yields a value wins, so iteration order decides which
            // registration is used when several containers register the same key. With containers
            // A, B and C where only B has the entry, A adds one message, B succeeds and C is never
            // consulted.
            if (cacheDataSource != null) break
        }
        // Null here means every container failed, or there were none. error throws, and because it
        // returns Nothing the compiler treats cacheDataSource as non-null afterwards, which lets
        // it reach the constructor. With zero containers the loop never runs and the message
        // carries no chain entries.
        if (cacheDataSource == null) {
            error(
                "Unable to resolve type ${BaseCacheDataSource::class.java.name} with dependency chain: " +
                    dependencyChain.toList().joinToString(" -> ")
            )
        }

        // Each SDK-wide lookup fetches the SDK container again and starts a fresh chain, so
        // failures for one dependency never appear in another dependency's error message.
        val sdkContainer1: SdkContainer = container.getSdkContainer()
        val name1 = PrimerConfig::class.java.name
        val dependencyChain1 = LinkedHashSet<String?>()
        var config: PrimerConfig? = null
        for (dependencyContainer in sdkContainer1.containers.values) {
            try {
                config = when (
                    val factory = dependencyContainer.registry[DependencyContainer.Key(PrimerConfig::class, name1)]
                ) {
                    is Function0<*> -> factory.invoke() as PrimerConfig
                    is InstanceHolder -> factory.value as PrimerConfig
                    else -> error("Unregistered type ${PrimerConfig::class} for a key $name1")
                }
            } catch (e: Exception) {
                // Same recording as for the cache lookup: one entry per distinct message, in
                // container order.
                dependencyChain1.add(e.message)
                config = null
            }
            if (config != null) break
        }
        if (config == null) {
            error(
                "Unable to resolve type ${PrimerConfig::class.java.name} with dependency chain: " +
                    dependencyChain1.toList().joinToString(" -> ")
            )
        }
        // Construction happens only after all three lookups succeed. The first failing lookup
        // throws before later ones run, so a missing cached configuration hides whether
        // PrimerConfig would have resolved.
        return KlarnaCustomerTokenDataRepository(source, cacheDataSource, config)
    }

    /**
     * Used by code 5. Takes the customer token repository from the Klarna container only and wraps
     * it in a new interactor; the key is the repository interface, so whichever implementation is
     * registered under its class name is used.
     */
    private fun customerTokenInteractor(): KlarnaCustomerTokenInteractor {
        val name = KlarnaCustomerTokenRepository::class.java.name
        val repository = when (
            val factory = container.registry[DependencyContainer.Key(KlarnaCustomerTokenRepository::class, name)]
        ) {
            is Function0<*> -> factory.invoke() as KlarnaCustomerTokenRepository
            is InstanceHolder -> factory.value as KlarnaCustomerTokenRepository
            else -> error("Unregistered type ${KlarnaCustomerTokenRepository::class} for a key $name")
        }
        // Each call builds a new interactor object around whatever repository the registry hands
        // back.
        return KlarnaCustomerTokenInteractor(repository)
    }

    /**
     * Used by code 6. It has the same shape as customerTokenInteractor: the finalize repository
     * comes from the Klarna container alone, and a missing registration throws
     * IllegalStateException naming the type and key.
     */
    private fun finalizeSessionInteractor(): FinalizeKlarnaSessionInteractor {
        val name = FinalizeKlarnaSessionRepository::class.java.name
        val repository = when (
            val factory = container.registry[DependencyContainer.Key(FinalizeKlarnaSessionRepository::class, name)]
        ) {
            is Function0<*> -> factory.invoke() as FinalizeKlarnaSessionRepository
            is InstanceHolder -> factory.value as FinalizeKlarnaSessionRepository
            else -> error("Unregistered type ${FinalizeKlarnaSessionRepository::class} for a key $name")
        }
        return FinalizeKlarnaSessionInteractor(repository)
    }

    /**
     * Used by code 7. Both interactors from the Klarna container must resolve before the SDK-wide
     * search for the tokenization interactor begins, since a failure in either throws first.
     */
    private fun tokenizationDelegate(): KlarnaTokenizationDelegate {
        val name = KlarnaCustomerTokenInteractor::class.java.name
        val interactor = when (
            val factory = container.registry[DependencyContainer.Key(KlarnaCustomerTokenInteractor::class, name)]
        ) {
            is Function0<*> -> factory.invoke() as KlarnaCustomerTokenInteractor
            is InstanceHolder -> factory.value as KlarnaCustomerTokenInteractor
            else -> error("Unregistered type ${KlarnaCustomerTokenInteractor::class} for a key $name")
        }

        // This second lookup repeats the pattern with its own key name; the numbered suffixes only
        // keep each local name distinct.
        val name1 = FinalizeKlarnaSessionInteractor::class.java.name
        val interactor1 = when (
            val factory = container.registry[DependencyContainer.Key(FinalizeKlarnaSessionInteractor::class, name1)]
        ) {
            is Function0<*> -> factory.invoke() as FinalizeKlarnaSessionInteractor
            is InstanceHolder -> factory.value as FinalizeKlarnaSessionInteractor
            else -> error("Unregistered type ${FinalizeKlarnaSessionInteractor::class} for a key $name1")
        }

        // Unlike code 0, which reads KlarnaTokenizationInteractor from the Klarna container only,
        // this path searches every SDK container for it. An interactor registered only in another
        // container is found here but not by code 0.
        val sdkContainer: SdkContainer = container.getSdkContainer()
        val name2 = KlarnaTokenizationInteractor::class.java.name
        val dependencyChain = LinkedHashSet<String?>()
        var interactor2: KlarnaTokenizationInteractor? = null
        for (dependencyContainer in sdkContainer.containers.values) {
            try {
                interactor2 = when (
                    val factory = dependencyContainer.registry[
                        DependencyContainer.Key(KlarnaTokenizationInteractor::class, name2)
                    ]
                ) {
                    is Function0<*> -> factory.invoke() as KlarnaTokenizationInteractor
                    is InstanceHolder -> factory.value as KlarnaTokenizationInteractor
                    else -> error("Unregistered type ${KlarnaTokenizationInteractor::class} for a key $name2")
                }
            } catch (e: Exception) {
                dependencyChain.add(e.message)
                interactor2 = null
            }
            // Stops at the first container that produced the interactor. Messages from earlier
            // containers stay in the chain but are reported only if no later container succeeds.
            if (interactor2 != null) break
        }
        if (interactor2 == null) {
            error(
                "Unable to resolve type ${KlarnaTokenizationInteractor::class.java.name} with dependency chain: " +
                    dependencyChain.toList().joinToString(" -> ")
            )
        }
        // Arguments are positional: customer token interactor, finalize interactor, then
        // tokenization interactor, the same order code 0 uses.
        return KlarnaTokenizationDelegate(interactor, interactor1, interactor2)
    }

    /**
     * Used by code 8. Resolves four constructor arguments in a fixed order, three SDK-wide and one
     * from the Klarna container; the first one that cannot be resolved stops the build with an
     * error.
     */
    private fun sessionCreationDelegate(): KlarnaSessionCreationDelegate {
        val sdkContainer: SdkContainer = container.getSdkContainer()
        val dependencyChain = LinkedHashSet<String?>()
        // The ACTION_INTERACTOR_IGNORE_ERRORS qualifier picks one registration of the generic
        // BaseSuspendInteractor. The CONFIGURATION_INTERACTOR lookup below uses the same class
        // with a different qualifier, so the two resolve to separate entries.
        var interactor: BaseSuspendInteractor<ClientSessionData, MultipleActionUpdateParams>? = null
        for (dependencyContainer in sdkContainer.containers.values) {
            try {
                interactor = when (
                    val factory = dependencyContainer.registry[
                        DependencyContainer.Key(BaseSuspendInteractor::class, "ACTION_INTERACTOR_IGNORE_ERRORS")
                    ]
                ) {
                    is Function0<*> ->
                        factory.invoke() as BaseSuspendInteractor<ClientSessionData, MultipleActionUpdateParams>
                    is InstanceHolder ->
                        factory.value as BaseSuspendInteractor<ClientSessionData, MultipleActionUpdateParams>
                    else -> error(
                        "Unregistered type ${BaseSuspendInteractor::class} for a key ACTION_INTERACTOR_IGNORE_ERRORS"
                    )
                }
            } catch (e: Exception) {
                dependencyChain.add(e.message)
                interactor = null
            }
            if (interactor != null) break
        }
        // The message names only the erased class BaseSuspendInteractor, so the chain entries,
        // which carry the qualifier, are what tell this failure apart from the
        // CONFIGURATION_INTERACTOR one.
        if (interactor == null) {
            error(
                "Unable to resolve type ${BaseSuspendInteractor::class.java.name} with dependency chain: " +
                    dependencyChain.toList().joinToString(" -> ")
            )
        }

        // The session interactor is read only from the Klarna container, under its class name.
        // Code 3 is the branch that constructs this type, but this lookup uses whatever entry the
        // registry holds under that key.
        val name = KlarnaSessionInteractor::class.java.name
        val interactor1 = when (
            val factory = container.registry[DependencyContainer.Key(KlarnaSessionInteractor::class, name)]
        ) {
            is Function0<*> -> factory.invoke() as KlarnaSessionInteractor
            is InstanceHolder -> factory.value as KlarnaSessionInteractor
            else -> error("Unregistered type ${KlarnaSessionInteractor::class} for a key $name")
        }

        // PrimerSettings is looked up by its class name across all SDK containers, with its own
        // failure chain.
        val sdkContainer1: SdkContainer = container.getSdkContainer()
        val name1 = PrimerSettings::class.java.name
        val dependencyChain1 = LinkedHashSet<String?>()
        var settings: PrimerSettings? = null
        for (dependencyContainer in sdkContainer1.containers.values) {
            try {
                settings = when (
                    val factory = dependencyContainer.registry[DependencyContainer.Key(PrimerSettings::class, name1)]
                ) {
                    is Function0<*> -> factory.invoke() as PrimerSettings
                    is InstanceHolder -> factory.value as PrimerSettings
                    else -> error("Unregistered type ${PrimerSettings::class} for a key $name1")
                }
            } catch (e: Exception) {
                dependencyChain1.add(e.message)
                settings = null
            }
            if (settings != null) break
        }
        if (settings == null) {
            error(
                "Unable to resolve type ${PrimerSettings::class.java.name} with dependency chain: " +
                    dependencyChain1.toList().joinToString(" -> ")
            )
        }

        // This chain is separate from the one for ACTION_INTERACTOR_IGNORE_ERRORS, so an error
        // here reports only CONFIGURATION_INTERACTOR failures, even though the key class is the
        // same.
        val sdkContainer2: SdkContainer = container.getSdkContainer()
        val dependencyChain2 = LinkedHashSet<String?>()
        var interactor2: BaseSuspendInteractor<Configuration, ConfigurationParams>? = null
        for (dependencyContainer in sdkContainer2.containers.values) {
            try {
                interactor2 = when (
                    val factory = dependencyContainer.registry[
                        DependencyContainer.Key(BaseSuspendInteractor::class, "CONFIGURATION_INTERACTOR")
                    ]
                ) {
                    is Function0<*> -> factory.invoke() as BaseSuspendInteractor<Configuration, ConfigurationParams>
                    is InstanceHolder -> factory.value as BaseSuspendInteractor<Configuration, ConfigurationParams>
                    else -> error("Unregistered type ${BaseSuspendInteractor::class} for a key CONFIGURATION_INTERACTOR")
                }
            } catch (e: Exception) {
                dependencyChain2.add(e.message)
                interactor2 = null
            }
            if (interactor2 != null) break
        }
        if (interactor2 == null) {
            error(
                "Unable to resolve type ${BaseSuspendInteractor::class.java.name} with dependency chain: " +
                    dependencyChain2.toList().joinToString(" -> ")
            )
        }
        // All four arguments are non-null here because each failed search throws before this line.
        // Order is positional: action interactor, session interactor, settings, then configuration
        // interactor.
        return KlarnaSessionCreationDelegate(interactor, interactor1, settings, interactor2)
    }

    /**
     * Entry point for whoever holds this factory. Nothing is cached in this class, so every call
     * resolves the dependencies again and constructs a new instance of the chosen type.
     */
    override operator fun invoke(): Any? {
        // The byte is widened to Int for matching. Codes 0 to 8 each name one product. Every other
        // value, including negative bytes such as -1 and values from 9 to 127, falls to the else
        // branch and builds KlarnaTokenizationInteractor.
        when (result.toInt()) {
            // Code 0 builds a KlarnaTokenizationDelegate, as code 7 does, but reads all three
            // interactors from the Klarna container alone. No SDK-wide search is made, so a
            // missing entry throws at once with a single message.
            0 -> {
                val name = KlarnaCustomerTokenInteractor::class.java.name
                val interactor = when (
                    val factory = container.registry[DependencyContainer.Key(KlarnaCustomerTokenInteractor::class, name)]
                ) {
                    is Function0<*> -> factory.invoke() as KlarnaCustomerTokenInteractor
                    is InstanceHolder -> factory.value as KlarnaCustomerTokenInteractor
                    else -> error("Unregistered type ${KlarnaCustomerTokenInteractor::class} for a key $name")
                }

                val name1 = FinalizeKlarnaSessionInteractor::class.java.name
                val interactor1 = when (
                    val factory = container.registry[
                        DependencyContainer.Key(FinalizeKlarnaSessionInteractor::class, name1)
                    ]
                ) {
                    is Function0<*> -> factory.invoke() as FinalizeKlarnaSessionInteractor
                    is InstanceHolder -> factory.value as FinalizeKlarnaSessionInteractor
                    else -> error("Unregistered type ${FinalizeKlarnaSessionInteractor::class} for a key $name1")
                }

                // KlarnaTokenizationInteractor is expected in the Klarna container here; the else
                // branch is the code that constructs that type.
                val name2 = KlarnaTokenizationInteractor::class.java.name
                val interactor2 = when (
                    val factory = container.registry[DependencyContainer.Key(KlarnaTokenizationInteractor::class, name2)]
                ) {
                    is Function0<*> -> factory.invoke() as KlarnaTokenizationInteractor
                    is InstanceHolder -> factory.value as KlarnaTokenizationInteractor
                    else -> error("Unregistered type ${KlarnaTokenizationInteractor::class} for a key $name2")
                }
                // Same positional order as in tokenizationDelegate.
                return KlarnaTokenizationDelegate(interactor, interactor1, interactor2)
            }
            // Code 1 builds the session data repository. The checkout source comes from the Klarna
            // container, while the vault source, cached configuration and PrimerConfig each come
            // from the first SDK container that supplies them.
            1 -> {
                val name = RemoteKlarnaCheckoutPaymentSessionDataSource::class.java.name
                val source = when (
                    val factory = container.registry[
                        DependencyContainer.Key(RemoteKlarnaCheckoutPaymentSessionDataSource::class, name)
                    ]
                ) {
                    is Function0<*> -> factory.invoke() as RemoteKlarnaCheckoutPaymentSessionDataSource
                    is InstanceHolder -> factory.value as RemoteKlarnaCheckoutPaymentSessionDataSource
                    else -> error(
                        "Unregistered type ${RemoteKlarnaCheckoutPaymentSessionDataSource::class} for a key $name"
                    )
                }

                // The vault payment session source is searched SDK-wide, while the checkout source
                // above came only from the Klarna container, so the two sources can come from
                // different containers.
                val sdkContainer: SdkContainer = container.getSdkContainer()
                val name1 = RemoteKlarnaVaultPaymentSessionDataSource::class.java.name
                val dependencyChain = LinkedHashSet<String?>()
                var source1: RemoteKlarnaVaultPaymentSessionDataSource? = null
                for (dependencyContainer in sdkContainer.containers.values) {
                    try {
                        source1 = when (
                            val factory = dependencyContainer.registry[
                                DependencyContainer.Key(RemoteKlarnaVaultPaymentSessionDataSource::class, name1)
                            ]
                        ) {
                            is Function0<*> -> factory.invoke() as RemoteKlarnaVaultPaymentSessionDataSource
                            is InstanceHolder -> factory.value as RemoteKlarnaVaultPaymentSessionDataSource
                            else -> error(
                                "Unregistered type ${RemoteKlarnaVaultPaymentSessionDataSource::class} for a key $name1"
                            )
                        }
                    } catch (e1: Exception) {
                        // The failure is recorded and the loop goes on, so one container that
                        // throws while building the vault source does not end the search.
                        dependencyChain.add(e1.message)
                        source1 = null
                    }
                    if (source1 != null) break
                }
                if (source1 == null) {
                    error(
                        "Unable to resolve type ${RemoteKlarnaVaultPaymentSessionDataSource::class.java.name} " +
                            "with dependency chain: " + dependencyChain.toList().joinToString(" -> ")
                    )
                }

                // Codes 1, 2 and 4 and the else branch all repeat this CACHED_CONFIGURATION
                // search, so each build makes its own lookup instead of sharing one result.
                val sdkContainer1: SdkContainer = container.getSdkContainer()
                val dependencyChain1 = LinkedHashSet<String?>()
                var source2: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = null
                for (dependencyContainer in sdkContainer1.containers.values) {
                    try {
                        source2 = when (
                            val factory = dependencyContainer.registry[
                                DependencyContainer.Key(BaseCacheDataSource::class, "CACHED_CONFIGURATION")
                            ]
                        ) {
                            is Function0<*> ->
                                factory.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                            is InstanceHolder ->
                                factory.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                            else -> error(
                                "Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION"
                            )
                        }
                    } catch (e1: Exception) {
                        dependencyChain1.add(e1.message)
                        source2 = null
                    }
                    if (source2 != null) break
                }
                if (source2 == null) {
                    error(
                        "Unable to resolve type ${BaseCacheDataSource::class.java.name} with dependency chain: " +
                            dependencyChain1.toList().joinToString(" -> ")
                    )
                }

                val sdkContainer2: SdkContainer = container.getSdkContainer()
                val name2 = PrimerConfig::class.java.name
                val dependencyChain2 = LinkedHashSet<String?>()
                var config: PrimerConfig? = null
                for (dependencyContainer in sdkContainer2.containers.values) {
                    try {
                        config = when (
                            val factory = dependencyContainer.registry[DependencyContainer.Key(PrimerConfig::class, name2)]
                        ) {
                            is Function0<*> -> factory.invoke() as PrimerConfig
                            is InstanceHolder -> factory.value as PrimerConfig
                            else -> error("Unregistered type ${PrimerConfig::class} for a key $name2")
                        }
                    } catch (e1: Exception) {
                        dependencyChain2.add(e1.message)
                        config = null
                    }
                    if (config != null) break
                }
                if (config == null) {
                    error(
                        "Unable to resolve type ${PrimerConfig::class.java.name} with dependency chain: " +
                            dependencyChain2.toList().joinToString(" -> ")
                    )
                }
                // Parameter order is positional: checkout source, vault source, cached
                // configuration, then config.
                return KlarnaSessionDataRepository(source, source1, source2, config)
            }
            // Code 2 hands off to customerTokenDataRepository, which resolves its three arguments
            // itself.
            2 -> return customerTokenDataRepository()
            // Code 3 wraps the session repository from the Klarna container in a new interactor;
            // the key is the interface type, so whichever implementation is registered under its
            // class name is used.
            3 -> {
                val name = KlarnaSessionRepository::class.java.name
                val repository = when (
                    val factory = container.registry[DependencyContainer.Key(KlarnaSessionRepository::class, name)]
                ) {
                    is Function0<*> -> factory.invoke() as KlarnaSessionRepository
                    is InstanceHolder -> factory.value as KlarnaSessionRepository
                    else -> error("Unregistered type ${KlarnaSessionRepository::class} for a key $name")
                }
                return KlarnaSessionInteractor(repository)
            }
            // Code 4 builds the finalize session data repository from two inputs. The remote
            // finalize source comes from the Klarna container only, and the cached configuration
            // comes from the first SDK container that has it.
            4 -> {
                val name = RemoteFinalizeKlarnaSessionDataSource::class.java.name
                val source = when (
                    val factory = container.registry[
                        DependencyContainer.Key(RemoteFinalizeKlarnaSessionDataSource::class, name)
                    ]
                ) {
                    is Function0<*> -> factory.invoke() as RemoteFinalizeKlarnaSessionDataSource
                    is InstanceHolder -> factory.value as RemoteFinalizeKlarnaSessionDataSource
                    else -> error("Unregistered type ${RemoteFinalizeKlarnaSessionDataSource::class} for a key $name")
                }

                // Failure handling matches the other SDK-wide searches: each container's failure
                // message goes into the chain, and if all containers fail the build throws.
                val sdkContainer: SdkContainer = container.getSdkContainer()
                val dependencyChain = LinkedHashSet<String?>()
                var source1: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = null
                for (dependencyContainer in sdkContainer.containers.values) {
                    try {
                        source1 = when (
                            val factory = dependencyContainer.registry[
                                DependencyContainer.Key(BaseCacheDataSource::class, "CACHED_CONFIGURATION")
                            ]
                        ) {
                            is Function0<*> ->
                                factory.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                            is InstanceHolder ->
                                factory.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                            else -> error(
                                "Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION"
                            )
                        }
                    } catch (e1: Exception) {
                        dependencyChain.add(e1.message)
                        source1 = null
                    }
                    if (source1 != null) break
                }
                if (source1 == null) {
                    error(
                        "Unable to resolve type ${BaseCacheDataSource::class.java.name} with dependency chain: " +
                            dependencyChain.toList().joinToString(" -> ")
                    )
                }
                // Positional order: remote finalize source first, cached configuration second.
                return FinalizeKlarnaSessionDataRepository(source, source1)
            }
            // Codes 5 to 8 each go to a private builder. Code 7 returns the same type as code 0,
            // but resolves its tokenization interactor SDK-wide.
            5 -> return customerTokenInteractor()
            6 -> return finalizeSessionInteractor()
            7 -> return tokenizationDelegate()
            8 -> return sessionCreationDelegate()
            else -> {
                // The default branch builds KlarnaTokenizationInteractor. It resolves the
                // tokenization source, cached configuration, TokenizedPaymentMethodRepository,
                // PreTokenizationHandler and LogReporter SDK-wide, takes the mapper from the
                // Klarna container, and constructs the data repository itself.
                val sdkContainer: SdkContainer = container.getSdkContainer()
                val dependencyChain = LinkedHashSet<String?>()
                // The KLARNA qualifier picks this payment method's registration of the generic
                // tokenization source. Because of erasure, the KlarnaPaymentInstrumentDataRequest
                // type argument is not checked by the casts.
                var source: BaseRemoteTokenizationDataSource<KlarnaPaymentInstrumentDataRequest>? = null
                for (dependencyContainer in sdkContainer.containers.values) {
                    try {
                        source = when (
                            val factory = dependencyContainer.registry[
                                DependencyContainer.Key(BaseRemoteTokenizationDataSource::class, "KLARNA")
                            ]
                        ) {
                            is Function0<*> ->
                                factory.invoke() as BaseRemoteTokenizationDataSource<KlarnaPaymentInstrumentDataRequest>
                            is InstanceHolder ->
                                factory.value as BaseRemoteTokenizationDataSource<KlarnaPaymentInstrumentDataRequest>
                            else -> error("Unregistered type ${BaseRemoteTokenizationDataSource::class} for a key KLARNA")
                        }
                    } catch (e1: Exception) {
                        dependencyChain.add(e1.message)
                        source = null
                    }
                    if (source != null) break
                }
                if (source == null) {
                    error(
                        "Unable to resolve type ${BaseRemoteTokenizationDataSource::class.java.name} " +
                            "with dependency chain: " + dependencyChain.toList().joinToString(" -> ")
                    )
                }

                val sdkContainer1: SdkContainer = container.getSdkContainer()
                val dependencyChain1 = LinkedHashSet<String?>()
                var source1: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = null
                for (dependencyContainer in sdkContainer1.containers.values) {
                    try {
                        source1 = when (
                            val factory = dependencyContainer.registry[
                                DependencyContainer.Key(BaseCacheDataSource::class, "CACHED_CONFIGURATION")
                            ]
                        ) {
                            is Function0<*> ->
                                factory.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                            is InstanceHolder ->
                                factory.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                            else -> error(
                                "Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION"
                            )
                        }
                    } catch (e1: Exception) {
                        dependencyChain1.add(e1.message)
                        source1 = null
                    }
                    if (source1 != null) break
                }
                if (source1 == null) {
                    error(
                        "Unable to resolve type ${BaseCacheDataSource::class.java.name} with dependency chain: " +
                            dependencyChain1.toList().joinToString(" -> ")
                    )
                }

                // The mapper is the only input in this branch read from the Klarna container. A
                // missing mapper throws without searching other containers, and because this
                // lookup comes after the two SDK-wide searches, their failures are reported first.
                val name = KlarnaTokenizationParamsMapper::class.java.name
                val mapper = when (
                    val factory = container.registry[DependencyContainer.Key(KlarnaTokenizationParamsMapper::class, name)]
                ) {
                    is Function0<*> -> factory.invoke() as KlarnaTokenizationParamsMapper
                    is InstanceHolder -> factory.value as KlarnaTokenizationParamsMapper
                    else -> error("Unregistered type ${KlarnaTokenizationParamsMapper::class} for a key $name")
                }
                // The data repository is constructed here rather than resolved from any registry,
                // so every call to this branch gets its own repository around the resolved source,
                // cache and mapper.
                val repository = KlarnaTokenizationDataRepository(source, source1, mapper)

                // The remaining three arguments also come from the SDK containers, and for each
                // one the first container to supply it wins.
                val sdkContainer2: SdkContainer = container.getSdkContainer()
                val name1 = TokenizedPaymentMethodRepository::class.java.name
                val dependencyChain2 = LinkedHashSet<String?>()
                var repository1: TokenizedPaymentMethodRepository? = null
                for (dependencyContainer in sdkContainer2.containers.values) {
                    try {
                        repository1 = when (
                            val factory = dependencyContainer.registry[
                                DependencyContainer.Key(TokenizedPaymentMethodRepository::class, name1)
                            ]
                        ) {
                            is Function0<*> -> factory.invoke() as TokenizedPaymentMethodRepository
                            is InstanceHolder -> factory.value as TokenizedPaymentMethodRepository
                            else -> error("Unregistered type ${TokenizedPaymentMethodRepository::class} for a key $name1")
                        }
                    } catch (e1: Exception) {
                        dependencyChain2.add(e1.message)
                        repository1 = null
                    }
                    if (repository1 != null) break
                }
                if (repository1 == null) {
                    error(
                        "Unable to resolve type ${TokenizedPaymentMethodRepository::class.java.name} " +
                            "with dependency chain: " + dependencyChain2.toList().joinToString(" -> ")
                    )
                }

                // PreTokenizationHandler is keyed by its class name. It is resolved only after the
                // tokenized payment method repository succeeded, since that search throws first if
                // it fails.
                val sdkContainer3: SdkContainer = container.getSdkContainer()
                val name2 = PreTokenizationHandler::class.java.name
                val dependencyChain3 = LinkedHashSet<String?>()
                var handler: PreTokenizationHandler? = null
                for (dependencyContainer in sdkContainer3.containers.values) {
                    try {
                        handler = when (
                            val factory = dependencyContainer.registry[
                                DependencyContainer.Key(PreTokenizationHandler::class, name2)
                            ]
                        ) {
                            is Function0<*> -> factory.invoke() as PreTokenizationHandler
                            is InstanceHolder -> factory.value as PreTokenizationHandler
                            else -> error("Unregistered type ${PreTokenizationHandler::class} for a key $name2")
                        }
                    } catch (e1: Exception) {
                        dependencyChain3.add(e1.message)
                        handler = null
                    }
                    if (handler != null) break
                }
                if (handler == null) {
                    error(
                        "Unable to resolve type ${PreTokenizationHandler::class.java.name} with dependency chain: " +
                            dependencyChain3.toList().joinToString(" -> ")
                    )
                }

                // LogReporter is resolved last, so a missing reporter surfaces only after every
                // other input of this branch has resolved.
                val sdkContainer4: SdkContainer = container.getSdkContainer()
                val name3 = LogReporter::class.java.name
                val dependencyChain4 = LinkedHashSet<String?>()
                var reporter: LogReporter? = null
                for (dependencyContainer in sdkContainer4.containers.values) {
                    try {
                        reporter = when (
                            val factory = dependencyContainer.registry[DependencyContainer.Key(LogReporter::class, name3)]
                        ) {
                            is Function0<*> -> factory.invoke() as LogReporter
                            is InstanceHolder -> factory.value as LogReporter
                            else -> error("Unregistered type ${LogReporter::class} for a key $name3")
                        }
                    } catch (e1: Exception) {
                        dependencyChain4.add(e1.message)
                        reporter = null
                    }
                    if (reporter != null) break
                }
                if (reporter == null) {
                    error(
                        "Unable to resolve type ${LogReporter::class.java.name} with dependency chain: " +
                            dependencyChain4.toList().joinToString(" -> ")
                    )
                }
                // Positional order: data repository, tokenized payment method repository,
                // pre-tokenization handler, then log reporter.
                return KlarnaTokenizationInteractor(repository, repository1, handler, reporter)
            }
        }
    }
}
