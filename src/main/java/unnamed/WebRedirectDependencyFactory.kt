/*
 * Builds one web-redirect object per call, picked by a byte case id: a resume handler, a
 * tokenization interactor, a deeplink interactor, a configuration interactor or a tokenization
 * data repository. Dependencies owned by the web-redirect container are read straight from its
 * providers, and a missing one fails at once. Shared dependencies are searched for across the
 * containers that DISdkComponent.sdkContainer() lists, in iteration order. The first one that
 * resolves is taken, and the failure messages of those tried before it are collected for the final
 * error. In each case dependencies are resolved in constructor argument order, so the first one
 * that cannot be resolved stops the build before later providers run.
 */
package unnamed

import io.primer.android.clientToken.core.token.domain.repository.ClientTokenRepository
import io.primer.android.clientToken.core.validation.domain.repository.ValidateClientTokenRepository
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.configuration.domain.repository.ConfigurationRepository
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.di.DISdkComponent
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.logging.internal.LogReporter
import io.primer.android.paymentmethods.core.configuration.domain.repository.PaymentMethodConfigurationRepository
import io.primer.android.payments.core.helpers.CheckoutAdditionalInfoHandler
import io.primer.android.payments.core.tokenization.data.datasource.BaseRemoteTokenizationDataSource
import io.primer.android.payments.core.tokenization.domain.handler.PreTokenizationHandler
import io.primer.android.payments.core.tokenization.domain.repository.TokenizationRepository
import io.primer.android.payments.core.tokenization.domain.repository.TokenizedPaymentMethodRepository
import io.primer.android.webRedirectShared.implementation.deeplink.domain.DefaultRedirectDeeplinkInteractor
import io.primer.android.webRedirectShared.implementation.deeplink.domain.repository.RedirectDeeplinkRepository
import io.primer.android.webredirect.di.WebRedirectContainer
import io.primer.android.webredirect.implementation.configuration.domain.DefaultWebRedirectConfigurationInteractor
import io.primer.android.webredirect.implementation.configuration.domain.model.WebRedirectConfig
import io.primer.android.webredirect.implementation.configuration.domain.model.WebRedirectConfigParams
import io.primer.android.webredirect.implementation.payment.resume.clientToken.data.WebRedirectPaymentMethodClientTokenParser
import io.primer.android.webredirect.implementation.payment.resume.handler.WebRedirectResumeHandler
import io.primer.android.webredirect.implementation.tokenization.data.mapper.WebRedirectTokenizationParamsMapper
import io.primer.android.webredirect.implementation.tokenization.data.model.WebRedirectPaymentInstrumentDataRequest
import io.primer.android.webredirect.implementation.tokenization.data.repository.WebRedirectTokenizationDataRepository
import io.primer.android.webredirect.implementation.tokenization.domain.DefaultWebRedirectTokenizationInteractor
import io.primer.android.webredirect.implementation.tokenization.domain.model.WebRedirectPaymentInstrumentParams

/**
 * container and caseId are fixed for the object's life, and each invoke repeats the whole lookup.
 * Because the class is itself a () -> Any?, an instance passes the function branch of the provider
 * checks below.
 */
