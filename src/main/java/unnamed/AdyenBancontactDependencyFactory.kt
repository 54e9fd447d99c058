/*
 * Builds the Adyen Bancontact card payment objects on demand, choosing which one from the op byte
 * each time the factory is invoked. Each branch gathers its collaborators in one of two ways.
 * resolveLocal reads the given container's registeredTypes directly. resolveFromSdk walks every
 * container from getSdkContainer and keeps the first success. Lookups under
 * "ADYEN_BANCONTACT_CARD" pick Bancontact-specific registrations, and the rest use the type's Java
 * class name. Branches 3 and 4 and createPaymentDelegate read objects from the local container, so
 * those keys must be registered before they run, or resolveLocal throws.
 */
package unnamed

import io.primer.android.bancontact.di.AdyenBancontactContainer
import io.primer.android.bancontact.implementation.configuration.domain.DefaultAydenBancontactConfigurationInteractor
import io.primer.android.bancontact.implementation.configuration.domain.model.AdyenBancontactConfig
import io.primer.android.bancontact.implementation.configuration.domain.model.AdyenBancontactConfigParams
import io.primer.android.bancontact.implementation.payment.delegate.AdyenBancontactPaymentDelegate
import io.primer.android.bancontact.implementation.payment.resume.clientToken.data.AdyenBancontactPaymentMethodClientTokenParser
import io.primer.android.bancontact.implementation.payment.resume.handler.AydenBancontactResumeHandler
import io.primer.android.bancontact.implementation.tokenization.data.mapper.AdyenBancontactTokenizationParamsMapper
import io.primer.android.bancontact.implementation.tokenization.data.model.AdyenBancontactPaymentInstrumentDataRequest
import io.primer.android.bancontact.implementation.tokenization.data.repository.AdyenBancontactCardTokenizationDataRepository
import io.primer.android.bancontact.implementation.tokenization.domain.DefaultAdyenBancontactTokenizationInteractor
import io.primer.android.bancontact.implementation.tokenization.domain.model.AdyenBancontactPaymentInstrumentParams
import io.primer.android.bancontact.implementation.tokenization.presentation.AdyenBancontactTokenizationDelegate
import io.primer.android.clientToken.core.token.domain.repository.ClientTokenRepository
import io.primer.android.clientToken.core.validation.domain.repository.ValidateClientTokenRepository
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.configuration.domain.repository.ConfigurationRepository
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.di.DISdkComponent
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.domain.BaseInteractor
import io.primer.android.core.domain.None
import io.primer.android.core.logging.internal.LogReporter
import io.primer.android.errors.domain.BaseErrorResolver
import io.primer.android.paymentmethods.core.configuration.domain.PaymentMethodConfigurationInteractor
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
import io.primer.android.webRedirectShared.implementation.deeplink.domain.DefaultRedirectDeeplinkInteractor
import io.primer.android.webRedirectShared.implementation.deeplink.domain.repository.RedirectDeeplinkRepository

/**
 * Keeps the container for local lookups and the op selector. Being a () -> Any?, an instance
 * matches the Function0 case in resolveLocal, so it can serve directly as a registration that is
 * invoked on every lookup.
 */
