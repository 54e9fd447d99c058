/*
 * Acts as a provider that builds one Google Pay object per call to invoke, and the byte type
 * decides what it builds: a tokenization interactor, a collector delegate, a tokenization
 * delegate, a resume handler, a payment delegate, a configuration interactor, a validation rules
 * resolver, or by default a shipping method update validator. Each build first resolves its
 * constructor arguments, then passes them to the constructor. Arguments come either from
 * googlePayContainer alone or from a search through every container of the SDK component in turn.
 * They are resolved in argument order. The first one that cannot be resolved aborts the build with
 * IllegalStateException, and the returned object is never constructed.
 */
package unnamed

import io.primer.android.clientToken.core.token.domain.repository.ClientTokenRepository
import io.primer.android.clientToken.core.validation.domain.repository.ValidateClientTokenRepository
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.di.DISdkComponent
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.logging.internal.LogReporter
import io.primer.android.errors.domain.BaseErrorResolver
import io.primer.android.googlepay.di.GooglePayContainer
import io.primer.android.googlepay.implementation.configuration.domain.model.GooglePayConfiguration
import io.primer.android.googlepay.implementation.payment.delegate.GooglePayPaymentDelegate
import io.primer.android.googlepay.implementation.payment.resume.clientToken.data.GooglePayClientTokenParser
import io.primer.android.googlepay.implementation.payment.resume.handler.GooglePayResumeHandler
import io.primer.android.googlepay.implementation.tokenization.data.mapper.GooglePayTokenizationParamsMapper
import io.primer.android.googlepay.implementation.tokenization.data.model.GooglePayPaymentInstrumentDataRequest
import io.primer.android.googlepay.implementation.tokenization.data.repository.GooglePayTokenizationDataRepository
import io.primer.android.googlepay.implementation.tokenization.domain.DefaultGooglePayTokenizationInteractor
import io.primer.android.googlepay.implementation.tokenization.domain.model.GooglePayPaymentInstrumentParams
import io.primer.android.googlepay.implementation.tokenization.presentation.GooglePayTokenizationCollectorDelegate
import io.primer.android.googlepay.implementation.tokenization.presentation.GooglePayTokenizationDelegate
import io.primer.android.googlepay.implementation.validation.GooglePayShippingMethodUpdateValidator
import io.primer.android.googlepay.implementation.validation.GooglePayValidPaymentDataMethodRule
import io.primer.android.googlepay.implementation.validation.GooglePayValidationRulesResolver
import io.primer.android.paymentmethods.core.configuration.domain.PaymentMethodConfigurationInteractor
import io.primer.android.paymentmethods.core.configuration.domain.model.NoOpPaymentMethodConfigurationParams
import io.primer.android.paymentmethods.core.configuration.domain.repository.PaymentMethodConfigurationRepository
import io.primer.android.payments.core.create.domain.handler.PaymentMethodTokenHandler
import io.primer.android.payments.core.helpers.CheckoutAdditionalInfoHandler
import io.primer.android.payments.core.helpers.CheckoutErrorHandler
import io.primer.android.payments.core.helpers.CheckoutSuccessHandler
import io.primer.android.payments.core.resume.domain.handler.PaymentResumeHandler
import io.primer.android.payments.core.tokenization.data.datasource.BaseRemoteTokenizationDataSource
import io.primer.android.payments.core.tokenization.domain.TokenizationInteractor
import io.primer.android.payments.core.tokenization.domain.handler.PreTokenizationHandler
import io.primer.android.payments.core.tokenization.domain.repository.TokenizedPaymentMethodRepository
import kotlin.jvm.internal.Reflection

/**
 * Builds one of the Google Pay dependencies; [type] selects which one.
 */