class WebRedirectDependencyFactory(
    val container: WebRedirectContainer,
    val caseId: Byte
) : () -> Any? {
    /**
     * Returns a newly constructed object on each call, and nothing is cached here. Any sharing of
     * instances comes only from how the resolved providers behave, for example a Lazy handing back
     * the value it already holds.
     */
    override fun invoke(): Any? {
        // Cases 0 to 3 are matched exactly. Any other byte, such as 4 or -1, falls into the else
        // branch and yields the tokenization data repository.
        return when (caseId) {
            0.toByte() -> {
                // Resume handler: the parser comes from this container, the rest from the SDK containers
                val parserVariant = WebRedirectPaymentMethodClientTokenParser::class.java.name
                val providers = container.providers
                // Local lookups key on the class plus a name string. For the parser the name is
                // the class's own JVM name, so a parser registered under the container's variant
                // instead would not be found.
                val resolvedParser = providers.get(DependencyContainer.Key(WebRedirectPaymentMethodClientTokenParser::class, parserVariant))
                // A provider may be a function, which is called now, or a Lazy, whose value is
                // read. Anything else, null included, ends in error(). The cast throws if the
                // stored object is of another type.
                val parser: WebRedirectPaymentMethodClientTokenParser = if (resolvedParser is () -> Any?) {
                    resolvedParser.invoke() as WebRedirectPaymentMethodClientTokenParser
                } else if (resolvedParser is Lazy<*>) {
                    resolvedParser.value as WebRedirectPaymentMethodClientTokenParser
                } else {
                    // This IllegalStateException leaves invoke directly. Unlike the shared lookups
                    // below, there is no fallback to other containers.
                    error("Unregistered type ${WebRedirectPaymentMethodClientTokenParser::class} for a key $parserVariant")
                }
                // Shared repository search: containers are tried one by one in the order the
                // values collection yields them, and the first whose provider gives a usable
                // object wins.
                val sdkComponent = DISdkComponent.sdkContainer()
                val targetName = TokenizedPaymentMethodRepository::class.java.name
                // Failure messages keep insertion order and duplicates collapse, so three
                // containers failing with the same text add one entry. A null message is stored as
                // null and prints as "null" in the final error.
                val chain = LinkedHashSet<String?>()
                val candidates = sdkComponent.containers.values.iterator()
                var resolved: TokenizedPaymentMethodRepository? = null
                // The loop stops at the first success, so later containers are never consulted
                // even if they also hold the key. Example: with containers A, B and C, where A
                // lacks the key and B has it, A's message is recorded, B's repository is used and
                // C is skipped.
                while (resolved == null && candidates.hasNext()) {
                    val candidateContainer = candidates.next()
                    // Every Exception in this block is caught. That includes one thrown by the
                    // provider itself and one from the cast when the provider returns the wrong
                    // type or null, so such a container is treated like one lacking the key.
                    try {
                        val candidateProviders = candidateContainer.providers
                        val candidateKey = DependencyContainer.Key(TokenizedPaymentMethodRepository::class, targetName)
                        val candidateProvider = candidateProviders.get(candidateKey)
                        if (candidateProvider is () -> Any?) {
                            resolved = candidateProvider.invoke() as TokenizedPaymentMethodRepository
                        } else if (candidateProvider is Lazy<*>) {
                            resolved = candidateProvider.value as TokenizedPaymentMethodRepository
                        } else {
                            // The message names the KClass through its toString. This text is what
                            // lands in the chain for a container without this key.
                            throw IllegalStateException("Unregistered type ".plus(TokenizedPaymentMethodRepository::class).plus(" for a key ").plus(targetName).toString())
                        }
                    } catch (error: Exception) {
                        chain.add(error.message)
                        // Resetting to null keeps the loop condition true, so the next container
                        // is tried after a failure.
                        resolved = null
                    }
                }
                // If no container resolved the type, the error lists the collected messages joined
                // by " -> ". With no containers at all, the loop never runs and the chain part of
                // the message is empty.
                val repository: TokenizedPaymentMethodRepository = resolved
                    ?: error("Unable to resolve type " + TokenizedPaymentMethodRepository::class.java.name + " with dependency chain: " + chain.toList().joinToString(" -> "))
                // The same search runs again for each shared dependency, re-reading the SDK
                // container each time. Each search has its own chain, so a failure message only
                // describes the type that could not be resolved.
                val configurationContainer = DISdkComponent.sdkContainer()
                val configurationTarget = ConfigurationRepository::class.java.name
                val configurationChain = LinkedHashSet<String?>()
                val configurationCandidates = configurationContainer.containers.values.iterator()
                var configurationResolved: ConfigurationRepository? = null
                while (configurationResolved == null && configurationCandidates.hasNext()) {
                    val configurationCandidateContainer = configurationCandidates.next()
                    try {
                        val configurationCandidateProviders = configurationCandidateContainer.providers
                        val configurationCandidateKey = DependencyContainer.Key(ConfigurationRepository::class, configurationTarget)
                        val configurationCandidateProvider = configurationCandidateProviders.get(configurationCandidateKey)
                        if (configurationCandidateProvider is () -> Any?) {
                            configurationResolved = configurationCandidateProvider.invoke() as ConfigurationRepository
                        } else if (configurationCandidateProvider is Lazy<*>) {
                            configurationResolved = configurationCandidateProvider.value as ConfigurationRepository
                        } else {
                            throw IllegalStateException("Unregistered type ".plus(ConfigurationRepository::class).plus(" for a key ").plus(configurationTarget).toString())
                        }
                    } catch (error: Exception) {
                        configurationChain.add(error.message)
                        configurationResolved = null
                    }
                }
                val configuration: ConfigurationRepository = configurationResolved
                    ?: error("Unable to resolve type " + ConfigurationRepository::class.java.name + " with dependency chain: " + configurationChain.toList().joinToString(" -> "))
                val deeplinkContainer = DISdkComponent.sdkContainer()
                val deeplinkTarget = RedirectDeeplinkRepository::class.java.name
                val deeplinkChain = LinkedHashSet<String?>()
                val deeplinkCandidates = deeplinkContainer.containers.values.iterator()
                var deeplinkResolved: RedirectDeeplinkRepository? = null
                while (deeplinkResolved == null && deeplinkCandidates.hasNext()) {
                    val deeplinkCandidateContainer = deeplinkCandidates.next()
                    try {
                        val deeplinkCandidateProviders = deeplinkCandidateContainer.providers
                        val deeplinkCandidateKey = DependencyContainer.Key(RedirectDeeplinkRepository::class, deeplinkTarget)
                        val deeplinkCandidateProvider = deeplinkCandidateProviders.get(deeplinkCandidateKey)
                        if (deeplinkCandidateProvider is () -> Any?) {
                            deeplinkResolved = deeplinkCandidateProvider.invoke() as RedirectDeeplinkRepository
                        } else if (deeplinkCandidateProvider is Lazy<*>) {
                            deeplinkResolved = deeplinkCandidateProvider.value as RedirectDeeplinkRepository
                        } else {
                            throw IllegalStateException("Unregistered type ".plus(RedirectDeeplinkRepository::class).plus(" for a key ").plus(deeplinkTarget).toString())
                        }
                    } catch (error: Exception) {
                        deeplinkChain.add(error.message)
                        deeplinkResolved = null
                    }
                }
                val deeplink: RedirectDeeplinkRepository = deeplinkResolved
                    ?: error("Unable to resolve type " + RedirectDeeplinkRepository::class.java.name + " with dependency chain: " + deeplinkChain.toList().joinToString(" -> "))
                // Token validation and client token repositories follow as independent searches.
                // The shared dependencies of one handler may therefore come from different SDK
                // containers.
                val validateContainer = DISdkComponent.sdkContainer()
                val validateTarget = ValidateClientTokenRepository::class.java.name
                val validateChain = LinkedHashSet<String?>()
                val validateCandidates = validateContainer.containers.values.iterator()
                var validateResolved: ValidateClientTokenRepository? = null
                while (validateResolved == null && validateCandidates.hasNext()) {
                    val validateCandidateContainer = validateCandidates.next()
                    try {
                        val validateCandidateProviders = validateCandidateContainer.providers
                        val validateCandidateKey = DependencyContainer.Key(ValidateClientTokenRepository::class, validateTarget)
                        val validateCandidateProvider = validateCandidateProviders.get(validateCandidateKey)
                        if (validateCandidateProvider is () -> Any?) {
                            validateResolved = validateCandidateProvider.invoke() as ValidateClientTokenRepository
                        } else if (validateCandidateProvider is Lazy<*>) {
                            validateResolved = validateCandidateProvider.value as ValidateClientTokenRepository
                        } else {
                            throw IllegalStateException("Unregistered type ".plus(ValidateClientTokenRepository::class).plus(" for a key ").plus(validateTarget).toString())
                        }
                    } catch (error: Exception) {
                        validateChain.add(error.message)
                        validateResolved = null
                    }
                }
                val validate: ValidateClientTokenRepository = validateResolved
                    ?: error("Unable to resolve type " + ValidateClientTokenRepository::class.java.name + " with dependency chain: " + validateChain.toList().joinToString(" -> "))
                val clientTokenContainer = DISdkComponent.sdkContainer()
                val clientTokenTarget = ClientTokenRepository::class.java.name
                val clientTokenChain = LinkedHashSet<String?>()
                val clientTokenCandidates = clientTokenContainer.containers.values.iterator()
                var clientTokenResolved: ClientTokenRepository? = null
                while (clientTokenResolved == null && clientTokenCandidates.hasNext()) {
                    val clientTokenCandidateContainer = clientTokenCandidates.next()
                    try {
                        val clientTokenCandidateProviders = clientTokenCandidateContainer.providers
                        val clientTokenCandidateKey = DependencyContainer.Key(ClientTokenRepository::class, clientTokenTarget)
                        val clientTokenCandidateProvider = clientTokenCandidateProviders.get(clientTokenCandidateKey)
                        if (clientTokenCandidateProvider is () -> Any?) {
                            clientTokenResolved = clientTokenCandidateProvider.invoke() as ClientTokenRepository
                        } else if (clientTokenCandidateProvider is Lazy<*>) {
                            clientTokenResolved = clientTokenCandidateProvider.value as ClientTokenRepository
                        } else {
                            throw IllegalStateException("Unregistered type ".plus(ClientTokenRepository::class).plus(" for a key ").plus(clientTokenTarget).toString())
                        }
                    } catch (error: Exception) {
                        clientTokenChain.add(error.message)
                        clientTokenResolved = null
                    }
                }
                val clientToken: ClientTokenRepository = clientTokenResolved
                    ?: error("Unable to resolve type " + ClientTokenRepository::class.java.name + " with dependency chain: " + clientTokenChain.toList().joinToString(" -> "))
                // Last shared dependency of the resume handler. Each earlier search throws on
                // failure, so reaching here means the five before it were resolved and their
                // providers have already run.
                val checkoutContainer = DISdkComponent.sdkContainer()
                val checkoutTarget = CheckoutAdditionalInfoHandler::class.java.name
                val checkoutChain = LinkedHashSet<String?>()
                val checkoutCandidates = checkoutContainer.containers.values.iterator()
                var checkoutResolved: CheckoutAdditionalInfoHandler? = null
                while (checkoutResolved == null && checkoutCandidates.hasNext()) {
                    val checkoutCandidateContainer = checkoutCandidates.next()
                    try {
                        val checkoutCandidateProviders = checkoutCandidateContainer.providers
                        val checkoutCandidateKey = DependencyContainer.Key(CheckoutAdditionalInfoHandler::class, checkoutTarget)
                        val checkoutCandidateProvider = checkoutCandidateProviders.get(checkoutCandidateKey)
                        if (checkoutCandidateProvider is () -> Any?) {
                            checkoutResolved = checkoutCandidateProvider.invoke() as CheckoutAdditionalInfoHandler
                        } else if (checkoutCandidateProvider is Lazy<*>) {
                            checkoutResolved = checkoutCandidateProvider.value as CheckoutAdditionalInfoHandler
                        } else {
                            throw IllegalStateException("Unregistered type ".plus(CheckoutAdditionalInfoHandler::class).plus(" for a key ").plus(checkoutTarget).toString())
                        }
                    } catch (error: Exception) {
                        checkoutChain.add(error.message)
                        checkoutResolved = null
                    }
                }
                val checkout: CheckoutAdditionalInfoHandler = checkoutResolved
                    ?: error("Unable to resolve type " + CheckoutAdditionalInfoHandler::class.java.name + " with dependency chain: " + checkoutChain.toList().joinToString(" -> "))
                // Constructed only after all seven lookups succeeded. A failure in any of them
                // leaves invoke by an exception, with no handler built.
                WebRedirectResumeHandler(parser, repository, configuration, deeplink, validate, clientToken, checkout)
            }
            1.toByte() -> {
                // Tokenization interactor: the repository comes from this container under its variant key
                val variant = container.variant
                val providers = container.providers
                // Unlike the parser and deeplink lookups, this key uses container.variant as its
                // name. The repository must be registered under that variant string; one
                // registered under the class name would not match.
                val resolved = providers.get(DependencyContainer.Key(TokenizationRepository::class, variant))
                // The type argument is erased at runtime, so the cast only checks the raw
                // TokenizationRepository type. A mismatch in its type argument is not detected
                // here.
                val repository: TokenizationRepository<WebRedirectPaymentInstrumentParams> = if (resolved is () -> Any?) {
                    resolved.invoke() as TokenizationRepository<WebRedirectPaymentInstrumentParams>
                } else if (resolved is Lazy<*>) {
                    resolved.value as TokenizationRepository<WebRedirectPaymentInstrumentParams>
                } else {
                    error("Unregistered type ${TokenizationRepository::class} for a key $variant")
                }
                // Same first-match search over the SDK containers as in case 0, here for the
                // tokenized payment method repository.
                val sdkComponent = DISdkComponent.sdkContainer()
                val targetName = TokenizedPaymentMethodRepository::class.java.name
                val chain = LinkedHashSet<String?>()
                val candidates = sdkComponent.containers.values.iterator()
                var resolvedPayment: TokenizedPaymentMethodRepository? = null
                // Named apart from resolved above, which still holds the raw local provider of the
                // tokenization repository.
                while (resolvedPayment == null && candidates.hasNext()) {
                    val candidateContainer = candidates.next()
                    try {
                        val candidateProviders = candidateContainer.providers
                        val candidateKey = DependencyContainer.Key(TokenizedPaymentMethodRepository::class, targetName)
                        val candidateProvider = candidateProviders.get(candidateKey)
                        if (candidateProvider is () -> Any?) {
                            resolvedPayment = candidateProvider.invoke() as TokenizedPaymentMethodRepository
                        } else if (candidateProvider is Lazy<*>) {
                            resolvedPayment = candidateProvider.value as TokenizedPaymentMethodRepository
                        } else {
                            throw IllegalStateException("Unregistered type ".plus(TokenizedPaymentMethodRepository::class).plus(" for a key ").plus(targetName).toString())
                        }
                    } catch (error: Exception) {
                        chain.add(error.message)
                        resolvedPayment = null
                    }
                }
                val payment: TokenizedPaymentMethodRepository = resolvedPayment
                    ?: error("Unable to resolve type " + TokenizedPaymentMethodRepository::class.java.name + " with dependency chain: " + chain.toList().joinToString(" -> "))
                // The pre-tokenization handler and then the log reporter are found the same way.
                // If the handler cannot be resolved, the reporter lookup never runs.
                val handlerContainer = DISdkComponent.sdkContainer()
                val handlerTarget = PreTokenizationHandler::class.java.name
                val handlerChain = LinkedHashSet<String?>()
                val handlerCandidates = handlerContainer.containers.values.iterator()
                var handlerResolved: PreTokenizationHandler? = null
                while (handlerResolved == null && handlerCandidates.hasNext()) {
                    val handlerCandidateContainer = handlerCandidates.next()
                    try {
                        val handlerCandidateProviders = handlerCandidateContainer.providers
                        val handlerCandidateKey = DependencyContainer.Key(PreTokenizationHandler::class, handlerTarget)
                        val handlerCandidateProvider = handlerCandidateProviders.get(handlerCandidateKey)
                        if (handlerCandidateProvider is () -> Any?) {
                            handlerResolved = handlerCandidateProvider.invoke() as PreTokenizationHandler
                        } else if (handlerCandidateProvider is Lazy<*>) {
                            handlerResolved = handlerCandidateProvider.value as PreTokenizationHandler
                        } else {
                            throw IllegalStateException("Unregistered type ".plus(PreTokenizationHandler::class).plus(" for a key ").plus(handlerTarget).toString())
                        }
                    } catch (error: Exception) {
                        handlerChain.add(error.message)
                        handlerResolved = null
                    }
                }
                val handler: PreTokenizationHandler = handlerResolved
                    ?: error("Unable to resolve type " + PreTokenizationHandler::class.java.name + " with dependency chain: " + handlerChain.toList().joinToString(" -> "))
                val reporterContainer = DISdkComponent.sdkContainer()
                val reporterTarget = LogReporter::class.java.name
                val reporterChain = LinkedHashSet<String?>()
                val reporterCandidates = reporterContainer.containers.values.iterator()
                var reporterResolved: LogReporter? = null
                while (reporterResolved == null && reporterCandidates.hasNext()) {
                    val reporterCandidateContainer = reporterCandidates.next()
                    try {
                        val reporterCandidateProviders = reporterCandidateContainer.providers
                        val reporterCandidateKey = DependencyContainer.Key(LogReporter::class, reporterTarget)
                        val reporterCandidateProvider = reporterCandidateProviders.get(reporterCandidateKey)
                        if (reporterCandidateProvider is () -> Any?) {
                            reporterResolved = reporterCandidateProvider.invoke() as LogReporter
                        } else if (reporterCandidateProvider is Lazy<*>) {
                            reporterResolved = reporterCandidateProvider.value as LogReporter
                        } else {
                            throw IllegalStateException("Unregistered type ".plus(LogReporter::class).plus(" for a key ").plus(reporterTarget).toString())
                        }
                    } catch (error: Exception) {
                        reporterChain.add(error.message)
                        reporterResolved = null
                    }
                }
                val reporter: LogReporter = reporterResolved
                    ?: error("Unable to resolve type " + LogReporter::class.java.name + " with dependency chain: " + reporterChain.toList().joinToString(" -> "))
                // Receives the locally keyed repository first, then the three shared dependencies
                // in the order they were looked up.
                DefaultWebRedirectTokenizationInteractor(repository, payment, handler, reporter)
            }
            2.toByte() -> {
                // Deeplink interactor over the repository registered in this container
                val variant = RedirectDeeplinkRepository::class.java.name
                val providers = container.providers
                // Here the key name is the repository's class name, and only this container is
                // asked. Case 0 resolves the same type through the SDK-wide search, which need not
                // reach this container first.
                val resolved = providers.get(DependencyContainer.Key(RedirectDeeplinkRepository::class, variant))
                val repository: RedirectDeeplinkRepository = if (resolved is () -> Any?) {
                    resolved.invoke() as RedirectDeeplinkRepository
                } else if (resolved is Lazy<*>) {
                    resolved.value as RedirectDeeplinkRepository
                } else {
                    error("Unregistered type ${RedirectDeeplinkRepository::class} for a key $variant")
                }
                // Wraps the repository directly. If this container lacks it, the error above
                // propagates with no fallback.
                DefaultRedirectDeeplinkInteractor(repository)
            }
            3.toByte() -> {
                // Configuration interactor: the repository comes from this container under its variant key
                val variant = container.variant
                val providers = container.providers
                // Keyed by variant like case 1, so the configuration repository must be registered
                // under the container's variant string.
                val resolved = providers.get(DependencyContainer.Key(PaymentMethodConfigurationRepository::class, variant))
                // Both type arguments are erased, so the cast checks only the raw
                // PaymentMethodConfigurationRepository type.
                val repository: PaymentMethodConfigurationRepository<WebRedirectConfig, WebRedirectConfigParams> = if (resolved is () -> Any?) {
                    resolved.invoke() as PaymentMethodConfigurationRepository<WebRedirectConfig, WebRedirectConfigParams>
                } else if (resolved is Lazy<*>) {
                    resolved.value as PaymentMethodConfigurationRepository<WebRedirectConfig, WebRedirectConfigParams>
                } else {
                    error("Unregistered type ${PaymentMethodConfigurationRepository::class} for a key $variant")
                }
                // The repository is the only dependency, and no SDK containers are consulted in
                // this case.
                DefaultWebRedirectConfigurationInteractor(repository)
            }
            else -> {
                // Tokenization data repository: remote source and mapper from this container, cached configuration from the SDK containers
                val variant = container.variant
                val providers = container.providers
                // The remote data source is keyed by variant, while the mapper further down is
                // keyed by its class name. Both come from this same container.
                val resolved = providers.get(DependencyContainer.Key(BaseRemoteTokenizationDataSource::class, variant))
                val remote: BaseRemoteTokenizationDataSource<WebRedirectPaymentInstrumentDataRequest> = if (resolved is () -> Any?) {
                    resolved.invoke() as BaseRemoteTokenizationDataSource<WebRedirectPaymentInstrumentDataRequest>
                } else if (resolved is Lazy<*>) {
                    resolved.value as BaseRemoteTokenizationDataSource<WebRedirectPaymentInstrumentDataRequest>
                } else {
                    error("Unregistered type ${BaseRemoteTokenizationDataSource::class} for a key $variant")
                }
                // The cached configuration is the only dependency in this branch found through the
                // SDK containers. No class-name target is built, because the key uses a fixed name
                // instead.
                val sdkComponent = DISdkComponent.sdkContainer()
                val chain = LinkedHashSet<String?>()
                val candidates = sdkComponent.containers.values.iterator()
                var resolvedCache: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = null
                while (resolvedCache == null && candidates.hasNext()) {
                    val candidateContainer = candidates.next()
                    try {
                        val candidateProviders = candidateContainer.providers
                        // The key pairs the raw BaseCacheDataSource class with the literal
                        // CACHED_CONFIGURATION. The ConfigurationData type arguments are not part
                        // of the key, so any cache source registered under this class and name
                        // passes the lookup and the erased cast.
                        val candidateKey = DependencyContainer.Key(BaseCacheDataSource::class, "CACHED_CONFIGURATION")
                        val candidateProvider = candidateProviders.get(candidateKey)
                        if (candidateProvider is () -> Any?) {
                            resolvedCache = candidateProvider.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                        } else if (candidateProvider is Lazy<*>) {
                            resolvedCache = candidateProvider.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                        } else {
                            throw IllegalStateException("Unregistered type ".plus(BaseCacheDataSource::class).plus(" for a key CACHED_CONFIGURATION").toString())
                        }
                    } catch (error: Exception) {
                        chain.add(error.message)
                        resolvedCache = null
                    }
                }
                // The final error reports only the raw BaseCacheDataSource class name. The
                // CACHED_CONFIGURATION key appears only in the chain messages.
                val cache: BaseCacheDataSource<ConfigurationData, ConfigurationData> = resolvedCache
                    ?: error("Unable to resolve type " + BaseCacheDataSource::class.java.name + " with dependency chain: " + chain.toList().joinToString(" -> "))
                val mapperVariant = WebRedirectTokenizationParamsMapper::class.java.name
                // Reuses the providers of this container, so the mapper is never searched for in
                // the SDK containers. It is looked up after the cache, so a missing cache source
                // masks a missing mapper in the error.
                val resolvedMapper = providers.get(DependencyContainer.Key(WebRedirectTokenizationParamsMapper::class, mapperVariant))
                val mapper: WebRedirectTokenizationParamsMapper = if (resolvedMapper is () -> Any?) {
                    resolvedMapper.invoke() as WebRedirectTokenizationParamsMapper
                } else if (resolvedMapper is Lazy<*>) {
                    resolvedMapper.value as WebRedirectTokenizationParamsMapper
                } else {
                    error("Unregistered type ${WebRedirectTokenizationParamsMapper::class} for a key $mapperVariant")
                }
                // Constructed only when the remote source, the cache and the mapper have all
                // resolved, in that order.
                WebRedirectTokenizationDataRepository(remote, cache, mapper)
            }
        }
    }
}
