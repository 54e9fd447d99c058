/*
 * Builds one of five SDK objects on demand, chosen by the kind byte given at construction, so an
 * instance can serve as a no-argument provider. Kinds 0 and 1 wrap the headless repository in init
 * and cleanup interactors, kind 2 builds the events interactor, kind 3 builds the view-model
 * factory, and every other byte builds the payment-method view factory. Each dependency is read in
 * one of two ways. Some come straight from the map held by the constructor's container, where a
 * missing key throws at once. Others come from a scan over a collection of containers that keeps
 * the first success and gathers failure messages for the error thrown when none succeeds. Kind 3
 * reads objects of the types that kinds 0, 1 and 2 build from that same map by class-name key, so
 * entries for them must be resolvable before kind 3 is invoked.
 */
package unnamed

import io.primer.android.CheckoutSheetActivity
import io.primer.android.analytics.domain.AnalyticsInteractor
import io.primer.android.clientSessionActions.domain.models.MultipleActionUpdateParams
import io.primer.android.components.assets.displayMetadata.PaymentMethodsImplementationInteractor
import io.primer.android.components.ui.views.PrimerPaymentMethodViewFactory
import io.primer.android.configuration.domain.BasicOrderInfoInteractor
import io.primer.android.configuration.domain.model.ClientSessionData
import io.primer.android.configuration.domain.model.Configuration
import io.primer.android.configuration.domain.model.ConfigurationParams
import io.primer.android.core.di.DISdkComponent
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.domain.BaseSuspendInteractor
import io.primer.android.currencyformat.domain.FormatAmountToCurrencyInteractor
import io.primer.android.data.settings.internal.PrimerConfig
import io.primer.android.di.CheckoutConfigContainer
import io.primer.android.errors.domain.ErrorMapperRegistry
import io.primer.android.payment.billing.BillingAddressValidator
import io.primer.android.paymentMethods.core.PaymentMethodMapping
import io.primer.android.paymentMethods.core.PrimerHeadlessSdkCleanupInteractor
import io.primer.android.paymentMethods.core.PrimerHeadlessSdkInitInteractor
import io.primer.android.paymentMethods.core.domain.PrimerEventsInteractor
import io.primer.android.paymentMethods.core.domain.repository.PrimerHeadlessRepository
import io.primer.android.paymentMethods.core.ui.assets.AssetsManager
import io.primer.android.paymentMethods.core.ui.descriptors.PrimerDropInPaymentMethodDescriptorRegistry
import io.primer.android.payments.core.helpers.CheckoutErrorHandler
import io.primer.android.payments.core.helpers.CheckoutExitHandler
import io.primer.android.payments.core.helpers.PollingStartHandler
import io.primer.android.surcharge.domain.SurchargeInteractor
import io.primer.android.viewmodel.PrimerViewModelFactory
import kotlin.collections.LinkedHashSet

/**
 * Implements Function0, so invoke takes no arguments and everything it needs comes from container
 * or from static lookups. container supplies the map every branch reads and, for kind 3 only, the
 * container-search source. kind is compared only against 0, 1, 2 and 3.
 */