class GooglePayDependencyFactory(
    @JvmField val googlePayContainer: GooglePayContainer,
    @JvmField val type: Byte
) : Function0<Any?> {

    /**
     * Builds the object returned for type 6. Only googlePayContainer is consulted, so a rule
     * registered only in another container of the SDK component is not found here and the call
     * throws.
     */
    private fun createValidationRulesResolver(): Any? {
        // The lookup name is the fully qualified class name. Registration must use this same
        // string together with the same class, or the DependencyContainer.Key will not match.
        val key = GooglePayValidPaymentDataMethodRule::class.java.name
        // The key pairs the Kotlin class with the name. The same class registered under a
        // different name, such as GOOGLE_PAY, would be a separate entry and is not found by this
        // key.
        val provider = this.googlePayContainer.a_2.get(
            DependencyContainer.Key(Reflection.getOrCreateKotlinClass(GooglePayValidPaymentDataMethodRule::class.java), key)
        )
        // A provider may be a Function0, which is invoked on every lookup, or a Lazy, whose value
        // is kept after it is first computed. Anything else reaches error and throws
        // IllegalStateException naming the class and key, and null counts as anything else because
        // it matches neither type check.
        val googlePayValidPaymentDataMethodRule = when {
            // The cast checks the class of the result. A provider that returns another type throws
            // ClassCastException, which is not caught in this method and propagates to the caller
            // of invoke.
            provider is Function0<*> -> provider.invoke() as GooglePayValidPaymentDataMethodRule
            provider is Lazy<*> -> provider.value as GooglePayValidPaymentDataMethodRule
            else -> error("Unregistered type ${Reflection.getOrCreateKotlinClass(GooglePayValidPaymentDataMethodRule::class.java)} for a key $key")
        }
        // The rule is the resolver's only constructor argument, so the resolver holds exactly the
        // instance the provider gave back.
        return GooglePayValidationRulesResolver(googlePayValidPaymentDataMethodRule)
    }

    /**
     * Builds the object returned for type 4. Five handlers are found by searching the SDK
     * component's containers, and a GooglePayResumeHandler is taken from googlePayContainer. The
     * six lookups run in constructor argument order. A missing PaymentResumeHandler is therefore
     * reported only after PaymentMethodTokenHandler has been resolved, and by then that handler's
     * provider has already run if it is a Function0.
     */
    private fun createPaymentDelegate(): Any? {
        // The component is fetched again before each lookup, so each search sees the containers it
        // holds at that moment.
        val primerSdkComponent = DISdkComponent.DefaultImpls.a()
        // Holds one failure message for each container that could not supply the handler. Because
        // it is an insertion-ordered set, identical messages from several containers are kept
        // once, in the order first seen.
        val messages = mutableSetOf<String?>()
        val namedKey = PaymentMethodTokenHandler::class.java.name
        var paymentMethodTokenHandler: PaymentMethodTokenHandler? = null
        // firstNotNullOfOrNull walks the containers in the map's iteration order and stops at the
        // first lookup that yields a value. If two containers register the handler, the earlier
        // one wins and the later provider is never touched.
        paymentMethodTokenHandler = primerSdkComponent.a.values.firstNotNullOfOrNull { container ->
            try {
                val provider = container.a_2.get(
                    DependencyContainer.Key(Reflection.getOrCreateKotlinClass(PaymentMethodTokenHandler::class.java), namedKey)
                )
                // Any Exception thrown here is caught below: the unregistered-type error, a failed
                // cast, or a failure inside the provider itself. Errors are not subclasses of
                // Exception, so they escape the search and leave the method.
                when {
                    provider is Function0<*> -> provider.invoke() as PaymentMethodTokenHandler
                    provider is Lazy<*> -> provider.value as PaymentMethodTokenHandler
                    else -> throw IllegalStateException("Unregistered type ${Reflection.getOrCreateKotlinClass(PaymentMethodTokenHandler::class.java)} for a key $namedKey")
                }
            } catch (e: Exception) {
                // Recording the message and returning null moves the search on to the next
                // container instead of failing at the first one that lacks the handler.
                messages.add(e.message)
                null
            }
        }

        // Reached when every container failed, or when there were no containers. Example: two
        // containers both lack the handler, each adds the same unregistered-type message, the set
        // keeps one, and the error shows that single message. With no containers the chain part of
        // the error is empty.
        if (paymentMethodTokenHandler == null) {
            error("Unable to resolve type ${PaymentMethodTokenHandler::class.java.name} with dependency chain: ${messages.toList().joinToString(" -> ")}")
        }
        // Same container search as above, this time for the resume handler. It keeps its own
        // message set, so failures from the earlier lookup do not appear in this chain.
        val primerSdkComponent1 = DISdkComponent.DefaultImpls.a()
        val messages1 = mutableSetOf<String?>()
        val namedKey1 = PaymentResumeHandler::class.java.name
        var paymentResumeHandler: PaymentResumeHandler? = null
        paymentResumeHandler = primerSdkComponent1.a.values.firstNotNullOfOrNull { container ->
            try {
                val provider = container.a_2.get(
                    DependencyContainer.Key(Reflection.getOrCreateKotlinClass(PaymentResumeHandler::class.java), namedKey1)
                )
                when {
                    provider is Function0<*> -> provider.invoke() as PaymentResumeHandler
                    provider is Lazy<*> -> provider.value as PaymentResumeHandler
                    else -> throw IllegalStateException("Unregistered type ${Reflection.getOrCreateKotlinClass(PaymentResumeHandler::class.java)} for a key $namedKey1")
                }
            } catch (e: Exception) {
                messages1.add(e.message)
                null
            }
        }

        if (paymentResumeHandler == null) {
            error("Unable to resolve type ${PaymentResumeHandler::class.java.name} with dependency chain: ${messages1.toList().joinToString(" -> ")}")
        }
        // Checkout success handler, found by the same cross-container search with its own failure
        // chain.
        val primerSdkComponent2 = DISdkComponent.DefaultImpls.a()
        val messages2 = mutableSetOf<String?>()
        val namedKey2 = CheckoutSuccessHandler::class.java.name
        var checkoutSuccessHandler: CheckoutSuccessHandler? = null
        checkoutSuccessHandler = primerSdkComponent2.a.values.firstNotNullOfOrNull { container ->
            try {
                val provider = container.a_2.get(
                    DependencyContainer.Key(Reflection.getOrCreateKotlinClass(CheckoutSuccessHandler::class.java), namedKey2)
                )
                when {
                    provider is Function0<*> -> provider.invoke() as CheckoutSuccessHandler
                    provider is Lazy<*> -> provider.value as CheckoutSuccessHandler
                    else -> throw IllegalStateException("Unregistered type ${Reflection.getOrCreateKotlinClass(CheckoutSuccessHandler::class.java)} for a key $namedKey2")
                }
            } catch (e: Exception) {
                messages2.add(e.message)
                null
            }
        }

        if (checkoutSuccessHandler == null) {
            error("Unable to resolve type ${CheckoutSuccessHandler::class.java.name} with dependency chain: ${messages2.toList().joinToString(" -> ")}")
        }
        // Checkout error handler, found the same way. It is keyed by its class name like the
        // handlers before it.
        val primerSdkComponent3 = DISdkComponent.DefaultImpls.a()
        val messages3 = mutableSetOf<String?>()
        val namedKey3 = CheckoutErrorHandler::class.java.name
        var checkoutErrorHandler: CheckoutErrorHandler? = null
        checkoutErrorHandler = primerSdkComponent3.a.values.firstNotNullOfOrNull { container ->
            try {
                val provider = container.a_2.get(
                    DependencyContainer.Key(Reflection.getOrCreateKotlinClass(CheckoutErrorHandler::class.java), namedKey3)
                )
                when {
                    provider is Function0<*> -> provider.invoke() as CheckoutErrorHandler
                    provider is Lazy<*> -> provider.value as CheckoutErrorHandler
                    else -> throw IllegalStateException("Unregistered type ${Reflection.getOrCreateKotlinClass(CheckoutErrorHandler::class.java)} for a key $namedKey3")
                }
            } catch (e: Exception) {
                messages3.add(e.message)
                null
            }
        }

        if (checkoutErrorHandler == null) {
            error("Unable to resolve type ${CheckoutErrorHandler::class.java.name} with dependency chain: ${messages3.toList().joinToString(" -> ")}")
        }
        // The error resolver is also keyed by its class name, so only a registration under that
        // exact name and class is found.
        val primerSdkComponent4 = DISdkComponent.DefaultImpls.a()
        val messages4 = mutableSetOf<String?>()
        val namedKey4 = BaseErrorResolver::class.java.name
        var baseErrorResolver: BaseErrorResolver? = null
        baseErrorResolver = primerSdkComponent4.a.values.firstNotNullOfOrNull { container ->
            try {
                val provider = container.a_2.get(
                    DependencyContainer.Key(Reflection.getOrCreateKotlinClass(BaseErrorResolver::class.java), namedKey4)
                )
                when {
                    provider is Function0<*> -> provider.invoke() as BaseErrorResolver
                    provider is Lazy<*> -> provider.value as BaseErrorResolver
                    else -> throw IllegalStateException("Unregistered type ${Reflection.getOrCreateKotlinClass(BaseErrorResolver::class.java)} for a key $namedKey4")
                }
            } catch (e: Exception) {
                messages4.add(e.message)
                null
            }
        }

        if (baseErrorResolver == null) {
            error("Unable to resolve type ${BaseErrorResolver::class.java.name} with dependency chain: ${messages4.toList().joinToString(" -> ")}")
        }
        // Unlike the five handlers, the Google Pay resume handler is looked up only in
        // googlePayContainer. There is no fallback to other containers and no collected chain, so
        // an absent or unusable provider throws at once.
        val key5 = GooglePayResumeHandler::class.java.name
        val provider = this.googlePayContainer.a_2.get(DependencyContainer.Key(Reflection.getOrCreateKotlinClass(GooglePayResumeHandler::class.java), key5))
        val googlePayResumeHandler = when {
            provider is Function0<*> -> provider.invoke() as GooglePayResumeHandler
            provider is Lazy<*> -> provider.value as GooglePayResumeHandler
            else -> error("Unregistered type ${Reflection.getOrCreateKotlinClass(GooglePayResumeHandler::class.java)} for a key $key5")
        }
        // Arguments are passed in the order they were resolved. All six are non-null at this
        // point, because each null case already threw above.
        return GooglePayPaymentDelegate(
            paymentMethodTokenHandler, paymentResumeHandler,
            checkoutSuccessHandler, checkoutErrorHandler,
            baseErrorResolver, googlePayResumeHandler
        )
    }

    /**
     * Dispatches on type to the build for that value and returns the result typed as Any?, so the
     * caller must cast it to the expected class. Every call performs its lookups afresh and this
     * factory caches nothing. Whether repeated calls return the same instance depends only on the
     * providers consulted.
     */
    override fun invoke(): Any? {
        // Values 0 to 6 select named builds, and every other byte value, negative ones included,
        // falls to the else branch. Example: a type of 7 and a type of -1 both build a
        // GooglePayShippingMethodUpdateValidator.
        when (this.type.toInt()) {
            // Builds DefaultGooglePayTokenizationInteractor. Three dependencies feed a
            // GooglePayTokenizationDataRepository built within this branch. Three more are then
            // resolved and passed alongside that repository.
            0 -> {
                val primerSdkComponent = DISdkComponent.DefaultImpls.a()
                val messages = mutableSetOf<String?>()
                // The remote data source is registered under the payment method name rather than a
                // class name. This keeps it apart from data sources of other payment methods that
                // share the same raw class.
                val namedKey = "GOOGLE_PAY"
                var baseRemoteTokenizationDataSource: BaseRemoteTokenizationDataSource<GooglePayPaymentInstrumentDataRequest>? = null
                // Because of type erasure, the cast to the parameterized type checks only the raw
                // class. A data source registered for another request type therefore passes here
                // and fails only later, when it is used.
                baseRemoteTokenizationDataSource = primerSdkComponent.a.values.firstNotNullOfOrNull { container ->
                    try {
                        val provider = container.a_2.get(
                            DependencyContainer.Key(Reflection.getOrCreateKotlinClass(BaseRemoteTokenizationDataSource::class.java), namedKey)
                        )
                        when {
                            provider is Function0<*> -> provider.invoke() as BaseRemoteTokenizationDataSource<GooglePayPaymentInstrumentDataRequest>
                            provider is Lazy<*> -> provider.value as BaseRemoteTokenizationDataSource<GooglePayPaymentInstrumentDataRequest>
                            else -> throw IllegalStateException("Unregistered type ${Reflection.getOrCreateKotlinClass(BaseRemoteTokenizationDataSource::class.java)} for a key $namedKey")
                        }
                    } catch (e: Exception) {
                        messages.add(e.message)
                        null
                    }
                }

                // Failing here ends the branch before the cache data source or the mapper is
                // looked up.
                if (baseRemoteTokenizationDataSource == null) {
                    error("Unable to resolve type ${BaseRemoteTokenizationDataSource::class.java.name} with dependency chain: ${messages.toList().joinToString(" -> ")}")
                }
                val primerSdkComponent2 = DISdkComponent.DefaultImpls.a()
                val messages2 = mutableSetOf<String?>()
                // The cache data source is named CACHED_CONFIGURATION, so a BaseCacheDataSource
                // registered under any other name is not found.
                val namedKey2 = "CACHED_CONFIGURATION"

                var baseCacheDataSource: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = null
                baseCacheDataSource = primerSdkComponent2.a.values.firstNotNullOfOrNull { container ->
                    try {
                        val provider = container.a_2.get(
                            DependencyContainer.Key(Reflection.getOrCreateKotlinClass(BaseCacheDataSource::class.java), namedKey2)
                        )
                        when {
                            provider is Function0<*> -> provider.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                            provider is Lazy<*> -> provider.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                            else -> throw IllegalStateException("Unregistered type ${Reflection.getOrCreateKotlinClass(BaseCacheDataSource::class.java)} for a key $namedKey2")
                        }
                    } catch (e: Exception) {
                        messages2.add(e.message)
                        null
                    }
                }

                if (baseCacheDataSource == null) {
                    error("Unable to resolve type ${BaseCacheDataSource::class.java.name} with dependency chain: ${messages2.toList().joinToString(" -> ")}")
                }
                // The mapper comes only from googlePayContainer. If it is missing, the lookup
                // throws directly, without a dependency chain message.
                val key3 = GooglePayTokenizationParamsMapper::class.java.name
                val provider = this.googlePayContainer.a_2.get(
                    DependencyContainer.Key(Reflection.getOrCreateKotlinClass(GooglePayTokenizationParamsMapper::class.java), key3)
                )
                val googlePayTokenizationParamsMapper = when {
                    provider is Function0<*> -> provider.invoke() as GooglePayTokenizationParamsMapper
                    provider is Lazy<*> -> provider.value as GooglePayTokenizationParamsMapper
                    else -> error("Unregistered type ${Reflection.getOrCreateKotlinClass(GooglePayTokenizationParamsMapper::class.java)} for a key $key3")
                }
                // The repository is built before the remaining lookups. If a later lookup fails,
                // this repository is dropped without ever being returned.
                val googlePayTokenizationDataRepository = GooglePayTokenizationDataRepository(
                    baseRemoteTokenizationDataSource,
                    baseCacheDataSource,
                    googlePayTokenizationParamsMapper
                )
                // The tokenized payment method repository is searched across all containers and
                // keyed by its class name.
                val primerSdkComponent4 = DISdkComponent.DefaultImpls.a()
                val messages4 = mutableSetOf<String?>()
                val namedKey4 = TokenizedPaymentMethodRepository::class.java.name
                var tokenizedPaymentMethodRepository: TokenizedPaymentMethodRepository? = null
                tokenizedPaymentMethodRepository = primerSdkComponent4.a.values.firstNotNullOfOrNull { container ->
                    try {
                        val provider = container.a_2.get(
                            DependencyContainer.Key(Reflection.getOrCreateKotlinClass(TokenizedPaymentMethodRepository::class.java), namedKey4)
                        )
                        when {
                            provider is Function0<*> -> provider.invoke() as TokenizedPaymentMethodRepository
                            provider is Lazy<*> -> provider.value as TokenizedPaymentMethodRepository
                            else -> throw IllegalStateException("Unregistered type ${Reflection.getOrCreateKotlinClass(TokenizedPaymentMethodRepository::class.java)} for a key $namedKey4")
                        }
                    } catch (e: Exception) {
                        messages4.add(e.message)
                        null
                    }
                }

                if (tokenizedPaymentMethodRepository == null) {
                    error("Unable to resolve type ${TokenizedPaymentMethodRepository::class.java.name} with dependency chain: ${messages4.toList().joinToString(" -> ")}")
                }
                // Pre-tokenization handler, found by the same search with its own failure chain.
                val primerSdkComponent5 = DISdkComponent.DefaultImpls.a()
                val messages5 = mutableSetOf<String?>()
                val namedKey5 = PreTokenizationHandler::class.java.name
                var preTokenizationHandler: PreTokenizationHandler? = null
                preTokenizationHandler = primerSdkComponent5.a.values.firstNotNullOfOrNull { container ->
                    try {
                        val provider = container.a_2.get(
                            DependencyContainer.Key(Reflection.getOrCreateKotlinClass(PreTokenizationHandler::class.java), namedKey5)
                        )
                        when {
                            provider is Function0<*> -> provider.invoke() as PreTokenizationHandler
                            provider is Lazy<*> -> provider.value as PreTokenizationHandler
                            else -> throw IllegalStateException("Unregistered type ${Reflection.getOrCreateKotlinClass(PreTokenizationHandler::class.java)} for a key $namedKey5")
                        }
                    } catch (e: Exception) {
                        messages5.add(e.message)
                        null
                    }
                }

                if (preTokenizationHandler == null) {
                    error("Unable to resolve type ${PreTokenizationHandler::class.java.name} with dependency chain: ${messages5.toList().joinToString(" -> ")}")
                }
                // Log reporter, found by the same search. It is the last argument resolved before
                // construction.
                val primerSdkComponent6 = DISdkComponent.DefaultImpls.a()
                val messages6 = mutableSetOf<String?>()
                val namedKey6 = LogReporter::class.java.name
                var logReporter: LogReporter? = null
                logReporter = primerSdkComponent6.a.values.firstNotNullOfOrNull { container ->
                    try {
                        val provider = container.a_2.get(
                            DependencyContainer.Key(Reflection.getOrCreateKotlinClass(LogReporter::class.java), namedKey6)
                        )
                        when {
                            provider is Function0<*> -> provider.invoke() as LogReporter
                            provider is Lazy<*> -> provider.value as LogReporter
                            else -> throw IllegalStateException("Unregistered type ${Reflection.getOrCreateKotlinClass(LogReporter::class.java)} for a key $namedKey6")
                        }
                    } catch (e: Exception) {
                        messages6.add(e.message)
                        null
                    }
                }

                if (logReporter == null) {
                    error("Unable to resolve type ${LogReporter::class.java.name} with dependency chain: ${messages6.toList().joinToString(" -> ")}")
                }
                // Kotlin passes these arguments by position: data repository, tokenized payment
                // method repository, pre-tokenization handler, log reporter.
                return DefaultGooglePayTokenizationInteractor(
                    googlePayTokenizationDataRepository, tokenizedPaymentMethodRepository,
                    preTokenizationHandler, logReporter
                )
            }
            // Builds GooglePayTokenizationCollectorDelegate from the configuration interactor
            // registered in googlePayContainer under GOOGLE_PAY.
            1 -> {
                val key = "GOOGLE_PAY"
                val provider = this.googlePayContainer.a_2.get(
                    DependencyContainer.Key(
                        Reflection.getOrCreateKotlinClass(PaymentMethodConfigurationInteractor::class.java),
                        key
                    )
                )
                val paymentMethodConfigurationInteractor = when {
                    // This cast is unchecked: only the raw PaymentMethodConfigurationInteractor
                    // class is verified at run time. The GooglePayConfiguration and params type
                    // arguments are simply assumed from the registration.
                    provider is Function0<*> -> provider.invoke() as PaymentMethodConfigurationInteractor<GooglePayConfiguration, NoOpPaymentMethodConfigurationParams>
                    provider is Lazy<*> -> provider.value as PaymentMethodConfigurationInteractor<GooglePayConfiguration, NoOpPaymentMethodConfigurationParams>
                    else -> error("Unregistered type ${Reflection.getOrCreateKotlinClass(PaymentMethodConfigurationInteractor::class.java)} for a key $key")
                }
                return GooglePayTokenizationCollectorDelegate(
                    paymentMethodConfigurationInteractor
                )
            }
            // Builds GooglePayTokenizationDelegate. The configuration interactor and the
            // tokenization interactor both come from googlePayContainer under GOOGLE_PAY, resolved
            // in that order.
            2 -> {
                val key = "GOOGLE_PAY"
                val provider = this.googlePayContainer.a_2.get(
                    DependencyContainer.Key(
                        Reflection.getOrCreateKotlinClass(PaymentMethodConfigurationInteractor::class.java),
                        key
                    )
                )
                val paymentMethodConfigurationInteractor2 = when {
                    provider is Function0<*> -> provider.invoke() as PaymentMethodConfigurationInteractor<GooglePayConfiguration, NoOpPaymentMethodConfigurationParams>
                    provider is Lazy<*> -> provider.value as PaymentMethodConfigurationInteractor<GooglePayConfiguration, NoOpPaymentMethodConfigurationParams>
                    else -> error("Unregistered type ${Reflection.getOrCreateKotlinClass(PaymentMethodConfigurationInteractor::class.java)} for a key $key")
                }
                // This is the same name as the first key, but the key's class differs, so it
                // addresses a separate entry.
                val key2 = "GOOGLE_PAY"
                val provider2 = this.googlePayContainer.a_2.get(
                    DependencyContainer.Key(
                        Reflection.getOrCreateKotlinClass(TokenizationInteractor::class.java),
                        key2
                    )
                )
                // As with the cast above, the TokenizationInteractor type argument is not checked
                // at run time.
                val tokenizationInteractor = when {
                    provider2 is Function0<*> -> provider2.invoke() as TokenizationInteractor<GooglePayPaymentInstrumentParams>
                    provider2 is Lazy<*> -> provider2.value as TokenizationInteractor<GooglePayPaymentInstrumentParams>
                    else -> error("Unregistered type ${Reflection.getOrCreateKotlinClass(TokenizationInteractor::class.java)} for a key $key2")
                }
                return GooglePayTokenizationDelegate(
                    paymentMethodConfigurationInteractor2,
                    tokenizationInteractor
                )
            }
            // Builds GooglePayResumeHandler. The client token parser comes from
            // googlePayContainer, and the four dependencies after it are searched across all
            // containers of the SDK component.
            3 -> {
                val key = GooglePayClientTokenParser::class.java.name
                val provider = this.googlePayContainer.a_2.get(
                    DependencyContainer.Key(
                        Reflection.getOrCreateKotlinClass(GooglePayClientTokenParser::class.java),
                        key
                    )
                )
                val googlePayClientTokenParser = when {
                    provider is Function0<*> -> provider.invoke() as GooglePayClientTokenParser
                    provider is Lazy<*> -> provider.value as GooglePayClientTokenParser
                    else -> error("Unregistered type ${Reflection.getOrCreateKotlinClass(GooglePayClientTokenParser::class.java)} for a key $key")
                }
                // From here on, each lookup collects its own failure chain. If one fails, the
                // parser already obtained is never used.
                val primerSdkComponent2 = DISdkComponent.DefaultImpls.a()
                val messages = mutableSetOf<String?>()
                val namedKey = ValidateClientTokenRepository::class.java.name
                var validateClientTokenRepository: ValidateClientTokenRepository? = null
                validateClientTokenRepository = primerSdkComponent2.a.values.firstNotNullOfOrNull { container ->
                    try {
                        val provider = container.a_2.get(DependencyContainer.Key(Reflection.getOrCreateKotlinClass(ValidateClientTokenRepository::class.java), namedKey))
                        when {
                            provider is Function0<*> -> provider.invoke() as ValidateClientTokenRepository
                            provider is Lazy<*> -> provider.value as ValidateClientTokenRepository
                            else -> throw IllegalStateException("Unregistered type ${Reflection.getOrCreateKotlinClass(ValidateClientTokenRepository::class.java)} for a key $namedKey")
                        }
                    } catch (e: Exception) {
                        messages.add(e.message)
                        null
                    }
                }

                if (validateClientTokenRepository == null) {
                    error("Unable to resolve type ${ValidateClientTokenRepository::class.java.name} with dependency chain: ${messages.toList().joinToString(" -> ")}")
                }
                // Client token repository, found by the same cross-container search and keyed by
                // its class name.
                val primerSdkComponent3 = DISdkComponent.DefaultImpls.a()
                val messages2 = mutableSetOf<String?>()
                val namedKey2 = ClientTokenRepository::class.java.name
                var clientTokenRepository: ClientTokenRepository? = null
                clientTokenRepository = primerSdkComponent3.a.values.firstNotNullOfOrNull { container ->
                    try {
                        val provider = container.a_2.get(
                            DependencyContainer.Key(Reflection.getOrCreateKotlinClass(ClientTokenRepository::class.java), namedKey2)
                        )
                        when {
                            provider is Function0<*> -> provider.invoke() as ClientTokenRepository

                            provider is Lazy<*> -> provider.value as ClientTokenRepository
                            else -> throw IllegalStateException("Unregistered type ${Reflection.getOrCreateKotlinClass(ClientTokenRepository::class.java)} for a key $namedKey2")
                        }
                    } catch (e: Exception) {
                        messages2.add(e.message)
                        null
                    }
                }

                if (clientTokenRepository == null) {
                    error("Unable to resolve type ${ClientTokenRepository::class.java.name} with dependency chain: ${messages2.toList().joinToString(" -> ")}")
                }
                // Additional info handler, found by the same search with its own failure chain.
                val primerSdkComponent4 = DISdkComponent.DefaultImpls.a()
                val messages3 = mutableSetOf<String?>()
                val namedKey3 = CheckoutAdditionalInfoHandler::class.java.name
                var checkoutAdditionalInfoHandler: CheckoutAdditionalInfoHandler? = null
                checkoutAdditionalInfoHandler = primerSdkComponent4.a.values.firstNotNullOfOrNull { container ->
                    try {
                        val provider = container.a_2.get(
                            DependencyContainer.Key(Reflection.getOrCreateKotlinClass(CheckoutAdditionalInfoHandler::class.java), namedKey3)
                        )
                        when {
                            provider is Function0<*> -> provider.invoke() as CheckoutAdditionalInfoHandler
                            provider is Lazy<*> -> provider.value as CheckoutAdditionalInfoHandler
                            else -> throw IllegalStateException("Unregistered type ${Reflection.getOrCreateKotlinClass(CheckoutAdditionalInfoHandler::class.java)} for a key $namedKey3")
                        }
                    } catch (e: Exception) {
                        messages3.add(e.message)
                        null
                    }
                }

                if (checkoutAdditionalInfoHandler == null) {
                    error("Unable to resolve type ${CheckoutAdditionalInfoHandler::class.java.name} with dependency chain: ${messages3.toList().joinToString(" -> ")}")
                }
                // The tokenized payment method repository is resolved by the same key as in the
                // type 0 branch. Both builds therefore receive whatever the first container
                // registering it provides.
                val primerSdkComponent5 = DISdkComponent.DefaultImpls.a()
                val messages4 = mutableSetOf<String?>()
                val namedKey4 = TokenizedPaymentMethodRepository::class.java.name
                var tokenizedPaymentMethodRepository: TokenizedPaymentMethodRepository? = null
                tokenizedPaymentMethodRepository = primerSdkComponent5.a.values.firstNotNullOfOrNull { container ->
                    try {
                        val provider = container.a_2.get(
                            DependencyContainer.Key(Reflection.getOrCreateKotlinClass(TokenizedPaymentMethodRepository::class.java), namedKey4)
                        )
                        when {
                            provider is Function0<*> -> provider.invoke() as TokenizedPaymentMethodRepository
                            provider is Lazy<*> -> provider.value as TokenizedPaymentMethodRepository
                            else -> throw IllegalStateException("Unregistered type ${Reflection.getOrCreateKotlinClass(TokenizedPaymentMethodRepository::class.java)} for a key $namedKey4")
                        }
                    } catch (e: Exception) {
                        messages4.add(e.message)
                        null
                    }
                }

                if (tokenizedPaymentMethodRepository == null) {
                    error("Unable to resolve type ${TokenizedPaymentMethodRepository::class.java.name} with dependency chain: ${messages4.toList().joinToString(" -> ")}")
                }
                // The five arguments are passed in the order they were resolved, and all are
                // non-null by the checks above.
                return GooglePayResumeHandler(
                    googlePayClientTokenParser, validateClientTokenRepository,
                    clientTokenRepository, checkoutAdditionalInfoHandler, tokenizedPaymentMethodRepository
                )
            }
            // Delegates to createPaymentDelegate, which resolves six dependencies before
            // constructing the delegate.
            4 -> {
                return createPaymentDelegate()
            }
            // Builds a PaymentMethodConfigurationInteractor around the Google Pay configuration
            // repository found in googlePayContainer under GOOGLE_PAY.
            5 -> {
                val key = "GOOGLE_PAY"
                val provider = this.googlePayContainer.a_2.get(
                    DependencyContainer.Key(
                        Reflection.getOrCreateKotlinClass(
                            PaymentMethodConfigurationRepository::class.java
                        ), key
                    )
                )
                val paymentMethodConfigurationRepository = when {
                    provider is Function0<*> -> provider.invoke() as PaymentMethodConfigurationRepository<GooglePayConfiguration, NoOpPaymentMethodConfigurationParams>
                    provider is Lazy<*> -> provider.value as PaymentMethodConfigurationRepository<GooglePayConfiguration, NoOpPaymentMethodConfigurationParams>
                    else -> error(
                        "Unregistered type ${
                            Reflection.getOrCreateKotlinClass(
                                PaymentMethodConfigurationRepository::class.java
                            )
                        } for a key $key"
                    )
                }
                // The explicit type arguments tie the interactor to GooglePayConfiguration with
                // no-op params, matching the unchecked cast of the repository.
                return PaymentMethodConfigurationInteractor<GooglePayConfiguration, NoOpPaymentMethodConfigurationParams>(
                    paymentMethodConfigurationRepository
                )
            }
            // Builds the validation rules resolver through createValidationRulesResolver.
            6 -> {
                return createValidationRulesResolver()
            }
            else -> {
                // The default build, GooglePayShippingMethodUpdateValidator, uses the same
                // configuration repository lookup as type 5. It wraps the repository in the
                // validator instead of an interactor.
                val key = "GOOGLE_PAY"
                val provider = this.googlePayContainer.a_2.get(
                    DependencyContainer.Key(Reflection.getOrCreateKotlinClass(PaymentMethodConfigurationRepository::class.java), key)
                )
                // As in type 5, a provider that is neither a Function0 nor a Lazy throws
                // IllegalStateException. The default branch therefore fails instead of returning
                // null.
                val paymentMethodConfigurationRepository = when {
                    provider is Function0<*> -> provider.invoke() as PaymentMethodConfigurationRepository<GooglePayConfiguration, NoOpPaymentMethodConfigurationParams>
                    provider is Lazy<*> -> provider.value as PaymentMethodConfigurationRepository<GooglePayConfiguration, NoOpPaymentMethodConfigurationParams>
                    else -> error("Unregistered type ${Reflection.getOrCreateKotlinClass(PaymentMethodConfigurationRepository::class.java)} for a key $key")
                }
                return GooglePayShippingMethodUpdateValidator(
                    paymentMethodConfigurationRepository
                )
            }
        }
    }
}
