/*
 * Builds IPay88 payment components on demand: an instance holds a container and a selector byte,
 * and each invoke call uses the selector to pick one product, resolves that product's constructor
 * arguments and then constructs it. Arguments come from two places. Lookups in the held container
 * throw at once when a key is not bound. Lookups through DISdkComponent.DefaultImpls.a() try each
 * SDK container in turn and throw only after every one has failed, reporting the error messages
 * collected along the way. Arguments are resolved in a fixed order, and the first one that cannot
 * be found aborts the build with an IllegalStateException.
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
import io.primer.android.core.utils.BaseDataWithInputProvider
import io.primer.android.data.settings.internal.MonetaryAmount
import io.primer.android.ipay88.di.IPay88Container
import io.primer.android.ipay88.implementation.configuration.domain.DefaultIPay88ConfigurationInteractor
import io.primer.android.ipay88.implementation.configuration.domain.model.IPay88Config
import io.primer.android.ipay88.implementation.configuration.domain.model.IPay88ConfigParams
import io.primer.android.ipay88.implementation.deeplink.domain.repository.IPay88DeeplinkRepository
import io.primer.android.ipay88.implementation.payment.resume.clientToken.data.IPay88ClientTokenParser
import io.primer.android.ipay88.implementation.payment.resume.handler.IPay88ResumeHandler
import io.primer.android.ipay88.implementation.tokenization.data.mapper.IPay88TokenizationParamsMapper
import io.primer.android.ipay88.implementation.tokenization.data.model.IPay88PaymentInstrumentDataRequest
import io.primer.android.ipay88.implementation.tokenization.data.repository.IPay88TokenizationDataRepository
import io.primer.android.ipay88.implementation.tokenization.domain.DefaultIPay88TokenizationInteractor
import io.primer.android.ipay88.implementation.tokenization.domain.model.IPay88PaymentInstrumentParams
import io.primer.android.ipay88.implementation.validation.resolvers.IPay88ValidationRulesResolver
import io.primer.android.ipay88.implementation.validation.rules.ValidClientSessionAmountRule
import io.primer.android.ipay88.implementation.validation.rules.ValidClientSessionCountryCodeRule
import io.primer.android.ipay88.implementation.validation.rules.ValidClientSessionCurrencyRule
import io.primer.android.ipay88.implementation.validation.rules.ValidCustomerEmailRule
import io.primer.android.ipay88.implementation.validation.rules.ValidCustomerFirstNameRule
import io.primer.android.ipay88.implementation.validation.rules.ValidCustomerLastNameRule
import io.primer.android.ipay88.implementation.validation.rules.ValidProductDescriptionRule
import io.primer.android.ipay88.implementation.validation.rules.ValidRemarkRule
import io.primer.android.paymentmethods.core.configuration.domain.repository.PaymentMethodConfigurationRepository
import io.primer.android.payments.core.helpers.CheckoutAdditionalInfoHandler
import io.primer.android.payments.core.tokenization.data.datasource.BaseRemoteTokenizationDataSource
import io.primer.android.payments.core.tokenization.domain.handler.PreTokenizationHandler
import io.primer.android.payments.core.tokenization.domain.repository.TokenizationRepository
import io.primer.android.payments.core.tokenization.domain.repository.TokenizedPaymentMethodRepository

class IPay88ComponentFactory(
    @JvmField val container: IPay88Container,
    @JvmField val selector: Byte
) : Function0<Any?> {
    // Resolves the first three dependencies from this container and the rest from the SDK containers.
    private fun createResumeHandler(): IPay88ResumeHandler {
        // The key name is the interface's fully qualified Java class name, so the binding must
        // have been registered under exactly that string for this lookup to match.
        val diKey_1 =
            IPay88DeeplinkRepository::class.java.name
        // This lookup uses the factory's own container field, not the SDK containers, so there is
        // no fallback if the key is missing here.
        val resolver_1 = container.a_2
        val repository: IPay88DeeplinkRepository
        // A Key pairs the KClass with the name string; both parts have to match the registration.
        val repository_provider = DependencyContainer.Key(
            IPay88DeeplinkRepository::class,
            diKey_1
        )
        // The value returned for the key decides the branch below: a Function0 is called, a
        // LazyValue is read, and any other value, including null, ends in the throw.
        val unbound_1 = resolver_1.get(repository_provider)
        // A Function0 is invoked on every build, so whether the deeplink repository is shared or
        // fresh depends on that function, not on this factory.
        if (unbound_1 is Function0<*>) {
            repository = unbound_1.invoke() as IPay88DeeplinkRepository
        } else if (unbound_1 is LazyValue) {
            repository = unbound_1.value as IPay88DeeplinkRepository
        } else {
            // This exception is not caught anywhere in this method, so a missing local binding
            // escapes straight to the caller of invoke with the type and key in its message.
            throw IllegalStateException(
                "Unregistered type " + IPay88DeeplinkRepository::class + " for a key " + diKey_1
            )
        }
        // The second local lookup follows the same key, branch and throw pattern, this time for
        // the validation rules resolver.
        val diKey =
            IPay88ValidationRulesResolver::class.java.name
        val resolver = container.a_2
        // Named resolver_4 because resolver is already taken by the container reference; it is
        // passed as the second constructor argument at the end.
        val resolver_4: IPay88ValidationRulesResolver
        val ipay88ValidationRulesResolver_provider = DependencyContainer.Key(
            IPay88ValidationRulesResolver::class,
            diKey
        )
        val unbound = resolver.get(ipay88ValidationRulesResolver_provider)
        if (unbound is Function0<*>) {
            resolver_4 = unbound.invoke() as IPay88ValidationRulesResolver
        } else if (unbound is LazyValue) {
            resolver_4 = unbound.value as IPay88ValidationRulesResolver
        } else {
            throw IllegalStateException(
                "Unregistered type " + IPay88ValidationRulesResolver::class + " for a key " + diKey
            )
        }
        // The third local lookup resolves the client token parser. It is the last argument taken
        // from this factory's own container before the method switches to the SDK containers.
        val diKey_2 =
            IPay88ClientTokenParser::class.java.name
        val resolver_5 = container.a_2
        val parser: IPay88ClientTokenParser
        val iPay88ClientTokenParser_provider = DependencyContainer.Key(
            IPay88ClientTokenParser::class,
            diKey_2
        )
        val unbound_3 = resolver_5.get(iPay88ClientTokenParser_provider)
        if (unbound_3 is Function0<*>) {
            parser = unbound_3.invoke() as IPay88ClientTokenParser
        } else if (unbound_3 is LazyValue) {
            parser = unbound_3.value as IPay88ClientTokenParser
        } else {
            throw IllegalStateException(
                "Unregistered type " + IPay88ClientTokenParser::class + " for a key " + diKey_2
            )
        }
        // From here on, every remaining argument is looked up through
        // DISdkComponent.DefaultImpls.a(), and that call is made again before each one.
        val sdkContainer_1 = DISdkComponent.DefaultImpls.a()
        val diKey_3 =
            TokenizedPaymentMethodRepository::class.java.name
        // It stays nullable because it is set to null when every container has been tried without
        // success, and the check after the loop turns that null into an exception.
        var tokenizedPaymentMethodRepository: TokenizedPaymentMethodRepository?
        val resolutionTrace_1: MutableSet<String?> = mutableSetOf<String?>()
        // The iteration order of these values decides which container is asked first, so when
        // several containers bind the same key, the first one in that order wins.
        val containers_1 = sdkContainer_1.a.values
        val iterator_1 = containers_1.iterator()
        // Tries each SDK container in turn, recording why each failed lookup failed.
        do {
            // When the iterator runs out, the result is forced to null and the loop is left. With
            // no containers at all, this happens on the first pass and the trace stays empty.
            if (!iterator_1.hasNext()) {
                tokenizedPaymentMethodRepository = null
                break
            }
            // This local val shadows the class field container inside the loop body, so
            // container.a_2 below refers to the SDK container being tried. The cast sits outside
            // the try, so a failure here is not recorded in the trace and propagates directly.
            val container = iterator_1.next() as DependencyContainer
            var repository_3: TokenizedPaymentMethodRepository?
            try {
                val resolver_7 = container.a_2
                val repository_5 = DependencyContainer.Key(
                    TokenizedPaymentMethodRepository::class,
                    diKey_3
                )
                val unbound_5 = resolver_7.get(repository_5)
                // A successful cast to the non-null type cannot produce null, so from here the
                // only way repository_3 ends up null is through the catch block.
                if (unbound_5 is Function0<*>) {
                    repository_3 = unbound_5.invoke() as TokenizedPaymentMethodRepository
                } else if (unbound_5 is LazyValue) {
                    repository_3 = unbound_5.value as TokenizedPaymentMethodRepository
                } else {
                    // This throw is meant to be caught just below; its message becomes the trace
                    // entry for this container rather than reaching the caller.
                    throw IllegalStateException(
                        "Unregistered type " + TokenizedPaymentMethodRepository::class + " for a key " + diKey_3
                    )
                }
            } catch (e: Exception) {
                // Exception.message may be null. A null entry is still stored and appears as
                // "null" when the trace is joined.
                resolutionTrace_1.add(e.message)
                repository_3 = null
            }
            // Copying the per-container result out lets the code after the loop tell success from
            // exhaustion, because the break path sets the same variable to null.
            tokenizedPaymentMethodRepository = repository_3
        } while (repository_3 == null)
        // Each later lookup runs only if the previous one succeeded. The nesting therefore fixes
        // the resolution order, and a failure skips all later lookups, although any Function0
        // invoked for earlier arguments has already run.
        if (tokenizedPaymentMethodRepository != null) {
            val sdkContainer_2 = DISdkComponent.DefaultImpls.a()
            val diKey_4 =
                ConfigurationRepository::class.java.name
            var configurationRepository: ConfigurationRepository?
            val resolutionTrace_2: MutableSet<String?> = mutableSetOf<String?>()
            val containers_2 = sdkContainer_2.a.values
            val iterator_2 = containers_2.iterator()
            // The same try-each-container loop repeats for the configuration repository, with its
            // own iterator and trace so that messages from the earlier lookup do not leak into
            // this error.
            do {
                if (!iterator_2.hasNext()) {
                    configurationRepository = null
                    break
                }
                val container = iterator_2.next() as DependencyContainer
                var repository_5: ConfigurationRepository?
                try {
                    val resolver_9 = container.a_2
                    val repository_7 = DependencyContainer.Key(
                        ConfigurationRepository::class,
                        diKey_4
                    )
                    val unbound_7 = resolver_9.get(repository_7)
                    if (unbound_7 is Function0<*>) {
                        repository_5 = unbound_7.invoke() as ConfigurationRepository
                    } else if (unbound_7 is LazyValue) {
                        repository_5 = unbound_7.value as ConfigurationRepository
                    } else {
                        throw IllegalStateException(
                            "Unregistered type " + ConfigurationRepository::class + " for a key " + diKey_4
                        )
                    }
                } catch (e: Exception) {
                    resolutionTrace_2.add(e.message)
                    repository_5 = null
                }
                configurationRepository = repository_5
            } while (repository_5 == null)
            // Reached only with the first two SDK arguments resolved; the client token validation
            // repository is next.
            if (configurationRepository != null) {
                val sdkContainer_3 = DISdkComponent.DefaultImpls.a()
                val diKey_5 =
                    ValidateClientTokenRepository::class.java.name
                var validateClientTokenRepository: ValidateClientTokenRepository?
                val resolutionTrace_3: MutableSet<String?> = mutableSetOf<String?>()
                val containers_3 = sdkContainer_3.a.values
                val iterator_3 = containers_3.iterator()
                // The scan restarts from the first container, so this lookup does not depend on
                // which container supplied the previous argument.
                do {
                    if (!iterator_3.hasNext()) {
                        validateClientTokenRepository = null
                        break
                    }
                    val container = iterator_3.next() as DependencyContainer
                    var repository_9: ValidateClientTokenRepository?
                    try {
                        val resolver_11 = container.a_2
                        val repository_11 = DependencyContainer.Key(
                            ValidateClientTokenRepository::class,
                            diKey_5
                        )
                        val unbound_9 = resolver_11.get(repository_11)
                        if (unbound_9 is Function0<*>) {
                            repository_9 = unbound_9.invoke() as ValidateClientTokenRepository
                        } else if (unbound_9 is LazyValue) {
                            repository_9 = unbound_9.value as ValidateClientTokenRepository
                        } else {
                            throw IllegalStateException(
                                "Unregistered type " + ValidateClientTokenRepository::class + " for a key " + diKey_5
                            )
                        }
                    } catch (e: Exception) {
                        resolutionTrace_3.add(e.message)
                        repository_9 = null
                    }
                    validateClientTokenRepository = repository_9
                } while (repository_9 == null)
                // With the validation repository found, the next lookup is the formatted-amount
                // provider, which is keyed by a literal name instead of a class name.
                if (validateClientTokenRepository != null) {
                    val sdkContainer_4 = DISdkComponent.DefaultImpls.a()
                    // The declared type arguments MonetaryAmount and String are only asserted by
                    // the unchecked casts below; the lookup key carries just the raw
                    // BaseDataWithInputProvider class.
                    var baseDataWithInputProvider: BaseDataWithInputProvider<MonetaryAmount, String>?
                    val resolutionTrace_4: MutableSet<String?> = mutableSetOf<String?>()
                    val containers_4 = sdkContainer_4.a.values
                    val iterator_4 = containers_4.iterator()
                    do {
                        if (!iterator_4.hasNext()) {
                            baseDataWithInputProvider = null
                            break
                        }
                        val container = iterator_4.next() as DependencyContainer
                        var repository_13: BaseDataWithInputProvider<MonetaryAmount, String>?
                        try {
                            val resolver_13 = container.a_2
                            // The name here is the literal "FORMATTED_AMOUNT_PROVIDER" rather than
                            // a Java class name, so it only matches a registration made with that
                            // same string together with the raw BaseDataWithInputProvider class.
                            val basePayModule_FORMATTED_AMOUNT_PROVIDER_PROVIDER = DependencyContainer.Key(
                                BaseDataWithInputProvider::class,
                                "FORMATTED_AMOUNT_PROVIDER"
                            )
                            val unbound_11 = resolver_13.get(basePayModule_FORMATTED_AMOUNT_PROVIDER_PROVIDER)
                            if (unbound_11 is Function0<*>) {
                                // Generic arguments are erased at runtime, so this cast checks
                                // only that the value is a BaseDataWithInputProvider; a provider
                                // with other type arguments would pass here and fail only when
                                // used.
                                repository_13 =
                                    unbound_11.invoke() as BaseDataWithInputProvider<MonetaryAmount, String>
                            } else if (unbound_11 is LazyValue) {
                                repository_13 =
                                    unbound_11.value as BaseDataWithInputProvider<MonetaryAmount, String>
                            } else {
                                // The message spells out the literal key because there is no key
                                // variable for this lookup.
                                throw IllegalStateException(
                                    "Unregistered type " + BaseDataWithInputProvider::class + " for a key FORMATTED_AMOUNT_PROVIDER"
                                )
                            }
                        } catch (e: Exception) {
                            resolutionTrace_4.add(e.message)
                            repository_13 = null
                        }
                        baseDataWithInputProvider = repository_13
                    } while (repository_13 == null)
                    // The next lookup after the amount provider is the client token repository,
                    // again keyed by its Java class name.
                    if (baseDataWithInputProvider != null) {
                        val sdkContainer_5 = DISdkComponent.DefaultImpls.a()
                        val diKey_7 =
                            ClientTokenRepository::class.java.name
                        var clientTokenRepository: ClientTokenRepository?
                        val resolutionTrace_5: MutableSet<String?> = mutableSetOf<String?>()
                        val containers_5 = sdkContainer_5.a.values
                        val iterator_5 = containers_5.iterator()
                        // Same per-container scan, collecting failures into resolutionTrace_5.
                        do {
                            if (!iterator_5.hasNext()) {
                                clientTokenRepository = null
                                break
                            }
                            val container = iterator_5.next() as DependencyContainer
                            var repository_15: ClientTokenRepository?
                            try {
                                val resolver_15 = container.a_2
                                val repository_17 = DependencyContainer.Key(
                                    ClientTokenRepository::class,
                                    diKey_7
                                )
                                val unbound_13 = resolver_15.get(repository_17)
                                if (unbound_13 is Function0<*>) {
                                    repository_15 = unbound_13.invoke() as ClientTokenRepository
                                } else if (unbound_13 is LazyValue) {
                                    repository_15 = unbound_13.value as ClientTokenRepository
                                } else {
                                    throw IllegalStateException(
                                        "Unregistered type " + ClientTokenRepository::class + " for a key " + diKey_7
                                    )
                                }
                            } catch (e: Exception) {
                                resolutionTrace_5.add(e.message)
                                repository_15 = null
                            }
                            clientTokenRepository = repository_15
                        } while (repository_15 == null)
                        // The checkout additional-info handler is the ninth and final argument of
                        // the resume handler.
                        if (clientTokenRepository != null) {
                            val sdkContainer_6 = DISdkComponent.DefaultImpls.a()
                            val diKey_8 =
                                CheckoutAdditionalInfoHandler::class.java.name
                            var checkoutAdditionalInfoHandler: CheckoutAdditionalInfoHandler?
                            val resolutionTrace_6: MutableSet<String?> = mutableSetOf<String?>()
                            val containers_6 = sdkContainer_6.a.values
                            val iterator_6 = containers_6.iterator()
                            // The last scan of this method. If it succeeds, every argument is
                            // available and the method can construct the handler.
                            do {
                                if (!iterator_6.hasNext()) {
                                    checkoutAdditionalInfoHandler = null
                                    break
                                }
                                val container = iterator_6.next() as DependencyContainer
                                var repository_19: CheckoutAdditionalInfoHandler?
                                try {
                                    val resolver_17 = container.a_2
                                    val repository_21 = DependencyContainer.Key(
                                        CheckoutAdditionalInfoHandler::class,
                                        diKey_8
                                    )
                                    val unbound_15 = resolver_17.get(repository_21)
                                    if (unbound_15 is Function0<*>) {
                                        repository_19 = unbound_15.invoke() as CheckoutAdditionalInfoHandler
                                    } else if (unbound_15 is LazyValue) {
                                        repository_19 = unbound_15.value as CheckoutAdditionalInfoHandler
                                    } else {
                                        throw IllegalStateException(
                                            "Unregistered type " + CheckoutAdditionalInfoHandler::class + " for a key " + diKey_8
                                        )
                                    }
                                } catch (e: Exception) {
                                    resolutionTrace_6.add(e.message)
                                    repository_19 = null
                                }
                                checkoutAdditionalInfoHandler = repository_19
                            } while (repository_19 == null)
                            // Reaching this point means all six SDK lookups and the three local
                            // lookups succeeded.
                            if (checkoutAdditionalInfoHandler != null) {
                                // Arguments are positional: first the three local ones (deeplink
                                // repository, rules resolver, parser), then the six SDK ones in
                                // the order they were resolved. Reordering the lookups must not
                                // change this argument order.
                                return IPay88ResumeHandler(
                                    repository, resolver_4, parser,
                                    tokenizedPaymentMethodRepository, configurationRepository,
                                    validateClientTokenRepository,
                                    baseDataWithInputProvider, clientTokenRepository,
                                    checkoutAdditionalInfoHandler
                                )
                            } else {
                                // The message joins the trace with " -> ". For example, two
                                // distinct container failures give "Unable to resolve type … with
                                // dependency chain: first message -> second message".
                                throw IllegalStateException(
                                    "Unable to resolve type " + CheckoutAdditionalInfoHandler::class.java.name +
                                        " with dependency chain: " +
                                        resolutionTrace_6.toList().joinToString(" -> ")
                                )
                            }
                        } else {
                            // Each else reports only the trace of the lookup that failed, because
                            // every loop has its own set.
                            throw IllegalStateException(
                                "Unable to resolve type " + ClientTokenRepository::class.java.name +
                                    " with dependency chain: " +
                                    resolutionTrace_5.toList().joinToString(" -> ")
                            )
                        }
                    } else {
                        throw IllegalStateException(
                            "Unable to resolve type " + BaseDataWithInputProvider::class.java.name +
                                " with dependency chain: " +
                                resolutionTrace_4.toList().joinToString(" -> ")
                        )
                    }
                } else {
                    throw IllegalStateException(
                        "Unable to resolve type " + ValidateClientTokenRepository::class.java.name +
                            " with dependency chain: " +
                            resolutionTrace_3.toList().joinToString(" -> ")
                    )
                }
            } else {
                throw IllegalStateException(
                    "Unable to resolve type " + ConfigurationRepository::class.java.name +
                        " with dependency chain: " +
                        resolutionTrace_2.toList().joinToString(" -> ")
                )
            }
        } else {
            // This outermost else belongs to the first SDK lookup; when it fires, none of the
            // later SDK lookups have been attempted.
            throw IllegalStateException(
                "Unable to resolve type " + TokenizedPaymentMethodRepository::class.java.name +
                    " with dependency chain: " +
                    resolutionTrace_1.toList().joinToString(" -> ")
            )
        }
    }

    /**
     * Every call resolves the arguments again and constructs a new product, so there is no caching
     * at this level; what the caller receives is typed only as Any?.
     */
    public override operator fun invoke(): Any? {
        // A Byte becomes an Int from -128 to 127. Only 0 through 3 have their own branches, so for
        // example 4 or -1 both fall to the else branch and build the tokenization interactor.
        when (selector.toInt()) {
            // Selector 0 builds the validation rules resolver from eight rule objects, all looked
            // up in this factory's own container. A single missing rule throws before any later
            // rule is looked up.
            0x00 -> {
                // Each rule uses its own class name as the key name, with the same Function0,
                // LazyValue or throw handling as the other local lookups.
                val diKey_4 =
                    ValidClientSessionAmountRule::class.java.name
                val resolver_18 = container.a_2
                val validClientSessionAmountRule: ValidClientSessionAmountRule
                val validClientSessionAmountRule_provider = DependencyContainer.Key(
                    ValidClientSessionAmountRule::class,
                    diKey_4
                )
                val unbound_4 = resolver_18.get(validClientSessionAmountRule_provider)
                if (unbound_4 is Function0<*>) {
                    validClientSessionAmountRule = unbound_4.invoke() as ValidClientSessionAmountRule
                } else if (unbound_4 is LazyValue) {
                    validClientSessionAmountRule = unbound_4.value as ValidClientSessionAmountRule
                } else {
                    throw IllegalStateException(
                        "Unregistered type " + ValidClientSessionAmountRule::class + " for a key " + diKey_4
                    )
                }
                // The currency rule is the second constructor argument, and it is resolved second.
                val diKey_5 =
                    ValidClientSessionCurrencyRule::class.java.name
                val resolver_20 = container.a_2
                val validClientSessionCurrencyRule: ValidClientSessionCurrencyRule
                val validClientSessionCurrencyRule_provider = DependencyContainer.Key(
                    ValidClientSessionCurrencyRule::class,
                    diKey_5
                )
                val unbound_6 = resolver_20.get(validClientSessionCurrencyRule_provider)
                if (unbound_6 is Function0<*>) {
                    validClientSessionCurrencyRule = unbound_6.invoke() as ValidClientSessionCurrencyRule
                } else if (unbound_6 is LazyValue) {
                    validClientSessionCurrencyRule = unbound_6.value as ValidClientSessionCurrencyRule
                } else {
                    throw IllegalStateException(
                        "Unregistered type " + ValidClientSessionCurrencyRule::class + " for a key " + diKey_5
                    )
                }
                // Country code rule, third in both lookup order and argument order.
                val diKey_6 =
                    ValidClientSessionCountryCodeRule::class.java.name
                val resolver_22 = container.a_2
                val validClientSessionCountryCodeRule: ValidClientSessionCountryCodeRule
                val validClientSessionCountryCodeRule_provider = DependencyContainer.Key(
                    ValidClientSessionCountryCodeRule::class,
                    diKey_6
                )
                val unbound_8 = resolver_22.get(validClientSessionCountryCodeRule_provider)
                if (unbound_8 is Function0<*>) {
                    validClientSessionCountryCodeRule = unbound_8.invoke() as ValidClientSessionCountryCodeRule
                } else if (unbound_8 is LazyValue) {
                    validClientSessionCountryCodeRule = unbound_8.value as ValidClientSessionCountryCodeRule
                } else {
                    throw IllegalStateException(
                        "Unregistered type " + ValidClientSessionCountryCodeRule::class + " for a key " + diKey_6
                    )
                }
                // Product description rule; like every rule here, it has no SDK-container
                // fallback.
                val diKey_7 =
                    ValidProductDescriptionRule::class.java.name
                val resolver_24 = container.a_2
                val validProductDescriptionRule: ValidProductDescriptionRule
                val validProductDescriptionRule_provider = DependencyContainer.Key(
                    ValidProductDescriptionRule::class,
                    diKey_7
                )
                val unbound_10 = resolver_24.get(validProductDescriptionRule_provider)
                if (unbound_10 is Function0<*>) {
                    validProductDescriptionRule = unbound_10.invoke() as ValidProductDescriptionRule
                } else if (unbound_10 is LazyValue) {
                    validProductDescriptionRule = unbound_10.value as ValidProductDescriptionRule
                } else {
                    throw IllegalStateException(
                        "Unregistered type " + ValidProductDescriptionRule::class + " for a key " + diKey_7
                    )
                }
                // The first-name and last-name rules are resolved as separate keys, so each needs
                // its own binding.
                val diKey_8 =
                    ValidCustomerFirstNameRule::class.java.name
                val resolver_26 = container.a_2
                val validCustomerFirstNameRule: ValidCustomerFirstNameRule
                val validCustomerFirstNameRule_provider = DependencyContainer.Key(
                    ValidCustomerFirstNameRule::class,
                    diKey_8
                )
                val unbound_12 = resolver_26.get(validCustomerFirstNameRule_provider)
                if (unbound_12 is Function0<*>) {
                    validCustomerFirstNameRule = unbound_12.invoke() as ValidCustomerFirstNameRule
                } else if (unbound_12 is LazyValue) {
                    validCustomerFirstNameRule = unbound_12.value as ValidCustomerFirstNameRule
                } else {
                    throw IllegalStateException(
                        "Unregistered type " + ValidCustomerFirstNameRule::class + " for a key " + diKey_8
                    )
                }
                val diKey_9 =
                    ValidCustomerLastNameRule::class.java.name
                val resolver_28 = container.a_2
                val validCustomerLastNameRule: ValidCustomerLastNameRule
                val validCustomerLastNameRule_provider = DependencyContainer.Key(
                    ValidCustomerLastNameRule::class,
                    diKey_9
                )
                val unbound_14 = resolver_28.get(validCustomerLastNameRule_provider)
                if (unbound_14 is Function0<*>) {
                    validCustomerLastNameRule = unbound_14.invoke() as ValidCustomerLastNameRule
                } else if (unbound_14 is LazyValue) {
                    validCustomerLastNameRule = unbound_14.value as ValidCustomerLastNameRule
                } else {
                    throw IllegalStateException(
                        "Unregistered type " + ValidCustomerLastNameRule::class + " for a key " + diKey_9
                    )
                }
                // Email rule, resolved seventh.
                val diKey_10 =
                    ValidCustomerEmailRule::class.java.name
                val resolver_30 = container.a_2
                val validCustomerEmailRule: ValidCustomerEmailRule
                val validCustomerEmailRule_provider = DependencyContainer.Key(
                    ValidCustomerEmailRule::class,
                    diKey_10
                )
                val unbound_16 = resolver_30.get(validCustomerEmailRule_provider)
                if (unbound_16 is Function0<*>) {
                    validCustomerEmailRule = unbound_16.invoke() as ValidCustomerEmailRule
                } else if (unbound_16 is LazyValue) {
                    validCustomerEmailRule = unbound_16.value as ValidCustomerEmailRule
                } else {
                    throw IllegalStateException(
                        "Unregistered type " + ValidCustomerEmailRule::class + " for a key " + diKey_10
                    )
                }
                // The remark rule is the last of the eight; once it is found, construction follows
                // immediately.
                val diKey_11 =
                    ValidRemarkRule::class.java.name
                val resolver_32 = container.a_2
                val validRemarkRule: ValidRemarkRule
                val validRemarkRule_provider = DependencyContainer.Key(
                    ValidRemarkRule::class,
                    diKey_11
                )
                val unbound_18 = resolver_32.get(validRemarkRule_provider)
                if (unbound_18 is Function0<*>) {
                    validRemarkRule = unbound_18.invoke() as ValidRemarkRule
                } else if (unbound_18 is LazyValue) {
                    validRemarkRule = unbound_18.value as ValidRemarkRule
                } else {
                    throw IllegalStateException(
                        "Unregistered type " + ValidRemarkRule::class + " for a key " + diKey_11
                    )
                }
                // The eight rules are passed positionally in the same order they were resolved;
                // the resolver's parameter order must match this sequence.
                return IPay88ValidationRulesResolver(
                    validClientSessionAmountRule,
                    validClientSessionCurrencyRule, validClientSessionCountryCodeRule,
                    validProductDescriptionRule, validCustomerFirstNameRule,
                    validCustomerLastNameRule, validCustomerEmailRule,
                    validRemarkRule
                )
            }

            // Selector 1 builds the configuration interactor from a single local lookup. Unlike
            // the class-name keys, the key name here is the value of container.b.
            0x01 -> {
                val key = container.b
                val registry = container.a_2
                // The key pairs the raw PaymentMethodConfigurationRepository class with
                // container.b, so two bindings of that interface can only be told apart by that
                // name.
                val ipay88PaymentMethodConfigurationRepository_provider = DependencyContainer.Key(
                    PaymentMethodConfigurationRepository::class,
                    key
                )
                val unbound_17 = registry.get(ipay88PaymentMethodConfigurationRepository_provider)
                // The IPay88Config and IPay88ConfigParams type arguments are asserted only by the
                // unchecked casts that follow, not checked at runtime.
                val repository: PaymentMethodConfigurationRepository<IPay88Config, IPay88ConfigParams>
                if (unbound_17 is Function0<*>) {
                    repository =
                        unbound_17.invoke() as PaymentMethodConfigurationRepository<IPay88Config, IPay88ConfigParams>
                } else if (unbound_17 is LazyValue) {
                    repository =
                        unbound_17.value as PaymentMethodConfigurationRepository<IPay88Config, IPay88ConfigParams>
                } else {
                    // The message includes the value of container.b, which shows the name the
                    // lookup used.
                    throw IllegalStateException(
                        "Unregistered type " + PaymentMethodConfigurationRepository::class + " for a key " + key
                    )
                }
                // The interactor is given only this repository; nothing from the SDK containers is
                // needed for this product.
                return DefaultIPay88ConfigurationInteractor(
                    repository
                )
            }

            // Selector 2 builds the tokenization data repository in three steps: a local lookup
            // keyed by container.b, an SDK lookup keyed by a literal name, and then another local
            // lookup.
            0x02 -> {
                val key_2 = container.b
                val registry_2 = container.a_2
                // Only the raw BaseRemoteTokenizationDataSource class and the container.b name
                // form the key; the IPay88PaymentInstrumentDataRequest type argument is not part
                // of it.
                val baseRemoteTokenizationDataSource_IPay88PaymentInstrumentDataRequest_provider =
                    DependencyContainer.Key(
                        BaseRemoteTokenizationDataSource::class,
                        key_2
                    )
                val unbound_20 =
                    registry_2.get(baseRemoteTokenizationDataSource_IPay88PaymentInstrumentDataRequest_provider)
                val remoteIPay88DataSource: BaseRemoteTokenizationDataSource<IPay88PaymentInstrumentDataRequest>
                if (unbound_20 is Function0<*>) {
                    remoteIPay88DataSource =
                        unbound_20.invoke() as BaseRemoteTokenizationDataSource<IPay88PaymentInstrumentDataRequest>
                } else if (unbound_20 is LazyValue) {
                    remoteIPay88DataSource =
                        unbound_20.value as BaseRemoteTokenizationDataSource<IPay88PaymentInstrumentDataRequest>
                } else {
                    // A missing data source throws here before any SDK container is consulted.
                    throw IllegalStateException(
                        "Unregistered type " + BaseRemoteTokenizationDataSource::class + " for a key " + key_2
                    )
                }
                // The configuration cache is the only argument of this product that is searched
                // for across the SDK containers.
                val sdkContainer_7 = DISdkComponent.DefaultImpls.a()
                var configurationCache: BaseCacheDataSource<ConfigurationData, ConfigurationData>?
                val resolutionTrace_7: MutableSet<String?> = mutableSetOf<String?>()
                val containers_7 = sdkContainer_7.a.values
                val iterator_7 = containers_7.iterator()
                do {
                    if (!iterator_7.hasNext()) {
                        configurationCache = null
                        break
                    }
                    // As in the other loops, this val hides the class field, so container.a_2
                    // inside the loop refers to the SDK container being tried.
                    val container = iterator_7.next() as DependencyContainer
                    var repository_9: BaseCacheDataSource<ConfigurationData, ConfigurationData>?
                    try {
                        val resolver_34 = container.a_2
                        // The literal "CACHED_CONFIGURATION" must match the registration string
                        // exactly; the raw BaseCacheDataSource class alone does not pick the
                        // binding.
                        val repository_11 = DependencyContainer.Key(
                            BaseCacheDataSource::class,
                            "CACHED_CONFIGURATION"
                        )
                        val unbound_22 = resolver_34.get(repository_11)
                        if (unbound_22 is Function0<*>) {
                            repository_9 =
                                unbound_22.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                        } else if (unbound_22 is LazyValue) {
                            repository_9 =
                                unbound_22.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                        } else {
                            throw IllegalStateException(
                                "Unregistered type " + BaseCacheDataSource::class + " for a key CACHED_CONFIGURATION"
                            )
                        }
                    } catch (e: Exception) {
                        resolutionTrace_7.add(e.message)
                        repository_9 = null
                    }
                    configurationCache = repository_9
                } while (repository_9 == null)
                // The mapper lookup runs only after the cache has been found.
                if (configurationCache != null) {
                    val diKey_13 =
                        IPay88TokenizationParamsMapper::class.java.name
                    // The loop's shadowing val is out of scope here, so container again means the
                    // factory's own field and the mapper comes from the local container.
                    val resolver_36 = container.a_2
                    val mapper: IPay88TokenizationParamsMapper
                    val iPay88TokenizationParamsMapper_provider = DependencyContainer.Key(
                        IPay88TokenizationParamsMapper::class,
                        diKey_13
                    )
                    val unbound_24 = resolver_36.get(iPay88TokenizationParamsMapper_provider)
                    if (unbound_24 is Function0<*>) {
                        mapper = unbound_24.invoke() as IPay88TokenizationParamsMapper
                    } else if (unbound_24 is LazyValue) {
                        mapper = unbound_24.value as IPay88TokenizationParamsMapper
                    } else {
                        // A missing mapper throws the Unregistered error directly, even though the
                        // cache was already resolved.
                        throw IllegalStateException(
                            "Unregistered type " + IPay88TokenizationParamsMapper::class + " for a key " + diKey_13
                        )
                    }
                    // The argument order is data source, cache, then mapper, which matches the
                    // resolution order.
                    return IPay88TokenizationDataRepository(
                        remoteIPay88DataSource, configurationCache, mapper
                    )
                } else {
                    throw IllegalStateException(
                        "Unable to resolve type " + BaseCacheDataSource::class.java.name +
                            " with dependency chain: " +
                            resolutionTrace_7.toList().joinToString(" -> ")
                    )
                }
            }

            // Selector 3 delegates all the work to createResumeHandler, including its mix of local
            // and SDK lookups and its exceptions.
            0x03 -> {
                val resumeHandler_2 = createResumeHandler()
                return resumeHandler_2
            }

            else -> {
                // Every selector outside 0 to 3 reaches this branch. Its key name is container.b,
                // as in selectors 1 and 2.
                val key_4 = container.b
                val registry_4 = container.a_2
                // The key pairs the raw TokenizationRepository class with container.b; the
                // IPay88PaymentInstrumentParams type argument is asserted only by the cast.
                val iPay88PaymentMethodTokenizationRepository_provider = DependencyContainer.Key(
                    TokenizationRepository::class,
                    key_4
                )
                val unbound_26 =
                    registry_4.get(iPay88PaymentMethodTokenizationRepository_provider)
                val repository_15: TokenizationRepository<IPay88PaymentInstrumentParams>
                if (unbound_26 is Function0<*>) {
                    repository_15 = unbound_26.invoke() as TokenizationRepository<IPay88PaymentInstrumentParams>
                } else if (unbound_26 is LazyValue) {
                    repository_15 = unbound_26.value as TokenizationRepository<IPay88PaymentInstrumentParams>
                } else {
                    // This is a local lookup, so a missing binding throws before the three SDK
                    // lookups below are attempted.
                    throw IllegalStateException(
                        "Unregistered type " + TokenizationRepository::class + " for a key " + key_4
                    )
                }
                // Three SDK lookups follow, in the order tokenized-payment-method repository,
                // pre-tokenization handler, log reporter.
                val sdkContainer_8 = DISdkComponent.DefaultImpls.a()
                val diKey_17 =
                    TokenizedPaymentMethodRepository::class.java.name
                var tokenizedPaymentMethodRepository1: TokenizedPaymentMethodRepository?
                val resolutionTrace_8: MutableSet<String?> = mutableSetOf<String?>()
                val containers_8 = sdkContainer_8.a.values
                val iterator_8 = containers_8.iterator()
                do {
                    if (!iterator_8.hasNext()) {
                        tokenizedPaymentMethodRepository1 = null
                        break
                    }
                    // Shadows the class field for the loop body only; each iteration tries the
                    // next SDK container.
                    val container = iterator_8.next() as DependencyContainer
                    var repository_17: TokenizedPaymentMethodRepository?
                    try {
                        val resolver_38 = container.a_2
                        val repository_19 = DependencyContainer.Key(
                            TokenizedPaymentMethodRepository::class,
                            diKey_17
                        )
                        val unbound_28 = resolver_38.get(repository_19)
                        if (unbound_28 is Function0<*>) {
                            repository_17 = unbound_28.invoke() as TokenizedPaymentMethodRepository
                        } else if (unbound_28 is LazyValue) {
                            repository_17 = unbound_28.value as TokenizedPaymentMethodRepository
                        } else {
                            throw IllegalStateException(
                                "Unregistered type " + TokenizedPaymentMethodRepository::class + " for a key " + diKey_17
                            )
                        }
                    } catch (e: Exception) {
                        resolutionTrace_8.add(e.message)
                        repository_17 = null
                    }
                    tokenizedPaymentMethodRepository1 = repository_17
                } while (repository_17 == null)
                // This if has no else: when the lookup fails, control falls past the block to the
                // throw at the end of the branch, which reads resolutionTrace_8.
                if (tokenizedPaymentMethodRepository1 != null) {
                    val sdkContainer_9 = DISdkComponent.DefaultImpls.a()
                    val diKey_18 =
                        PreTokenizationHandler::class.java.name
                    var preTokenizationHandler: PreTokenizationHandler?
                    val resolutionTrace_9: MutableSet<String?> = mutableSetOf<String?>()
                    val containers_9 = sdkContainer_9.a.values
                    val iterator_9 = containers_9.iterator()
                    // The same scan for the pre-tokenization handler, with failures collected in
                    // resolutionTrace_9.
                    do {
                        if (!iterator_9.hasNext()) {
                            preTokenizationHandler = null
                            break
                        }
                        val container = iterator_9.next() as DependencyContainer
                        var repository_21: PreTokenizationHandler?
                        try {
                            val resolver_40 = container.a_2
                            val repository_23 = DependencyContainer.Key(
                                PreTokenizationHandler::class,
                                diKey_18
                            )
                            val unbound_30 = resolver_40.get(repository_23)
                            if (unbound_30 is Function0<*>) {
                                repository_21 = unbound_30.invoke() as PreTokenizationHandler
                            } else if (unbound_30 is LazyValue) {
                                repository_21 = unbound_30.value as PreTokenizationHandler
                            } else {
                                throw IllegalStateException(
                                    "Unregistered type " + PreTokenizationHandler::class + " for a key " + diKey_18
                                )
                            }
                        } catch (e: Exception) {
                            resolutionTrace_9.add(e.message)
                            repository_21 = null
                        }
                        preTokenizationHandler = repository_21
                    } while (repository_21 == null)
                    // The log reporter is the last argument resolved before the interactor is
                    // constructed.
                    if (preTokenizationHandler != null) {
                        val sdkContainer_10 = DISdkComponent.DefaultImpls.a()
                        val diKey_19 =
                            LogReporter::class.java.name
                        var logReporter: LogReporter?
                        val resolutionTrace_10: MutableSet<String?> = mutableSetOf<String?>()
                        val containers_10 = sdkContainer_10.a.values
                        val iterator_10 = containers_10.iterator()
                        // The final scan of the else branch; its trace is reported only if every
                        // container fails.
                        do {
                            if (!iterator_10.hasNext()) {
                                logReporter = null
                                break
                            }
                            val container = iterator_10.next() as DependencyContainer
                            var repository_25: LogReporter?
                            try {
                                val resolver_42 = container.a_2
                                val repository_27 = DependencyContainer.Key(
                                    LogReporter::class,
                                    diKey_19
                                )
                                val unbound_32 = resolver_42.get(repository_27)
                                if (unbound_32 is Function0<*>) {
                                    repository_25 = unbound_32.invoke() as LogReporter
                                } else if (unbound_32 is LazyValue) {
                                    repository_25 = unbound_32.value as LogReporter
                                } else {
                                    throw IllegalStateException(
                                        "Unregistered type " + LogReporter::class + " for a key " + diKey_19
                                    )
                                }
                            } catch (e: Exception) {
                                resolutionTrace_10.add(e.message)
                                repository_25 = null
                            }
                            logReporter = repository_25
                        } while (repository_25 == null)
                        // All four arguments are present at this point, so construction follows.
                        if (logReporter != null) {
                            // Argument order: the local tokenization repository first, then the
                            // three SDK arguments in the order they were resolved.
                            return DefaultIPay88TokenizationInteractor(
                                repository_15, tokenizedPaymentMethodRepository1,
                                preTokenizationHandler,
                                logReporter
                            )
                        } else {
                            throw IllegalStateException(
                                "Unable to resolve type " + LogReporter::class.java.name +
                                    " with dependency chain: " +
                                    resolutionTrace_10.toList().joinToString(" -> ")
                            )
                        }
                    } else {
                        throw IllegalStateException(
                            "Unable to resolve type " + PreTokenizationHandler::class.java.name +
                                " with dependency chain: " +
                                resolutionTrace_9.toList().joinToString(" -> ")
                        )
                    }
                }
                // Reached only when the tokenized-payment-method lookup returns null, because both
                // inner paths either return or throw before getting here.
                throw IllegalStateException(
                    "Unable to resolve type " + TokenizedPaymentMethodRepository::class.java.name +
                        " with dependency chain: " +
                        resolutionTrace_8.toList().joinToString(" -> ")
                )
            }
        }
    }

}