class AdyenBancontactDependencyFactory(
    val container: AdyenBancontactContainer,
    val op: Byte
) : () -> Any?, DISdkComponent {

    /**
     * Builds a new object on every call; this class keeps no cache of results.
     */
    override fun invoke(): Any? {
        // The byte is widened to Int before matching. Values 0 to 4 select the named branches, and
        // every other value, negatives included, falls to else, so op = 7 and op = -1 both yield
        // the resume handler.
        return when (op.toInt()) {
            0 -> {
                // Fetched by the Bancontact name, not the default class name, so a repository
                // registered only under its type name would not be found here.
                val repository =
                    container.resolveLocal<PaymentMethodConfigurationRepository<AdyenBancontactConfig, AdyenBancontactConfigParams>>(
                        "ADYEN_BANCONTACT_CARD"
                    )
                DefaultAydenBancontactConfigurationInteractor(repository)
            }

            1 -> {
                // Uses the default name, the Java name of RedirectDeeplinkRepository, in the local
                // container only; the else branch looks the same type up across all SDK containers
                // instead.
                val repository = container.resolveLocal<RedirectDeeplinkRepository>()
                DefaultRedirectDeeplinkInteractor(repository)
            }

            // The tokenization interactor is assembled in a helper; see
            // createTokenizationInteractor for where each part comes from.
            2 -> createTokenizationInteractor()

            // The tokenization delegate is built purely from the local container, and each of the
            // three lookups throws if its key is absent.
            3 -> {
                val tokenizationInteractor =
                    container.resolveLocal<TokenizationInteractor<AdyenBancontactPaymentInstrumentParams>>(
                        "ADYEN_BANCONTACT_CARD"
                    )
                // Key stores T::class, which drops generic arguments, so this matches any
                // BaseInteractor under this name, and the cast to <String, None> goes unchecked
                // for the type arguments.
                val baseInteractor = container.resolveLocal<BaseInteractor<String, None>>("ADYEN_BANCONTACT_CARD")
                val configurationInteractor =
                    container.resolveLocal<PaymentMethodConfigurationInteractor<AdyenBancontactConfig, AdyenBancontactConfigParams>>(
                        "ADYEN_BANCONTACT_CARD"
                    )
                // Arguments are passed as configuration, base, tokenization, which is not the
                // order in which they were looked up above.
                AdyenBancontactTokenizationDelegate(
                    configurationInteractor,
                    baseInteractor,
                    tokenizationInteractor,
                )
            }

            4 -> createPaymentDelegate()

            else -> {
                // Only the client token parser comes from the local container; the six other
                // collaborators are searched across all SDK containers by their default names.
                val parser = container.resolveLocal<AdyenBancontactPaymentMethodClientTokenParser>()
                val validateClientTokenRepository = resolveFromSdk<ValidateClientTokenRepository>()
                val clientTokenRepository = resolveFromSdk<ClientTokenRepository>()
                val checkoutAdditionalInfoHandler = resolveFromSdk<CheckoutAdditionalInfoHandler>()
                val tokenizedPaymentMethodRepository = resolveFromSdk<TokenizedPaymentMethodRepository>()
                val configurationRepository = resolveFromSdk<ConfigurationRepository>()
                val redirectDeeplinkRepository = resolveFromSdk<RedirectDeeplinkRepository>()
                AydenBancontactResumeHandler(
                    parser,
                    tokenizedPaymentMethodRepository,
                    configurationRepository,
                    redirectDeeplinkRepository,
                    validateClientTokenRepository,
                    clientTokenRepository,
                    checkoutAdditionalInfoHandler,
                )
            }
        }
    }

    /**
     * Makes a new data repository from two SDK lookups and one local mapper, then combines it with
     * three SDK services into the interactor.
     */
    private fun createTokenizationInteractor(): DefaultAdyenBancontactTokenizationInteractor {
        val dataSource =
            resolveFromSdk<BaseRemoteTokenizationDataSource<AdyenBancontactPaymentInstrumentDataRequest>>(
                "ADYEN_BANCONTACT_CARD"
            )
        // Because Key erases the type arguments, the name "CACHED_CONFIGURATION" is what singles
        // out this cache data source.
        val configurationDataSource =
            resolveFromSdk<BaseCacheDataSource<ConfigurationData, ConfigurationData>>("CACHED_CONFIGURATION")
        val tokenizationParamsMapper = container.resolveLocal<AdyenBancontactTokenizationParamsMapper>()
        // Constructed directly rather than resolved, so each interactor built here gets its own
        // repository instance.
        val tokenizationRepository = AdyenBancontactCardTokenizationDataRepository(
            dataSource,
            configurationDataSource,
            tokenizationParamsMapper,
        )
        val tokenizedPaymentMethodRepository = resolveFromSdk<TokenizedPaymentMethodRepository>()
        val preTokenizationHandler = resolveFromSdk<PreTokenizationHandler>()
        val logReporter = resolveFromSdk<LogReporter>()
        return DefaultAdyenBancontactTokenizationInteractor(
            tokenizationRepository,
            tokenizedPaymentMethodRepository,
            preTokenizationHandler,
            logReporter,
        )
    }

    /**
     * Combines five SDK-wide checkout services with the Bancontact resume handler. That handler is
     * read from the local container by its class name, so it must be registered there first.
     */
    private fun createPaymentDelegate(): AdyenBancontactPaymentDelegate {
        val paymentMethodTokenHandler = resolveFromSdk<PaymentMethodTokenHandler>()
        val paymentResumeHandler = resolveFromSdk<PaymentResumeHandler>()
        val checkoutSuccessHandler = resolveFromSdk<CheckoutSuccessHandler>()
        val checkoutErrorHandler = resolveFromSdk<CheckoutErrorHandler>()
        val errorResolver = resolveFromSdk<BaseErrorResolver>()
        val aydenBancontactResumeHandler = container.resolveLocal<AydenBancontactResumeHandler>()
        return AdyenBancontactPaymentDelegate(
            paymentMethodTokenHandler,
            paymentResumeHandler,
            checkoutSuccessHandler,
            checkoutErrorHandler,
            errorResolver,
            aydenBancontactResumeHandler,
        )
    }

    // Looks the type up in a single container; registrations are either factories or lazy values.
    private inline fun <reified T : Any> DependencyContainer.resolveLocal(name: String = T::class.java.name): T =
        when (val registration = registeredTypes[DependencyContainer.Key(T::class, name)]) {
            is Function0<*> -> registration.invoke() as T
            is Lazy<*> -> registration.value as T
            else -> error("Unregistered type ${T::class} for a key $name")
        }

    // Tries every container of the SDK in turn and reports all failures if none can provide the type.
    private inline fun <reified T : Any> resolveFromSdk(name: String = T::class.java.name): T {
        // A LinkedHashSet keeps failure messages in the order containers were tried and drops
        // repeats, so identical messages from several containers appear once in the final error.
        val errors = LinkedHashSet<String?>()
        // Returns from inside the loop on the first container that yields a value; later
        // containers are not consulted.
        for (dependencyContainer in getSdkContainer().containers.values) {
            try {
                // Uses the same name for every container, so a type registered under a different
                // name in some container is not found there.
                return dependencyContainer.resolveLocal<T>(name)
            } catch (e: Exception) {
                // Any Exception counts as a miss and the search moves on. This includes the
                // unregistered-key error from resolveLocal, a failed cast, or an exception thrown
                // while a factory registration builds its object.
                errors.add(e.message)
            }
        }
        // Reached only if every container failed, or there were none. Null messages are filtered
        // out, so failures "A" then "B" end the text in "A -> B", and with no containers it ends
        // right after the colon.
        error(
            "Unable to resolve type ${T::class.java.name} with dependency chain: " +
                errors.filterNotNull().joinToString(" -> ")
        )
    }
}