class PrimerDependencyFactory(
    val container: CheckoutConfigContainer, val kind: Byte
) : Function0<Any?> {

    /**
     * Every call constructs a new result object. Only its dependencies come from providers: a
     * Function0 provider is called on each lookup, while a Lazy is read through value. Whether a
     * dependency is shared between calls therefore depends on the provider registered for it, not
     * on this method.
     */
    override fun invoke(): Any? {
        // factories is read once per call. In invoke, every key pairs a KClass with that class's
        // JVM name, for example PrimerHeadlessRepository::class with
        // io.primer.android.paymentMethods.core.domain.repository.PrimerHeadlessRepository, so a
        // registration must use that exact name string.
        val factories = container.a_2
        // Byte comparison against 0 to 3 picks the explicit branches. Any other value, including 4
        // and every negative byte, falls to else and builds the payment-method view factory.
        when (kind) {
            0.toByte() -> {
                val name = PrimerHeadlessRepository::class.java.name
                val key = DependencyContainer.Key(PrimerHeadlessRepository::class, name)
                // Two provider shapes are accepted: a Function0 is called and a Lazy is read
                // through value. Anything else, including the null returned for a missing key,
                // throws IllegalStateException through error(). Nothing here catches it, so it
                // leaves invoke with the Unregistered type message naming the class and key.
                val primerHeadlessRepository = when (val provider = factories[key]) {
                    is Function0<*> -> provider.invoke() as PrimerHeadlessRepository
                    is Lazy<*> -> provider.value as PrimerHeadlessRepository
                    else -> error("Unregistered type ${PrimerHeadlessRepository::class} for a key $name")
                }
                // The repository is the only input, so kinds 0 and 1 fail the same way when its
                // key is absent.
                return PrimerHeadlessSdkInitInteractor(primerHeadlessRepository)
            }

            1.toByte() -> {
                val name = PrimerHeadlessRepository::class.java.name
                val key = DependencyContainer.Key(PrimerHeadlessRepository::class, name)
                val primerHeadlessRepository = when (val provider = factories[key]) {
                    is Function0<*> -> provider.invoke() as PrimerHeadlessRepository
                    is Lazy<*> -> provider.value as PrimerHeadlessRepository
                    else -> error("Unregistered type ${PrimerHeadlessRepository::class} for a key $name")
                }
                // Differs from kind 0 only in the wrapper constructed here. The repository lookup
                // is identical.
                return PrimerHeadlessSdkCleanupInteractor(primerHeadlessRepository)
            }

            2.toByte() -> {
                val name = PrimerHeadlessRepository::class.java.name
                val key = DependencyContainer.Key(PrimerHeadlessRepository::class, name)

                val primerHeadlessRepository = when (val provider = factories[key]) {
                    is Function0<*> -> provider.invoke() as PrimerHeadlessRepository
                    is Lazy<*> -> provider.value as PrimerHeadlessRepository
                    else -> error("Unregistered type ${PrimerHeadlessRepository::class} for a key $name")
                }

                // Looked up only after the repository provider has already run. If this key is
                // missing, the error is thrown after that provider's side effects, if any, have
                // happened.
                val checkoutExitHandlerName = CheckoutExitHandler::class.java.name
                val checkoutExitHandlerKey =
                    DependencyContainer.Key(CheckoutExitHandler::class, checkoutExitHandlerName)

                val checkoutExitHandler = when (val provider = factories[checkoutExitHandlerKey]) {
                    is Function0<*> -> provider.invoke() as CheckoutExitHandler
                    is Lazy<*> -> provider.value as CheckoutExitHandler
                    else -> error("Unregistered type ${CheckoutExitHandler::class} for a key $checkoutExitHandlerName")
                }

                // Static read of the activity class; the value itself is not used.
                CheckoutSheetActivity.F
                // Unlike the map lookups above, PrimerConfig is searched across every container in
                // sdkContainer.a.values, in that collection's iteration order, and the first one
                // that yields it wins.
                val sdkContainer = DISdkComponent.DefaultImpls.a()
                val primerConfigName = PrimerConfig::class.java.name
                // LinkedHashSet keeps failure messages in the order the containers were tried and
                // drops repeats. If two containers both lack the key, their identical Unregistered
                // type messages collapse into one entry. A null message is stored too and prints
                // as null when joined.
                val primerConfigErrors = LinkedHashSet<String?>()
                // Starts as null, and a null after the loop is the only signal that no container
                // succeeded.
                var primerConfig: PrimerConfig? = null
                for (dependencyContainer in sdkContainer.a.values) {
                    // The try covers both the missing-key error and a ClassCastException from the
                    // cast. Either failure moves the search on to the next container instead of
                    // ending it.
                    try {
                        val primerConfigKey = DependencyContainer.Key(PrimerConfig::class, primerConfigName)
                        primerConfig = when (val provider = dependencyContainer.a_2[primerConfigKey]) {
                            is Function0<*> -> provider.invoke() as PrimerConfig
                            is Lazy<*> -> provider.value as PrimerConfig
                            else -> error("Unregistered type ${PrimerConfig::class} for a key $primerConfigName")
                        }
                        // break keeps the first container that yields a PrimerConfig. Later
                        // containers are never consulted, even if they also register one.
                        break
                    } catch (e: Exception) {
                        // Only the message is kept, not the exception, so the joined chain is the
                        // whole record of why each container failed.
                        primerConfigErrors.add(e.message)
                    }
                }
                // Null here means every container failed or the collection was empty. With two
                // failing containers whose messages differ, the text ends in dependency chain:
                // followed by the first message, then " -> ", then the second. With no containers
                // it ends right after the colon and space.
                if (primerConfig == null) {
                    error(
                        "Unable to resolve type ${PrimerConfig::class.java.name} with dependency chain: " +
                            primerConfigErrors.toList().joinToString(" -> ")
                    )
                }

                // Argument order follows the constructor: repository, exit handler, then config.
                // All three must resolve before anything is constructed.
                return PrimerEventsInteractor(
                    primerHeadlessRepository,
                    checkoutExitHandler,
                    primerConfig
                )
            }

            // The view-model factory needs far more dependencies, so it is built in a separate
            // method. Its result, or any exception it throws, passes straight through invoke.
            3.toByte() -> return createViewModelFactory()
            else -> {
                // Static read of the activity class; the value itself is not used.
                CheckoutSheetActivity.F
                // The same first-match PrimerConfig search as kind 2, repeated inline with the
                // same source. A change to how config is found must be made here, in kind 2 and in
                // createViewModelFactory, which reads from a different source expression.
                val sdkContainer = DISdkComponent.DefaultImpls.a()
                val primerConfigName = PrimerConfig::class.java.name
                val primerConfigErrors = LinkedHashSet<String?>()
                var primerConfig: PrimerConfig? = null
                for (dependencyContainer in sdkContainer.a.values) {
                    try {
                        val primerConfigKey = DependencyContainer.Key(PrimerConfig::class, primerConfigName)
                        primerConfig = when (val provider = dependencyContainer.a_2[primerConfigKey]) {
                            is Function0<*> -> provider.invoke() as PrimerConfig
                            is Lazy<*> -> provider.value as PrimerConfig
                            else -> error("Unregistered type ${PrimerConfig::class} for a key $primerConfigName")
                        }
                        break
                    } catch (e: Exception) {
                        primerConfigErrors.add(e.message)
                    }
                }
                if (primerConfig == null) {
                    error(
                        "Unable to resolve type ${PrimerConfig::class.java.name} with dependency chain: " +
                            primerConfigErrors.toList().joinToString(" -> ")
                    )
                }

                // AssetsManager comes from the map, not from the container search. It is looked up
                // only after PrimerConfig has resolved, so a missing config is reported first even
                // when the assets entry is also absent.
                val assetsManagerName = AssetsManager::class.java.name
                val assetsManagerKey = DependencyContainer.Key(AssetsManager::class, assetsManagerName)

                val assetsManager = when (val provider = factories[assetsManagerKey]) {
                    is Function0<*> -> provider.invoke() as AssetsManager
                    is Lazy<*> -> provider.value as AssetsManager
                    else -> error("Unregistered type ${AssetsManager::class} for a key $assetsManagerName")
                }

                // Constructor order is config, then assets manager.
                return PrimerPaymentMethodViewFactory(
                    primerConfig,
                    assetsManager
                )
            }
        }
    }

    /**
     * The suppression is needed because the two BaseSuspendInteractor casts below name type
     * arguments that erasure cannot check at runtime. Each cast verifies only the raw class, so a
     * provider registered with other type arguments passes this cast unnoticed. The method
     * resolves seventeen dependencies in a fixed order and passes all of them to
     * PrimerViewModelFactory.
     */
    @Suppress("UNCHECKED_CAST")
    private fun createViewModelFactory(): Any? {
        // sdkContainerProvider is invoked again at the start of each of the nine search loops
        // below. Each searched dependency is therefore looked up in whatever collection the
        // provider returns at that moment, always starting from its first container.
        val sdkContainerProvider = container.b
        // The same map invoke reads. The eight dependencies taken from it have no search, so a
        // missing key throws straight out of this method with the Unregistered type message rather
        // than a dependency chain.
        val factories = container.a_2

        // Resolution is a chain of nested checks. Each searched dependency must be found before
        // the next is attempted, and the else paired with each if throws using that dependency's
        // own collected messages. Nothing is constructed unless all seventeen resolve.
        val configurationInteractorErrors = LinkedHashSet<String?>()
        var configurationInteractor: BaseSuspendInteractor<Configuration, ConfigurationParams>? = null
        for (dependencyContainer in sdkContainerProvider.invoke().a.values) {
            try {
                // BaseSuspendInteractor is looked up under two names in this method. The key
                // therefore pairs the shared class with the CONFIGURATION_INTERACTOR_KEY string
                // instead of the class name. Using ACTIONS_INTERACTOR_KEY here would fetch the
                // other interactor, and the erased cast could not tell them apart.
                val key = DependencyContainer.Key(BaseSuspendInteractor::class, CONFIGURATION_INTERACTOR_KEY)
                configurationInteractor = when (val provider = dependencyContainer.a_2[key]) {
                    is Function0<*> -> provider.invoke() as BaseSuspendInteractor<Configuration, ConfigurationParams>
                    is Lazy<*> -> provider.value as BaseSuspendInteractor<Configuration, ConfigurationParams>
                    else -> error(
                        "Unregistered type ${BaseSuspendInteractor::class} for a key $CONFIGURATION_INTERACTOR_KEY"
                    )
                }
                // The first container that yields the interactor wins, and the rest are skipped.
                break
            } catch (e: Exception) {
                configurationInteractorErrors.add(e.message)
            }
        }

        // Each if from here on pairs with an else near the bottom of the method. This one's else
        // is the last, and its message names only the raw BaseSuspendInteractor class, so the key
        // string appears only inside the collected messages.
        if (configurationInteractor != null) {
            val paymentMethodsImplementationInteractorName =
                PaymentMethodsImplementationInteractor::class.java.name
            val paymentMethodsImplementationInteractorErrors = LinkedHashSet<String?>()
            var paymentMethodsImplementationInteractor: PaymentMethodsImplementationInteractor? = null
            // A fresh pass that starts again from the first container, even if the previous search
            // succeeded in a later one.
            for (dependencyContainer in sdkContainerProvider.invoke().a.values) {
                try {
                    val key = DependencyContainer.Key(
                        PaymentMethodsImplementationInteractor::class,
                        paymentMethodsImplementationInteractorName,
                    )
                    paymentMethodsImplementationInteractor = when (val provider = dependencyContainer.a_2[key]) {
                        is Function0<*> -> provider.invoke() as PaymentMethodsImplementationInteractor
                        is Lazy<*> -> provider.value as PaymentMethodsImplementationInteractor
                        else -> error(
                            "Unregistered type ${PaymentMethodsImplementationInteractor::class} " +
                                "for a key $paymentMethodsImplementationInteractorName"
                        )
                    }
                    break
                } catch (e: Exception) {
                    paymentMethodsImplementationInteractorErrors.add(e.message)
                }
            }

            // Reached only once two searched dependencies have resolved. Its else reports
            // PaymentMethodsImplementationInteractor with its own message chain.
            if (paymentMethodsImplementationInteractor != null) {
                val analyticsInteractorName = AnalyticsInteractor::class.java.name
                val analyticsInteractorErrors = LinkedHashSet<String?>()
                var analyticsInteractor: AnalyticsInteractor? = null
                // Analytics is searched across containers like the two before it. Its failure
                // messages are kept apart from theirs.
                for (dependencyContainer in sdkContainerProvider.invoke().a.values) {
                    try {
                        val key = DependencyContainer.Key(AnalyticsInteractor::class, analyticsInteractorName)
                        analyticsInteractor = when (val provider = dependencyContainer.a_2[key]) {
                            is Function0<*> -> provider.invoke() as AnalyticsInteractor
                            is Lazy<*> -> provider.value as AnalyticsInteractor
                            else -> error(
                                "Unregistered type ${AnalyticsInteractor::class} for a key $analyticsInteractorName"
                            )
                        }
                        break
                    } catch (e: Exception) {
                        analyticsInteractorErrors.add(e.message)
                    }
                }

                // The next three objects come from factories and have no search. Their error calls
                // sit outside any try, so a missing one aborts the whole method at once.
                if (analyticsInteractor != null) {
                    val primerHeadlessSdkInitInteractorName =
                        PrimerHeadlessSdkInitInteractor::class.java.name
                    val primerHeadlessSdkInitInteractorKey =
                        DependencyContainer.Key(
                            PrimerHeadlessSdkInitInteractor::class,
                            primerHeadlessSdkInitInteractorName,
                        )

                    // Matched by its class-name key, the same key that invoke's kind 0 result type
                    // would be registered under.
                    val primerHeadlessSdkInitInteractor =
                        when (val provider = factories[primerHeadlessSdkInitInteractorKey]) {
                            is Function0<*> -> provider.invoke() as PrimerHeadlessSdkInitInteractor
                            is Lazy<*> -> provider.value as PrimerHeadlessSdkInitInteractor
                            else -> error(
                                "Unregistered type " +
                                    "${PrimerHeadlessSdkInitInteractor::class} for " +
                                    "a key $primerHeadlessSdkInitInteractorName",
                            )
                        }

                    val primerHeadlessSdkCleanupInteractorName =
                        PrimerHeadlessSdkCleanupInteractor::class.java.name
                    val primerHeadlessSdkCleanupInteractorKey =
                        DependencyContainer.Key(
                            PrimerHeadlessSdkCleanupInteractor::class,
                            primerHeadlessSdkCleanupInteractorName,
                        )

                    val primerHeadlessSdkCleanupInteractor =
                        when (val provider = factories[primerHeadlessSdkCleanupInteractorKey]) {
                            is Function0<*> -> provider.invoke() as PrimerHeadlessSdkCleanupInteractor
                            is Lazy<*> -> provider.value as PrimerHeadlessSdkCleanupInteractor
                            else -> error(
                                "Unregistered type " +
                                    "${PrimerHeadlessSdkCleanupInteractor::class} for " +
                                    "a key $primerHeadlessSdkCleanupInteractorName",
                            )
                        }

                    val primerEventsInteractorName = PrimerEventsInteractor::class.java.name
                    val primerEventsInteractorKey =
                        DependencyContainer.Key(
                            PrimerEventsInteractor::class,
                            primerEventsInteractorName,
                        )

                    // If this key is missing, the init and cleanup providers have already run by
                    // the time the error is thrown.
                    val primerEventsInteractor =
                        when (val provider = factories[primerEventsInteractorKey]) {
                            is Function0<*> -> provider.invoke() as PrimerEventsInteractor
                            is Lazy<*> -> provider.value as PrimerEventsInteractor
                            else -> error(
                                "Unregistered type " +
                                    "${PrimerEventsInteractor::class} for " +
                                    "a key $primerEventsInteractorName",
                            )
                        }

                    // The second BaseSuspendInteractor, found by the string held in
                    // ACTIONS_INTERACTOR_KEY. Registrations must use that exact string, not the
                    // constant's name.
                    val clientSessionActionInteractorErrors = LinkedHashSet<String?>()
                    var clientSessionActionInteractor:
                        BaseSuspendInteractor<ClientSessionData, MultipleActionUpdateParams>? = null
                    for (dependencyContainer in sdkContainerProvider.invoke().a.values) {
                        try {
                            val key = DependencyContainer.Key(BaseSuspendInteractor::class, ACTIONS_INTERACTOR_KEY)
                            clientSessionActionInteractor = when (val provider = dependencyContainer.a_2[key]) {
                                is Function0<*> ->
                                    provider.invoke() as BaseSuspendInteractor<ClientSessionData, MultipleActionUpdateParams>
                                is Lazy<*> ->
                                    provider.value as BaseSuspendInteractor<ClientSessionData, MultipleActionUpdateParams>
                                else -> error(
                                    "Unregistered type ${BaseSuspendInteractor::class} for a key $ACTIONS_INTERACTOR_KEY"
                                )
                            }
                            break
                        } catch (e: Exception) {
                            clientSessionActionInteractorErrors.add(e.message)
                        }
                    }

                    if (clientSessionActionInteractor != null) {
                        // PrimerConfig is searched here through sdkContainerProvider. Kind 2 and
                        // the default branch of invoke search the containers from
                        // DISdkComponent.DefaultImpls.a() instead.
                        val primerConfigName = PrimerConfig::class.java.name
                        val primerConfigErrors = LinkedHashSet<String?>()
                        var primerConfig: PrimerConfig? = null
                        for (dependencyContainer in sdkContainerProvider.invoke().a.values) {
                            try {
                                val key = DependencyContainer.Key(PrimerConfig::class, primerConfigName)
                                primerConfig = when (val provider = dependencyContainer.a_2[key]) {
                                    is Function0<*> -> provider.invoke() as PrimerConfig
                                    is Lazy<*> -> provider.value as PrimerConfig
                                    else -> error("Unregistered type ${PrimerConfig::class} for a key $primerConfigName")
                                }
                                break
                            } catch (e: Exception) {
                                primerConfigErrors.add(e.message)
                            }
                        }

                        if (primerConfig != null) {
                            val amountToCurrencyInteractorName =
                                FormatAmountToCurrencyInteractor::class.java.name
                            val amountToCurrencyInteractorKey =
                                DependencyContainer.Key(
                                    FormatAmountToCurrencyInteractor::class,
                                    amountToCurrencyInteractorName,
                                )

                            // The next three dependencies are read straight from factories in this
                            // order. The first missing key throws, and the ones after it are never
                            // looked up.
                            val amountToCurrencyInteractor =
                                when (val provider = factories[amountToCurrencyInteractorKey]) {
                                    is Function0<*> -> provider.invoke() as FormatAmountToCurrencyInteractor
                                    is Lazy<*> -> provider.value as FormatAmountToCurrencyInteractor
                                    else -> error(
                                        "Unregistered type " +
                                            "${FormatAmountToCurrencyInteractor::class} " +
                                            "for a key $amountToCurrencyInteractorName",
                                    )
                                }

                            val orderInfoInteractorName =
                                BasicOrderInfoInteractor::class.java.name
                            val orderInfoInteractorKey =
                                DependencyContainer.Key(
                                    BasicOrderInfoInteractor::class,
                                    orderInfoInteractorName,
                                )

                            val orderInfoInteractor =
                                when (val provider = factories[orderInfoInteractorKey]) {
                                    is Function0<*> -> provider.invoke() as BasicOrderInfoInteractor
                                    is Lazy<*> -> provider.value as BasicOrderInfoInteractor
                                    else -> error(
                                        "Unregistered type " +
                                            "${BasicOrderInfoInteractor::class} " +
                                            "for a key $orderInfoInteractorName",
                                    )
                                }

                            val surchargeInteractorName =
                                SurchargeInteractor::class.java.name
                            val surchargeInteractorKey =
                                DependencyContainer.Key(
                                    SurchargeInteractor::class,
                                    surchargeInteractorName,
                                )

                            val surchargeInteractor =
                                when (val provider = factories[surchargeInteractorKey]) {
                                    is Function0<*> -> provider.invoke() as SurchargeInteractor
                                    is Lazy<*> -> provider.value as SurchargeInteractor
                                    else -> error(
                                        "Unregistered type " +
                                            "${SurchargeInteractor::class} " +
                                            "for a key $surchargeInteractorName",
                                    )
                                }

                            // Back to a container search. If no container provides the validator,
                            // the else paired with the following if reports it.
                            val billingAddressValidatorName = BillingAddressValidator::class.java.name
                            val billingAddressValidatorErrors = LinkedHashSet<String?>()
                            var billingAddressValidator: BillingAddressValidator? = null
                            for (dependencyContainer in sdkContainerProvider.invoke().a.values) {
                                try {
                                    val key = DependencyContainer.Key(
                                        BillingAddressValidator::class,
                                        billingAddressValidatorName,
                                    )
                                    billingAddressValidator = when (val provider = dependencyContainer.a_2[key]) {
                                        is Function0<*> -> provider.invoke() as BillingAddressValidator
                                        is Lazy<*> -> provider.value as BillingAddressValidator
                                        else -> error(
                                            "Unregistered type ${BillingAddressValidator::class} " +
                                                "for a key $billingAddressValidatorName"
                                        )
                                    }
                                    break
                                } catch (e: Exception) {
                                    billingAddressValidatorErrors.add(e.message)
                                }
                            }

                            if (billingAddressValidator != null) {
                                val descriptorsRegistryName =
                                    PrimerDropInPaymentMethodDescriptorRegistry::class.java.name
                                val descriptorsRegistryKey =
                                    DependencyContainer.Key(
                                        PrimerDropInPaymentMethodDescriptorRegistry::class,
                                        descriptorsRegistryName,
                                    )

                                // Either provider shape is accepted here as well. The line break
                                // inside the Function0 branch does not change the cast.
                                val descriptorsRegistry =
                                    when (val provider = factories[descriptorsRegistryKey]) {
                                        is Function0<*> ->
                                            provider.invoke() as PrimerDropInPaymentMethodDescriptorRegistry
                                        is Lazy<*> -> provider.value as PrimerDropInPaymentMethodDescriptorRegistry
                                        else -> error(
                                            "Unregistered type " +
                                                "${PrimerDropInPaymentMethodDescriptorRegistry::class} " +
                                                "for a key $descriptorsRegistryName",
                                        )
                                    }

                                // Searched only after the validator and the descriptor registry
                                // resolved, so a missing registry here is reported even when later
                                // dependencies would also fail.
                                val errorMapperRegistryName = ErrorMapperRegistry::class.java.name
                                val errorMapperRegistryErrors = LinkedHashSet<String?>()
                                var errorMapperRegistry: ErrorMapperRegistry? = null
                                for (dependencyContainer in sdkContainerProvider.invoke().a.values) {
                                    try {
                                        val key = DependencyContainer.Key(
                                            ErrorMapperRegistry::class,
                                            errorMapperRegistryName,
                                        )
                                        errorMapperRegistry = when (val provider = dependencyContainer.a_2[key]) {
                                            is Function0<*> -> provider.invoke() as ErrorMapperRegistry
                                            is Lazy<*> -> provider.value as ErrorMapperRegistry
                                            else -> error(
                                                "Unregistered type ${ErrorMapperRegistry::class} " +
                                                    "for a key $errorMapperRegistryName"
                                            )
                                        }
                                        break
                                    } catch (e: Exception) {
                                        errorMapperRegistryErrors.add(e.message)
                                    }
                                }

                                if (errorMapperRegistry != null) {
                                    // The key is built inside the try as in the other searches,
                                    // once per container tried. Only the lookup and the cast can
                                    // fail.
                                    val checkoutErrorHandlerName =
                                        CheckoutErrorHandler::class.java.name
                                    val checkoutErrorHandlerErrors = LinkedHashSet<String?>()
                                    var checkoutErrorHandler: CheckoutErrorHandler? = null
                                    for (dependencyContainer in sdkContainerProvider.invoke().a.values) {
                                        try {
                                            val checkoutErrorHandlerKey =
                                                DependencyContainer.Key(
                                                    CheckoutErrorHandler::class,
                                                    checkoutErrorHandlerName,
                                                )
                                            checkoutErrorHandler =
                                                when (val provider = dependencyContainer.a_2[checkoutErrorHandlerKey]) {
                                                    is Function0<*> -> provider.invoke() as CheckoutErrorHandler
                                                    is Lazy<*> -> provider.value as CheckoutErrorHandler
                                                    else -> error(
                                                        "Unregistered type " +
                                                            "${CheckoutErrorHandler::class} " +
                                                            "for a key $checkoutErrorHandlerName",
                                                    )
                                                }
                                            break
                                        } catch (e: Exception) {
                                            checkoutErrorHandlerErrors.add(e.message)
                                        }
                                    }

                                    if (checkoutErrorHandler != null) {
                                        val paymentMethodMappingName =
                                            PaymentMethodMapping::class.java.name
                                        val paymentMethodMappingKey =
                                            DependencyContainer.Key(
                                                PaymentMethodMapping::class,
                                                paymentMethodMappingName,
                                            )

                                        // The last dependency read from factories. Everything it
                                        // would be passed with has already resolved.
                                        val paymentMethodMapping =
                                            when (val provider = factories[paymentMethodMappingKey]) {
                                                is Function0<*> -> provider.invoke() as PaymentMethodMapping
                                                is Lazy<*> -> provider.value as PaymentMethodMapping
                                                else -> error(
                                                    "Unregistered type " +
                                                        "${PaymentMethodMapping::class} " +
                                                        "for a key $paymentMethodMappingName",
                                                )
                                            }

                                        // The final search. Its success is the only path that
                                        // reaches the constructor call.
                                        val pollingStartHandlerName = PollingStartHandler::class.java.name
                                        val pollingStartHandlerErrors = LinkedHashSet<String?>()
                                        var pollingStartHandler: PollingStartHandler? = null
                                        for (dependencyContainer in sdkContainerProvider.invoke().a.values) {
                                            try {
                                                val key = DependencyContainer.Key(
                                                    PollingStartHandler::class,
                                                    pollingStartHandlerName,
                                                )
                                                pollingStartHandler =
                                                    when (val provider = dependencyContainer.a_2[key]) {
                                                        is Function0<*> -> provider.invoke() as PollingStartHandler
                                                        is Lazy<*> -> provider.value as PollingStartHandler
                                                        else -> error(
                                                            "Unregistered type ${PollingStartHandler::class} " +
                                                                "for a key $pollingStartHandlerName"
                                                        )
                                                    }
                                                break
                                            } catch (e: Exception) {
                                                pollingStartHandlerErrors.add(e.message)
                                            }
                                        }

                                        if (pollingStartHandler != null) {
                                            // Positional arguments must match
                                            // PrimerViewModelFactory's parameter order, which
                                            // differs from the order resolved above. For example,
                                            // analyticsInteractor, resolved third, is passed
                                            // first, and surchargeInteractor comes last.
                                            return PrimerViewModelFactory(
                                                analyticsInteractor,
                                                paymentMethodsImplementationInteractor,
                                                orderInfoInteractor,
                                                configurationInteractor,
                                                clientSessionActionInteractor,
                                                amountToCurrencyInteractor,
                                                primerConfig,
                                                errorMapperRegistry,
                                                billingAddressValidator,
                                                paymentMethodMapping,
                                                primerHeadlessSdkCleanupInteractor,
                                                primerHeadlessSdkInitInteractor,
                                                primerEventsInteractor,
                                                descriptorsRegistry,
                                                checkoutErrorHandler,
                                                pollingStartHandler,
                                                surchargeInteractor,
                                            )
                                        } else {
                                            // Each else reports only the dependency that failed at
                                            // its own level. By the time this one runs, every
                                            // other dependency has resolved and its provider has
                                            // already been invoked.
                                            error(
                                                "Unable to resolve type " +
                                                    PollingStartHandler::class.java.name +
                                                    " with dependency chain: " +
                                                    pollingStartHandlerErrors.toList().joinToString(" -> ")
                                            )
                                        }
                                    } else {
                                        // The message names CheckoutErrorHandler and joins only
                                        // the messages collected while searching for it.
                                        error(
                                            "Unable to resolve type " +
                                                CheckoutErrorHandler::class.java.name +
                                                " with dependency chain: " +
                                                checkoutErrorHandlerErrors.toList().joinToString(" -> ")
                                        )
                                    }
                                } else {
                                    // The same format, built from errorMapperRegistryErrors.
                                    // Failures of earlier searches are not carried into it.
                                    error(
                                        "Unable to resolve type " +
                                            ErrorMapperRegistry::class.java.name +
                                            " with dependency chain: " +
                                            errorMapperRegistryErrors.toList().joinToString(" -> ")
                                    )
                                }
                            } else {
                                // Reached when every container failed to supply the billing
                                // validator. Nothing after it in the chain has been looked up.
                                error(
                                    "Unable to resolve type " +
                                        BillingAddressValidator::class.java.name +
                                        " with dependency chain: " +
                                        billingAddressValidatorErrors.toList().joinToString(" -> ")
                                )
                            }
                        } else {
                            // The same PrimerConfig message format as in invoke, but built from
                            // this method's own primerConfigErrors.
                            error(
                                "Unable to resolve type " +
                                    PrimerConfig::class.java.name +
                                    " with dependency chain: " +
                                    primerConfigErrors.toList().joinToString(" -> ")
                            )
                        }
                    } else {
                        // The text names only the raw BaseSuspendInteractor class, exactly like
                        // the final else. The collected messages, which carry the
                        // ACTIONS_INTERACTOR_KEY string, are what distinguish the two.
                        error(
                            "Unable to resolve type " +
                                BaseSuspendInteractor::class.java.name +
                                " with dependency chain: " +
                                clientSessionActionInteractorErrors.toList().joinToString(" -> ")
                        )
                    }
                } else {
                    // Reports the analytics search. Neither the factories lookups nor the later
                    // searches have run by then.
                    error(
                        "Unable to resolve type " +
                            AnalyticsInteractor::class.java.name +
                            " with dependency chain: " +
                            analyticsInteractorErrors.toList().joinToString(" -> ")
                    )
                }
            } else {
                // Reports the second search. Only the configuration interactor has been resolved
                // by this point.
                error(
                    "Unable to resolve type " +
                        PaymentMethodsImplementationInteractor::class.java.name +
                        " with dependency chain: " +
                        paymentMethodsImplementationInteractorErrors.toList().joinToString(" -> ")
                )
            }
        } else {
            // Reached when no container yielded the configuration interactor. None of the other
            // sixteen dependencies has been touched.
            error(
                "Unable to resolve type " +
                    BaseSuspendInteractor::class.java.name +
                    " with dependency chain: " +
                    configurationInteractorErrors.toList().joinToString(" -> ")
            )
        }

        return null
    }
}

/**
 * Key used for dependency retrieval from DI registry.
 */
internal val CONFIGURATION_INTERACTOR_KEY = "CONFIGURATION_INTERACTOR"

/**
 * Key used for dependency retrieval from DI registry.
 */
internal val ACTIONS_INTERACTOR_KEY = "ACTION_INTERACTOR"
