/*
 * Maps a one-byte selector to one Stripe ACH object and builds a new graph for it on every invoke
 * call. Arguments specific to Stripe ACH are read from the factories map of the container passed
 * in. Shared SDK services are searched for across every container that
 * DISdkComponent.sdkContainer() holds, and the first container that yields a value wins. A map
 * entry is either called as a provider or read through LazyValue.value. Dependencies are resolved
 * one after another, and the first one that cannot be obtained is logged through Logger3 and makes
 * the call return null instead of a partly built object.
 */
package unnamed

import io.primer.android.clientSessionActions.domain.models.MultipleActionUpdateParams
import io.primer.android.clientToken.core.token.domain.repository.ClientTokenRepository
import io.primer.android.clientToken.core.validation.domain.repository.ValidateClientTokenRepository
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.configuration.domain.model.ClientSessionData
import io.primer.android.configuration.mock.presentation.MockConfigurationDelegate
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.di.DISdkComponent
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.domain.BaseSuspendInteractor
import io.primer.android.core.logging.internal.LogReporter
import io.primer.android.data.settings.PrimerSettings
import io.primer.android.data.settings.internal.PrimerConfig
import io.primer.android.errors.domain.BaseErrorResolver
import io.primer.android.paymentmethods.core.configuration.domain.PaymentMethodConfigurationInteractor
import io.primer.android.paymentmethods.core.configuration.domain.repository.PaymentMethodConfigurationRepository
import io.primer.android.payments.core.create.domain.handler.PaymentMethodTokenHandler
import io.primer.android.payments.core.create.domain.repository.PaymentResultRepository
import io.primer.android.payments.core.helpers.CheckoutAdditionalInfoHandler
import io.primer.android.payments.core.helpers.CheckoutErrorHandler
import io.primer.android.payments.core.helpers.CheckoutSuccessHandler
import io.primer.android.payments.core.helpers.ManualFlowSuccessHandler
import io.primer.android.payments.core.resume.domain.handler.PaymentResumeHandler
import io.primer.android.payments.core.resume.domain.handler.PendingResumeHandler
import io.primer.android.payments.core.tokenization.data.datasource.BaseRemoteTokenizationDataSource
import io.primer.android.payments.core.tokenization.data.mapper.TokenizationParamsMapper
import io.primer.android.payments.core.tokenization.domain.handler.PreTokenizationHandler
import io.primer.android.payments.core.tokenization.domain.repository.TokenizationRepository
import io.primer.android.payments.core.tokenization.domain.repository.TokenizedPaymentMethodRepository
import io.primer.android.stripe.ach.di.StripeContainer
import io.primer.android.stripe.ach.implementation.configuration.domain.DefaultStripeAchConfigurationInteractor
import io.primer.android.stripe.ach.implementation.configuration.domain.model.StripeAchConfig
import io.primer.android.stripe.ach.implementation.configuration.domain.model.StripeAchConfigParams
import io.primer.android.stripe.ach.implementation.mandate.presentation.StripeAchMandateTimestampLoggingDelegate
import io.primer.android.stripe.ach.implementation.payment.confirmation.data.datasource.RemoteStripeAchCompletePaymentDataSource
import io.primer.android.stripe.ach.implementation.payment.confirmation.data.repository.StripeAchCompletePaymentDataRepository
import io.primer.android.stripe.ach.implementation.payment.confirmation.domain.StripeAchCompletePaymentInteractor
import io.primer.android.stripe.ach.implementation.payment.confirmation.domain.repository.StripeAchCompletePaymentRepository
import io.primer.android.stripe.ach.implementation.payment.confirmation.presentation.CompleteStripeAchPaymentSessionDelegate
import io.primer.android.stripe.ach.implementation.payment.presentation.StripeAchPaymentDelegate
import io.primer.android.stripe.ach.implementation.payment.presentation.StripeAchVaultPaymentDelegate
import io.primer.android.stripe.ach.implementation.payment.resume.clientToken.data.StripeAchPaymentMethodClientTokenParser
import io.primer.android.stripe.ach.implementation.payment.resume.handler.StripeAchResumeDecisionHandler
import io.primer.android.stripe.ach.implementation.payment.resume.handler.StripeAchVaultResumeDecisionHandler
import io.primer.android.stripe.ach.implementation.selection.presentation.StripeAchBankFlowDelegate
import io.primer.android.stripe.ach.implementation.selection.presentation.StripeAchBankSelectionHandler
import io.primer.android.stripe.ach.implementation.session.presentation.GetClientSessionCustomerDetailsDelegate
import io.primer.android.stripe.ach.implementation.session.presentation.GetStripePublishableKeyDelegate
import io.primer.android.stripe.ach.implementation.tokenization.data.model.StripeAchPaymentInstrumentDataRequest
import io.primer.android.stripe.ach.implementation.tokenization.data.repository.StripeAchTokenizationDataRepository
import io.primer.android.stripe.ach.implementation.tokenization.domain.StripeAchTokenizationInteractor
import io.primer.android.stripe.ach.implementation.tokenization.domain.model.StripeAchPaymentInstrumentParams
import io.primer.android.stripe.ach.implementation.tokenization.presentation.StripeAchTokenizationDelegate
import io.primer.android.stripe.ach.implementation.validation.resolvers.StripeInitValidationRulesResolver
import io.primer.android.stripe.ach.implementation.validation.rules.ValidStripeMandateDataRule
import io.primer.android.stripe.ach.implementation.validation.rules.ValidStripePublishableKeyRule

/**
 * Builds the Stripe ACH dependency chosen by [selector], taking its parts from [container]
 * and from the SDK-wide containers.
 */
class StripeAchDependencyFactory(val container: StripeContainer, val selector: Byte) : () -> Any? {
    /**
     * Selectors 1, 4 and 7 to 13 are handed to private builders, and 0, 2, 3, 5 and 6 are built
     * inline. Every other byte value, including negatives and anything above 13, goes to the else
     * branch. For example, selector 2 reads StripeAchCompletePaymentRepository from container and
     * wraps it in StripeAchCompletePaymentInteractor. Selector 3 reads such an interactor back out
     * of container, so container must already hold an entry under that class name. Every null
     * returned here is preceded by a Logger3.logError call.
     */
    override fun invoke(): Any? {
        // Each branch ends in a return, so one call yields exactly one object or null. A selector
        // value is never remembered between calls, and each call resolves its dependencies again.
        when (selector) {
            0.toByte() -> {
                // The key pairs the class with its fully qualified JVM name. The named keys used
                // further down for BaseSuspendInteractor and BaseCacheDataSource instead carry a
                // fixed string in that second slot.
                val k12 = DependencyContainer.Key(PaymentMethodTokenHandler::class, PaymentMethodTokenHandler::class.java.name)
                // sdkContainer() is called again for each shared dependency rather than once per
                // invoke. Each search therefore walks whatever containers that call returns at
                // that moment.
                val sdk9 = DISdkComponent.sdkContainer()
                // This is a var declared outside the lambda so that the search loop can store its
                // result. Because the lambda captures and reassigns it, Kotlin cannot smart-cast
                // it to non-null after the loop. That is why the constructor call at the end of
                // this branch applies !! even though null was already ruled out.
                var v12: PaymentMethodTokenHandler? = null
                // Holds one message per container that failed to supply the handler. As a set, it
                // keeps identical messages from several containers only once. An exception without
                // a message adds a null entry.
                val errors9 = mutableSetOf<String?>()
                
                // any visits the containers in the map's iteration order and stops at the first
                // one whose lambda returns true. When several containers can supply the handler,
                // the earliest one wins and the later ones are never touched. With no containers
                // at all, the lambda never runs, v12 stays null, and the logged chain is empty.
                sdk9.containers.values.any {
                    try {
                        // When a container has no entry for the key, the map yields null.
                        // Whichever path null then takes, either the cast or the throw below
                        // raises an exception, and the catch records it as a failed attempt for
                        // that container.
                        v12 = it.factories[k12].let {
                            // A provider entry is called with no arguments to produce the value.
                            // Any other entry is accepted only if it is a LazyValue, whose value
                            // is read instead.
                            when (ProviderCheck.isProvider(0, it)) {
                                // The cast throws if the provider produces an object of another
                                // type, or if it produces null. An exception thrown inside the
                                // provider itself is also raised here. The catch below handles all
                                // of these cases.
                                true -> (it as () -> Any?)() as PaymentMethodTokenHandler
                                else -> {
                                    when (it) {
                                        is LazyValue<*> -> it.value as PaymentMethodTokenHandler
                                        else -> throw IllegalStateException("Unregistered type ${PaymentMethodTokenHandler::class} for a key ${PaymentMethodTokenHandler::class.java.name}")
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Only the message is recorded, not the exception object, and the search
                        // then continues with the next container. A container whose provider fails
                        // therefore does not stop the lookup.
                        errors9.add(e.message)
                        // This keeps v12 null after a failed attempt, so the check that follows
                        // returns false and any moves on to the next container.
                        v12 = null
                    }
                    // This is the lambda's result: true ends the search with the value found, and
                    // false makes any try the next container.
                    v12 != null
                }
                // This is reached only when every container failed or none exists. The remaining
                // dependencies of this branch are not looked up at all.
                if (v12 == null) {
                    // The chain lists each distinct failure message in the order it was first
                    // seen, joined by arrows. mutableSetOf keeps insertion order. For example,
                    // three containers failing with messages A, B and A log "A -> B".
                    Logger3.logError("Unable to resolve type ${PaymentMethodTokenHandler::class.java.name} with dependency chain: ${errors9.toList().joinToString(" -> ")}")
                    return null
                }
                
                // The second constructor argument is searched for in the same way. It uses its own
                // error set, so messages from the token handler search never appear in this chain.
                val k13 = DependencyContainer.Key(PaymentResumeHandler::class, PaymentResumeHandler::class.java.name)
                val sdk10 = DISdkComponent.sdkContainer()
                var v13: PaymentResumeHandler? = null
                val errors10 = mutableSetOf<String?>()
                
                sdk10.containers.values.any {
                    try {
                        v13 = it.factories[k13].let {
                            when (ProviderCheck.isProvider(0, it)) {
                                true -> (it as () -> Any?)() as PaymentResumeHandler
                                else -> {
                                    when (it) {
                                        is LazyValue<*> -> it.value as PaymentResumeHandler
                                        else -> throw IllegalStateException("Unregistered type ${PaymentResumeHandler::class} for a key ${PaymentResumeHandler::class.java.name}")
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        errors10.add(e.message)
                        v13 = null
                    }
                    v13 != null
                }
                if (v13 == null) {
                    Logger3.logError("Unable to resolve type ${PaymentResumeHandler::class.java.name} with dependency chain: ${errors10.toList().joinToString(" -> ")}")
                    // By this point v12 has been produced, possibly by calling a provider. That
                    // work is not undone when this later lookup fails, and the object is simply
                    // dropped.
                    return null
                }
                
                // The third argument is resolved the same way. The order of these searches decides
                // which missing dependency gets reported when more than one is absent, because
                // only the first failure is logged.
                val k14 = DependencyContainer.Key(CheckoutSuccessHandler::class, CheckoutSuccessHandler::class.java.name)
                val sdk11 = DISdkComponent.sdkContainer()
                var v14: CheckoutSuccessHandler? = null
                val errors11 = mutableSetOf<String?>()
                
                sdk11.containers.values.any {
                    try {
                        v14 = it.factories[k14].let {
                            when (ProviderCheck.isProvider(0, it)) {
                                true -> (it as () -> Any?)() as CheckoutSuccessHandler
                                else -> {
                                    when (it) {
                                        is LazyValue<*> -> it.value as CheckoutSuccessHandler
                                        else -> throw IllegalStateException("Unregistered type ${CheckoutSuccessHandler::class} for a key ${CheckoutSuccessHandler::class.java.name}")
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        errors11.add(e.message)
                        v14 = null
                    }
                    v14 != null
                }
                if (v14 == null) {
                    Logger3.logError("Unable to resolve type ${CheckoutSuccessHandler::class.java.name} with dependency chain: ${errors11.toList().joinToString(" -> ")}")
                    return null
                }
                
                // The fourth argument is a shared service, searched for across all SDK containers
                // with the first match taken.
                val k15 = DependencyContainer.Key(CheckoutErrorHandler::class, CheckoutErrorHandler::class.java.name)
                val sdk12 = DISdkComponent.sdkContainer()
                var v15: CheckoutErrorHandler? = null
                val errors12 = mutableSetOf<String?>()
                
                sdk12.containers.values.any {
                    try {
                        v15 = it.factories[k15].let {
                            when (ProviderCheck.isProvider(0, it)) {
                                true -> (it as () -> Any?)() as CheckoutErrorHandler
                                else -> {
                                    when (it) {
                                        is LazyValue<*> -> it.value as CheckoutErrorHandler
                                        else -> throw IllegalStateException("Unregistered type ${CheckoutErrorHandler::class} for a key ${CheckoutErrorHandler::class.java.name}")
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        errors12.add(e.message)
                        v15 = null
                    }
                    v15 != null
                }
                if (v15 == null) {
                    Logger3.logError("Unable to resolve type ${CheckoutErrorHandler::class.java.name} with dependency chain: ${errors12.toList().joinToString(" -> ")}")
                    return null
                }
                
                // The fifth argument is the shared error resolver. A failure here returns null
                // after four handlers have already been obtained.
                val k16 = DependencyContainer.Key(BaseErrorResolver::class, BaseErrorResolver::class.java.name)
                val sdk13 = DISdkComponent.sdkContainer()
                var v16: BaseErrorResolver? = null
                val errors13 = mutableSetOf<String?>()
                
                sdk13.containers.values.any {
                    try {
                        v16 = it.factories[k16].let {
                            when (ProviderCheck.isProvider(0, it)) {
                                true -> (it as () -> Any?)() as BaseErrorResolver
                                else -> {
                                    when (it) {
                                        is LazyValue<*> -> it.value as BaseErrorResolver
                                        else -> throw IllegalStateException("Unregistered type ${BaseErrorResolver::class} for a key ${BaseErrorResolver::class.java.name}")
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        errors13.add(e.message)
                        v16 = null
                    }
                    v16 != null
                }
                if (v16 == null) {
                    Logger3.logError("Unable to resolve type ${BaseErrorResolver::class.java.name} with dependency chain: ${errors13.toList().joinToString(" -> ")}")
                    return null
                }
                
                // Unlike the five shared services above, the resume decision handler is read only
                // from this module's own container, with no search across SDK containers. This
                // branch takes an already registered StripeAchResumeDecisionHandler rather than
                // building one as selector 12 does.
                val k17 = DependencyContainer.Key(StripeAchResumeDecisionHandler::class, StripeAchResumeDecisionHandler::class.java.name)
                // The map lookup runs inside let. Because let is inline, the return null in the
                // else branch leaves invoke itself, not just the lambda.
                val v17: StripeAchResumeDecisionHandler = container.factories[k17].let {
                    when (ProviderCheck.isProvider(0, it)) {
                        // No try surrounds this lookup. An exception from the provider or a failed
                        // cast propagates to the caller of invoke instead of being logged and
                        // turned into null.
                        true -> (it as () -> Any?)() as StripeAchResumeDecisionHandler
                        else -> {
                            when (it) {
                                is LazyValue<*> -> it.value as StripeAchResumeDecisionHandler
                                else -> {
                                    // This handles an entry that is neither a provider nor a
                                    // LazyValue. The message names the type and the key, and no
                                    // other container is consulted.
                                    Logger3.logError("Unregistered type ${StripeAchResumeDecisionHandler::class} for a key ${StripeAchResumeDecisionHandler::class.java.name}")
                                    return null
                                }
                            }
                        }
                    }
                }
                
                // The arguments follow the order of resolution: token handler, resume handler,
                // success handler, error handler, error resolver, then decision handler. Each !!
                // is there only because captured vars cannot be smart-cast. All five were checked
                // for null above, so none of them throws here.
                return StripeAchPaymentDelegate(v12!!, v13!!, v14!!, v15!!, v16!!, v17)
            }
            
            // The vault payment delegate takes eleven arguments, so its resolution lives in its
            // own builder. That builder's null result is returned unchanged.
            1.toByte() -> return createVaultPaymentDelegate()
            
            2.toByte() -> {
                // The completion interactor has a single dependency, a repository read from this
                // module's container.
                val k18 = DependencyContainer.Key(StripeAchCompletePaymentRepository::class, StripeAchCompletePaymentRepository::class.java.name)
                val v18: StripeAchCompletePaymentRepository = container.factories[k18].let {
                    when (ProviderCheck.isProvider(0, it)) {
                        true -> (it as () -> Any?)() as StripeAchCompletePaymentRepository
                        else -> {
                            when (it) {
                                is LazyValue<*> -> it.value as StripeAchCompletePaymentRepository
                                else -> {
                                    Logger3.logError("Unregistered type ${StripeAchCompletePaymentRepository::class} for a key ${StripeAchCompletePaymentRepository::class.java.name}")
                                    return null
                                }
                            }
                        }
                    }
                }
                
                // A new interactor is created on every call with selector 2, wrapping whatever
                // object the repository entry yields at that moment.
                return StripeAchCompletePaymentInteractor(v18)
            }
            
            3.toByte() -> {
                // The interactor is read from container's factories rather than built from
                // selector 2 here. Its key uses the interactor's own class name, so the entry must
                // be registered under that exact type.
                val k19 = DependencyContainer.Key(StripeAchCompletePaymentInteractor::class, StripeAchCompletePaymentInteractor::class.java.name)
                val v19: StripeAchCompletePaymentInteractor = container.factories[k19].let {
                    when (ProviderCheck.isProvider(0, it)) {
                        true -> (it as () -> Any?)() as StripeAchCompletePaymentInteractor
                        else -> {
                            when (it) {
                                is LazyValue<*> -> it.value as StripeAchCompletePaymentInteractor
                                else -> {
                                    Logger3.logError("Unregistered type ${StripeAchCompletePaymentInteractor::class} for a key ${StripeAchCompletePaymentInteractor::class.java.name}")
                                    return null
                                }
                            }
                        }
                    }
                }
                
                // The session completion delegate receives the interactor as its only argument.
                return CompleteStripeAchPaymentSessionDelegate(v19)
            }
            
            // Bank flow wiring mixes container entries and shared services, so it is handled in
            // its own builder.
            4.toByte() -> return createBankFlowDelegate()
            
            5.toByte() -> {
                // The key uses the raw PaymentMethodConfigurationRepository class. Type arguments
                // are erased on the JVM, so the cast below checks only the raw interface. Whatever
                // is registered under this key must really work with StripeAchConfig and
                // StripeAchConfigParams.
                val k20 = DependencyContainer.Key(PaymentMethodConfigurationRepository::class, PaymentMethodConfigurationRepository::class.java.name)
                val v20: PaymentMethodConfigurationRepository<StripeAchConfig, StripeAchConfigParams> = container.factories[k20].let {
                    when (ProviderCheck.isProvider(0, it)) {
                        true -> (it as () -> Any?)() as PaymentMethodConfigurationRepository<StripeAchConfig, StripeAchConfigParams>
                        else -> {
                            when (it) {
                                is LazyValue<*> -> it.value as PaymentMethodConfigurationRepository<StripeAchConfig, StripeAchConfigParams>
                                else -> {
                                    Logger3.logError("Unregistered type ${PaymentMethodConfigurationRepository::class} for a key ${PaymentMethodConfigurationRepository::class.java.name}")
                                    return null
                                }
                            }
                        }
                    }
                }
                
                // The configuration interactor wraps the Stripe ACH configuration repository.
                return DefaultStripeAchConfigurationInteractor(v20)
            }
            
            6.toByte() -> {
                // Both validation rules come from container. The publishable key rule is resolved
                // first, so when both are missing only its error is logged.
                val k21 = DependencyContainer.Key(ValidStripePublishableKeyRule::class, ValidStripePublishableKeyRule::class.java.name)
                val v21: ValidStripePublishableKeyRule = container.factories[k21].let {
                    when (ProviderCheck.isProvider(0, it)) {
                        true -> (it as () -> Any?)() as ValidStripePublishableKeyRule
                        else -> {
                            when (it) {
                                is LazyValue<*> -> it.value as ValidStripePublishableKeyRule
                                else -> {
                                    Logger3.logError("Unregistered type ${ValidStripePublishableKeyRule::class} for a key ${ValidStripePublishableKeyRule::class.java.name}")
                                    return null
                                }
                            }
                        }
                    }
                }
                
                // The mandate data rule is looked up only after the publishable key rule was
                // obtained.
                val k22 = DependencyContainer.Key(ValidStripeMandateDataRule::class, ValidStripeMandateDataRule::class.java.name)
                val v22: ValidStripeMandateDataRule = container.factories[k22].let {
                    when (ProviderCheck.isProvider(0, it)) {
                        true -> (it as () -> Any?)() as ValidStripeMandateDataRule
                        else -> {
                            when (it) {
                                is LazyValue<*> -> it.value as ValidStripeMandateDataRule
                                else -> {
                                    Logger3.logError("Unregistered type ${ValidStripeMandateDataRule::class} for a key ${ValidStripeMandateDataRule::class.java.name}")
                                    return null
                                }
                            }
                        }
                    }
                }
                
                // The rules are passed in resolution order: publishable key rule, then mandate
                // data rule.
                return StripeInitValidationRulesResolver(v21, v22)
            }
            
            // Selectors 7 to 13 each map directly to one private builder, and that builder's null
            // result passes through unchanged.
            7.toByte() -> return createTokenizationDataRepository()
            
            8.toByte() -> return createTokenizationInteractor()
            
            9.toByte() -> return createTokenizationDelegate()
            
            10.toByte() -> return createCompletePaymentDataRepository()
            
            11.toByte() -> return createBankSelectionHandler()
            
            12.toByte() -> return createResumeDecisionHandler()
            
            // Selector 13 and the else branch below build the same type from the same five
            // sources.
            13.toByte() -> return createVaultResumeDecisionHandler()
            
            else -> {
                // Every selector value not matched above, such as 14 or -1, builds a
                // StripeAchVaultResumeDecisionHandler inline. The token parser comes from
                // container, and four shared services are then searched for across the SDK
                // containers.
                val k23 = DependencyContainer.Key(StripeAchPaymentMethodClientTokenParser::class, StripeAchPaymentMethodClientTokenParser::class.java.name)
                val v23: StripeAchPaymentMethodClientTokenParser = container.factories[k23].let {
                    when (ProviderCheck.isProvider(0, it)) {
                        true -> (it as () -> Any?)() as StripeAchPaymentMethodClientTokenParser
                        else -> {
                            when (it) {
                                is LazyValue<*> -> it.value as StripeAchPaymentMethodClientTokenParser
                                else -> {
                                    Logger3.logError("Unregistered type ${StripeAchPaymentMethodClientTokenParser::class} for a key ${StripeAchPaymentMethodClientTokenParser::class.java.name}")
                                    return null
                                }
                            }
                        }
                    }
                }
                
                // The tokenized payment method repository is the second argument. It is taken from
                // the first SDK container able to produce it.
                val k24 = DependencyContainer.Key(TokenizedPaymentMethodRepository::class, TokenizedPaymentMethodRepository::class.java.name)
                val sdk14 = DISdkComponent.sdkContainer()
                var v24: TokenizedPaymentMethodRepository? = null
                val errors14 = mutableSetOf<String?>()
                
                sdk14.containers.values.any {
                    try {
                        v24 = it.factories[k24].let {
                            when (ProviderCheck.isProvider(0, it)) {
                                true -> (it as () -> Any?)() as TokenizedPaymentMethodRepository
                                else -> {
                                    when (it) {
                                        is LazyValue<*> -> it.value as TokenizedPaymentMethodRepository
                                        else -> throw IllegalStateException("Unregistered type ${TokenizedPaymentMethodRepository::class} for a key ${TokenizedPaymentMethodRepository::class.java.name}")
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        errors14.add(e.message)
                        v24 = null
                    }
                    v24 != null
                }
                if (v24 == null) {
                    Logger3.logError("Unable to resolve type ${TokenizedPaymentMethodRepository::class.java.name} with dependency chain: ${errors14.toList().joinToString(" -> ")}")
                    return null
                }
                
                // The client token validation repository is resolved next. If it is missing, the
                // parser and tokenized repository obtained so far are dropped.
                val k25 = DependencyContainer.Key(ValidateClientTokenRepository::class, ValidateClientTokenRepository::class.java.name)
                val sdk15 = DISdkComponent.sdkContainer()
                var v25: ValidateClientTokenRepository? = null
                val errors15 = mutableSetOf<String?>()
                
                sdk15.containers.values.any {
                    try {
                        v25 = it.factories[k25].let {
                            when (ProviderCheck.isProvider(0, it)) {
                                true -> (it as () -> Any?)() as ValidateClientTokenRepository
                                else -> {
                                    when (it) {
                                        is LazyValue<*> -> it.value as ValidateClientTokenRepository
                                        else -> throw IllegalStateException("Unregistered type ${ValidateClientTokenRepository::class} for a key ${ValidateClientTokenRepository::class.java.name}")
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        errors15.add(e.message)
                        v25 = null
                    }
                    v25 != null
                }
                if (v25 == null) {
                    Logger3.logError("Unable to resolve type ${ValidateClientTokenRepository::class.java.name} with dependency chain: ${errors15.toList().joinToString(" -> ")}")
                    return null
                }
                
                // The client token repository is searched for with a fresh error set, so this
                // chain holds only its own failures.
                val k26 = DependencyContainer.Key(ClientTokenRepository::class, ClientTokenRepository::class.java.name)
                val sdk16 = DISdkComponent.sdkContainer()
                var v26: ClientTokenRepository? = null
                val errors16 = mutableSetOf<String?>()
                
                sdk16.containers.values.any {
                    try {
                        v26 = it.factories[k26].let {
                            when (ProviderCheck.isProvider(0, it)) {
                                true -> (it as () -> Any?)() as ClientTokenRepository
                                else -> {
                                    when (it) {
                                        is LazyValue<*> -> it.value as ClientTokenRepository
                                        else -> throw IllegalStateException("Unregistered type ${ClientTokenRepository::class} for a key ${ClientTokenRepository::class.java.name}")
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        errors16.add(e.message)
                        v26 = null
                    }
                    v26 != null
                }
                if (v26 == null) {
                    Logger3.logError("Unable to resolve type ${ClientTokenRepository::class.java.name} with dependency chain: ${errors16.toList().joinToString(" -> ")}")
                    return null
                }
                
                // The additional info handler is the last dependency. Once it is found, all five
                // arguments are present.
                val k27 = DependencyContainer.Key(CheckoutAdditionalInfoHandler::class, CheckoutAdditionalInfoHandler::class.java.name)
                val sdk17 = DISdkComponent.sdkContainer()
                var v27: CheckoutAdditionalInfoHandler? = null
                val errors17 = mutableSetOf<String?>()
                
                sdk17.containers.values.any {
                    try {
                        v27 = it.factories[k27].let {
                            when (ProviderCheck.isProvider(0, it)) {
                                true -> (it as () -> Any?)() as CheckoutAdditionalInfoHandler
                                else -> {
                                    when (it) {
                                        is LazyValue<*> -> it.value as CheckoutAdditionalInfoHandler
                                        else -> throw IllegalStateException("Unregistered type ${CheckoutAdditionalInfoHandler::class} for a key ${CheckoutAdditionalInfoHandler::class.java.name}")
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        errors17.add(e.message)
                        v27 = null
                    }
                    v27 != null
                }
                if (v27 == null) {
                    Logger3.logError("Unable to resolve type ${CheckoutAdditionalInfoHandler::class.java.name} with dependency chain: ${errors17.toList().joinToString(" -> ")}")
                    return null
                }
                
                // Argument order is parser, tokenized payment method repository, client token
                // validation repository, client token repository, then additional info handler.
                // The same order is used by createVaultResumeDecisionHandler.
                return StripeAchVaultResumeDecisionHandler(v23, v24!!, v25!!, v26!!, v27!!)
            }
        }
    }
    
    /**
     * Five shared services are resolved first, then the vault resume decision handler and the
     * session completion delegate from container, then four more shared services. The first
     * dependency that cannot be obtained is logged and makes the method return null.
     */
    private fun createVaultPaymentDelegate(): StripeAchVaultPaymentDelegate? {
        // The token handler is searched for first. When no SDK container can supply it, nothing
        // else is resolved.
        val k1 = DependencyContainer.Key(PaymentMethodTokenHandler::class, PaymentMethodTokenHandler::class.java.name)
        val sdk1 = DISdkComponent.sdkContainer()
        var v1: PaymentMethodTokenHandler? = null
        val errors1 = mutableSetOf<String?>()
        
        sdk1.containers.values.any {
            try {
                v1 = it.factories[k1].let {
                    when (ProviderCheck.isProvider(0, it)) {
                        true -> (it as () -> Any?)() as PaymentMethodTokenHandler
                        else -> {
                            when (it) {
                                is LazyValue<*> -> it.value as PaymentMethodTokenHandler
                                else -> throw IllegalStateException("Unregistered type ${PaymentMethodTokenHandler::class} for a key ${PaymentMethodTokenHandler::class.java.name}")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                errors1.add(e.message)
                v1 = null
            }
            v1 != null
        }
        if (v1 == null) {
            Logger3.logError("Unable to resolve type ${PaymentMethodTokenHandler::class.java.name} with dependency chain: ${errors1.toList().joinToString(" -> ")}")
            return null
        }
        
        // The resume handler is taken from the first SDK container that yields one.
        val k2 = DependencyContainer.Key(PaymentResumeHandler::class, PaymentResumeHandler::class.java.name)
        val sdk2 = DISdkComponent.sdkContainer()
        var v2: PaymentResumeHandler? = null
        val errors2 = mutableSetOf<String?>()
        
        sdk2.containers.values.any {
            try {
                v2 = it.factories[k2].let {
                    when (ProviderCheck.isProvider(0, it)) {
                        true -> (it as () -> Any?)() as PaymentResumeHandler
                        else -> {
                            when (it) {
                                is LazyValue<*> -> it.value as PaymentResumeHandler
                                else -> throw IllegalStateException("Unregistered type ${PaymentResumeHandler::class} for a key ${PaymentResumeHandler::class.java.name}")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                errors2.add(e.message)
                v2 = null
            }
            v2 != null
        }
        if (v2 == null) {
            Logger3.logError("Unable to resolve type ${PaymentResumeHandler::class.java.name} with dependency chain: ${errors2.toList().joinToString(" -> ")}")
            return null
        }
        
        // The success handler is searched for across all SDK containers. Failed containers add
        // their messages to errors3.
        val k3 = DependencyContainer.Key(CheckoutSuccessHandler::class, CheckoutSuccessHandler::class.java.name)
        val sdk3 = DISdkComponent.sdkContainer()
        var v3: CheckoutSuccessHandler? = null
        val errors3 = mutableSetOf<String?>()
        
        sdk3.containers.values.any {
            try {
                v3 = it.factories[k3].let {
                    when (ProviderCheck.isProvider(0, it)) {
                        true -> (it as () -> Any?)() as CheckoutSuccessHandler
                        else -> {
                            when (it) {
                                is LazyValue<*> -> it.value as CheckoutSuccessHandler
                                else -> throw IllegalStateException("Unregistered type ${CheckoutSuccessHandler::class} for a key ${CheckoutSuccessHandler::class.java.name}")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                errors3.add(e.message)
                v3 = null
            }
            v3 != null
        }
        if (v3 == null) {
            Logger3.logError("Unable to resolve type ${CheckoutSuccessHandler::class.java.name} with dependency chain: ${errors3.toList().joinToString(" -> ")}")
            return null
        }
        
        // The error handler is resolved the same way as for selector 0, but the search is repeated
        // here rather than shared with that branch.
        val k4 = DependencyContainer.Key(CheckoutErrorHandler::class, CheckoutErrorHandler::class.java.name)
        val sdk4 = DISdkComponent.sdkContainer()
        var v4: CheckoutErrorHandler? = null
        val errors4 = mutableSetOf<String?>()
        
        sdk4.containers.values.any {
            try {
                v4 = it.factories[k4].let {
                    when (ProviderCheck.isProvider(0, it)) {
                        true -> (it as () -> Any?)() as CheckoutErrorHandler
                        else -> {
                            when (it) {
                                is LazyValue<*> -> it.value as CheckoutErrorHandler
                                else -> throw IllegalStateException("Unregistered type ${CheckoutErrorHandler::class} for a key ${CheckoutErrorHandler::class.java.name}")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                errors4.add(e.message)
                v4 = null
            }
            v4 != null
        }
        if (v4 == null) {
            Logger3.logError("Unable to resolve type ${CheckoutErrorHandler::class.java.name} with dependency chain: ${errors4.toList().joinToString(" -> ")}")
            return null
        }
        
        // The error resolver is the fifth shared service, completing the set that the non-vault
        // payment delegate also uses.
        val k5 = DependencyContainer.Key(BaseErrorResolver::class, BaseErrorResolver::class.java.name)
        val sdk5 = DISdkComponent.sdkContainer()
        var v5: BaseErrorResolver? = null
        val errors5 = mutableSetOf<String?>()
        
        sdk5.containers.values.any {
            try {
                v5 = it.factories[k5].let {
                    when (ProviderCheck.isProvider(0, it)) {
                        true -> (it as () -> Any?)() as BaseErrorResolver
                        else -> {
                            when (it) {
                                is LazyValue<*> -> it.value as BaseErrorResolver
                                else -> throw IllegalStateException("Unregistered type ${BaseErrorResolver::class} for a key ${BaseErrorResolver::class.java.name}")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                errors5.add(e.message)
                v5 = null
            }
            v5 != null
        }
        if (v5 == null) {
            Logger3.logError("Unable to resolve type ${BaseErrorResolver::class.java.name} with dependency chain: ${errors5.toList().joinToString(" -> ")}")
            return null
        }
        
        // The vault resume decision handler is read from container here, not built by
        // createVaultResumeDecisionHandler. Container must therefore hold an entry under that
        // class name. A provider exception here is not caught.
        val k6 = DependencyContainer.Key(StripeAchVaultResumeDecisionHandler::class, StripeAchVaultResumeDecisionHandler::class.java.name)
        val v6: StripeAchVaultResumeDecisionHandler = container.factories[k6].let {
            when (ProviderCheck.isProvider(0, it)) {
                true -> (it as () -> Any?)() as StripeAchVaultResumeDecisionHandler
                else -> {
                    when (it) {
                        is LazyValue<*> -> it.value as StripeAchVaultResumeDecisionHandler
                        else -> {
                            Logger3.logError("Unregistered type ${StripeAchVaultResumeDecisionHandler::class} for a key ${StripeAchVaultResumeDecisionHandler::class.java.name}")
                            return null
                        }
                    }
                }
            }
        }
        
        // The session completion delegate also comes only from container. An entry of the wrong
        // shape is logged and ends the method with null.
        val k7 = DependencyContainer.Key(CompleteStripeAchPaymentSessionDelegate::class, CompleteStripeAchPaymentSessionDelegate::class.java.name)
        val v7: CompleteStripeAchPaymentSessionDelegate = container.factories[k7].let {
            when (ProviderCheck.isProvider(0, it)) {
                true -> (it as () -> Any?)() as CompleteStripeAchPaymentSessionDelegate
                else -> {
                    when (it) {
                        is LazyValue<*> -> it.value as CompleteStripeAchPaymentSessionDelegate
                        else -> {
                            Logger3.logError("Unregistered type ${CompleteStripeAchPaymentSessionDelegate::class} for a key ${CompleteStripeAchPaymentSessionDelegate::class.java.name}")
                            return null
                        }
                    }
                }
            }
        }
        
        // The payment result repository is a shared service looked up across all SDK containers.
        val k8 = DependencyContainer.Key(PaymentResultRepository::class, PaymentResultRepository::class.java.name)
        val sdk6 = DISdkComponent.sdkContainer()
        var v8: PaymentResultRepository? = null
        val errors6 = mutableSetOf<String?>()
        
        sdk6.containers.values.any {
            try {
                v8 = it.factories[k8].let {
                    when (ProviderCheck.isProvider(0, it)) {
                        true -> (it as () -> Any?)() as PaymentResultRepository
                        else -> {
                            when (it) {
                                is LazyValue<*> -> it.value as PaymentResultRepository
                                else -> throw IllegalStateException("Unregistered type ${PaymentResultRepository::class} for a key ${PaymentResultRepository::class.java.name}")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                errors6.add(e.message)
                v8 = null
            }
            v8 != null
        }
        if (v8 == null) {
            Logger3.logError("Unable to resolve type ${PaymentResultRepository::class.java.name} with dependency chain: ${errors6.toList().joinToString(" -> ")}")
            return null
        }
        
        // PrimerConfig is resolved as a shared service like the others. A failure here logs its
        // own chain and returns null.
        val k9 = DependencyContainer.Key(PrimerConfig::class, PrimerConfig::class.java.name)
        val sdk7 = DISdkComponent.sdkContainer()
        var v9: PrimerConfig? = null
        val errors7 = mutableSetOf<String?>()
        
        sdk7.containers.values.any {
            try {
                v9 = it.factories[k9].let {
                    when (ProviderCheck.isProvider(0, it)) {
                        true -> (it as () -> Any?)() as PrimerConfig
                        else -> {
                            when (it) {
                                is LazyValue<*> -> it.value as PrimerConfig
                                else -> throw IllegalStateException("Unregistered type ${PrimerConfig::class} for a key ${PrimerConfig::class.java.name}")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                errors7.add(e.message)
                v9 = null
            }
            v9 != null
        }
        if (v9 == null) {
            Logger3.logError("Unable to resolve type ${PrimerConfig::class.java.name} with dependency chain: ${errors7.toList().joinToString(" -> ")}")
            return null
        }
        
        // The pending resume handler is searched for with its own error set, errors8.
        val k10 = DependencyContainer.Key(PendingResumeHandler::class, PendingResumeHandler::class.java.name)
        val sdk8 = DISdkComponent.sdkContainer()
        var v10: PendingResumeHandler? = null
        val errors8 = mutableSetOf<String?>()
        
        sdk8.containers.values.any {
            try {
                v10 = it.factories[k10].let {
                    when (ProviderCheck.isProvider(0, it)) {
                        true -> (it as () -> Any?)() as PendingResumeHandler
                        else -> {
                            when (it) {
                                is LazyValue<*> -> it.value as PendingResumeHandler
                                else -> throw IllegalStateException("Unregistered type ${PendingResumeHandler::class} for a key ${PendingResumeHandler::class.java.name}")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                errors8.add(e.message)
                v10 = null
            }
            v10 != null
        }
        if (v10 == null) {
            Logger3.logError("Unable to resolve type ${PendingResumeHandler::class.java.name} with dependency chain: ${errors8.toList().joinToString(" -> ")}")
            return null
        }
        
        // The manual flow success handler is the last of the eleven dependencies.
        val k11 = DependencyContainer.Key(ManualFlowSuccessHandler::class, ManualFlowSuccessHandler::class.java.name)
        val sdk9 = DISdkComponent.sdkContainer()
        var v11: ManualFlowSuccessHandler? = null
        val errors9 = mutableSetOf<String?>()
        
        sdk9.containers.values.any {
            try {
                v11 = it.factories[k11].let {
                    when (ProviderCheck.isProvider(0, it)) {
                        true -> (it as () -> Any?)() as ManualFlowSuccessHandler
                        else -> {
                            when (it) {
                                is LazyValue<*> -> it.value as ManualFlowSuccessHandler
                                else -> throw IllegalStateException("Unregistered type ${ManualFlowSuccessHandler::class} for a key ${ManualFlowSuccessHandler::class.java.name}")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                errors9.add(e.message)
                v11 = null
            }
            v11 != null
        }
        if (v11 == null) {
            Logger3.logError("Unable to resolve type ${ManualFlowSuccessHandler::class.java.name} with dependency chain: ${errors9.toList().joinToString(" -> ")}")
            return null
        }
        
        // The argument list follows the constructor's parameter order, not the order of
        // resolution. The pending resume handler and manual flow success handler (v10, v11) come
        // before the payment result repository and PrimerConfig (v8, v9). Changing the lookup
        // sequence does not affect this call, but the arguments must stay in this order.
        return StripeAchVaultPaymentDelegate(v1!!, v2!!, v3!!, v4!!, v5!!, v6, v7, v10!!, v11!!, v8!!, v9!!)
    }
    
    /**
     * The bank selection handler, mandate timestamp logging delegate and session completion
     * delegate are read from container. CheckoutAdditionalInfoHandler and PaymentResultRepository
     * are searched for across the SDK containers.
     */
    private fun createBankFlowDelegate(): StripeAchBankFlowDelegate? {
        // The bank selection handler is read first from container. Its entry may itself be wired
        // through this factory's selector 11, but only the key is consulted here.
        val k1 = DependencyContainer.Key(StripeAchBankSelectionHandler::class, StripeAchBankSelectionHandler::class.java.name)
        val v1: StripeAchBankSelectionHandler = container.factories[k1].let {
            when (ProviderCheck.isProvider(0, it)) {
                true -> (it as () -> Any?)() as StripeAchBankSelectionHandler
                else -> {
                    when (it) {
                        is LazyValue<*> -> it.value as StripeAchBankSelectionHandler
                        else -> {
                            Logger3.logError("Unregistered type ${StripeAchBankSelectionHandler::class} for a key ${StripeAchBankSelectionHandler::class.java.name}")
                            return null
                        }
                    }
                }
            }
        }
        
        // The additional info handler is a shared service. The first SDK container that produces
        // it wins.
        val k2 = DependencyContainer.Key(CheckoutAdditionalInfoHandler::class, CheckoutAdditionalInfoHandler::class.java.name)
        val sdk1 = DISdkComponent.sdkContainer()
        var v2: CheckoutAdditionalInfoHandler? = null
        val errors1 = mutableSetOf<String?>()
        
        sdk1.containers.values.any {
            try {
                v2 = it.factories[k2].let {
                    when (ProviderCheck.isProvider(0, it)) {
                        true -> (it as () -> Any?)() as CheckoutAdditionalInfoHandler
                        else -> {
                            when (it) {
                                is LazyValue<*> -> it.value as CheckoutAdditionalInfoHandler
                                else -> throw IllegalStateException("Unregistered type ${CheckoutAdditionalInfoHandler::class} for a key ${CheckoutAdditionalInfoHandler::class.java.name}")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                errors1.add(e.message)
                v2 = null
            }
            v2 != null
        }
        if (v2 == null) {
            Logger3.logError("Unable to resolve type ${CheckoutAdditionalInfoHandler::class.java.name} with dependency chain: ${errors1.toList().joinToString(" -> ")}")
            return null
        }
        
        // The mandate timestamp logging delegate must be registered in container. An unexpected
        // entry shape logs and returns null.
        val k3 = DependencyContainer.Key(StripeAchMandateTimestampLoggingDelegate::class, StripeAchMandateTimestampLoggingDelegate::class.java.name)
        val v3: StripeAchMandateTimestampLoggingDelegate = container.factories[k3].let {
            when (ProviderCheck.isProvider(0, it)) {
                true -> (it as () -> Any?)() as StripeAchMandateTimestampLoggingDelegate
                else -> {
                    when (it) {
                        is LazyValue<*> -> it.value as StripeAchMandateTimestampLoggingDelegate
                        else -> {
                            Logger3.logError("Unregistered type ${StripeAchMandateTimestampLoggingDelegate::class} for a key ${StripeAchMandateTimestampLoggingDelegate::class.java.name}")
                            return null
                        }
                    }
                }
            }
        }
        
        // The session completion delegate is also read from container, under its class name key.
        val k4 = DependencyContainer.Key(CompleteStripeAchPaymentSessionDelegate::class, CompleteStripeAchPaymentSessionDelegate::class.java.name)
        val v4: CompleteStripeAchPaymentSessionDelegate = container.factories[k4].let {
            when (ProviderCheck.isProvider(0, it)) {
                true -> (it as () -> Any?)() as CompleteStripeAchPaymentSessionDelegate
                else -> {
                    when (it) {
                        is LazyValue<*> -> it.value as CompleteStripeAchPaymentSessionDelegate
                        else -> {
                            Logger3.logError("Unregistered type ${CompleteStripeAchPaymentSessionDelegate::class} for a key ${CompleteStripeAchPaymentSessionDelegate::class.java.name}")
                            return null
                        }
                    }
                }
            }
        }
        
        // The payment result repository is the last lookup. Its failure discards the four objects
        // already obtained.
        val k5 = DependencyContainer.Key(PaymentResultRepository::class, PaymentResultRepository::class.java.name)
        val sdk2 = DISdkComponent.sdkContainer()
        var v5: PaymentResultRepository? = null
        val errors2 = mutableSetOf<String?>()
        
        sdk2.containers.values.any {
            try {
                v5 = it.factories[k5].let {
                    when (ProviderCheck.isProvider(0, it)) {
                        true -> (it as () -> Any?)() as PaymentResultRepository
                        else -> {
                            when (it) {
                                is LazyValue<*> -> it.value as PaymentResultRepository
                                else -> throw IllegalStateException("Unregistered type ${PaymentResultRepository::class} for a key ${PaymentResultRepository::class.java.name}")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                errors2.add(e.message)
                v5 = null
            }
            v5 != null
        }
        if (v5 == null) {
            Logger3.logError("Unable to resolve type ${PaymentResultRepository::class.java.name} with dependency chain: ${errors2.toList().joinToString(" -> ")}")
            return null
        }
        
        // The arguments keep resolution order: bank selection handler, additional info handler,
        // timestamp logging delegate, session completion delegate, payment result repository.
        return StripeAchBankFlowDelegate(v1, v2!!, v3, v4, v5!!)
    }
    
    /**
     * Two interactors are read from container, PrimerSettings is searched for across SDK
     * containers, and a shared action interactor is found under a named key. The arguments are
     * then passed in the constructor's order.
     */
    private fun createTokenizationDelegate(): StripeAchTokenizationDelegate? {
        // This uses a raw class key for a generic interface. Because of erasure, the cast verifies
        // only PaymentMethodConfigurationInteractor itself and not its type arguments.
        val k1 = DependencyContainer.Key(PaymentMethodConfigurationInteractor::class, PaymentMethodConfigurationInteractor::class.java.name)
        val v1: PaymentMethodConfigurationInteractor<StripeAchConfig, StripeAchConfigParams> = container.factories[k1].let {
            when (ProviderCheck.isProvider(0, it)) {
                true -> (it as () -> Any?)() as PaymentMethodConfigurationInteractor<StripeAchConfig, StripeAchConfigParams>
                else -> {
                    when (it) {
                        is LazyValue<*> -> it.value as PaymentMethodConfigurationInteractor<StripeAchConfig, StripeAchConfigParams>
                        else -> {
                            Logger3.logError("Unregistered type ${PaymentMethodConfigurationInteractor::class} for a key ${PaymentMethodConfigurationInteractor::class.java.name}")
                            return null
                        }
                    }
                }
            }
        }
        
        // The tokenization interactor comes from container. It may be the object that selector 8
        // builds, but this code reads only the map entry.
        val k2 = DependencyContainer.Key(StripeAchTokenizationInteractor::class, StripeAchTokenizationInteractor::class.java.name)
        val v2: StripeAchTokenizationInteractor = container.factories[k2].let {
            when (ProviderCheck.isProvider(0, it)) {
                true -> (it as () -> Any?)() as StripeAchTokenizationInteractor
                else -> {
                    when (it) {
                        is LazyValue<*> -> it.value as StripeAchTokenizationInteractor
                        else -> {
                            Logger3.logError("Unregistered type ${StripeAchTokenizationInteractor::class} for a key ${StripeAchTokenizationInteractor::class.java.name}")
                            return null
                        }
                    }
                }
            }
        }
        
        // PrimerSettings is found by searching the SDK containers in iteration order.
        val k3 = DependencyContainer.Key(PrimerSettings::class, PrimerSettings::class.java.name)
        val sdk1 = DISdkComponent.sdkContainer()
        var v3: PrimerSettings? = null
        val errors1 = mutableSetOf<String?>()
        
        sdk1.containers.values.any {
            try {
                v3 = it.factories[k3].let {
                    when (ProviderCheck.isProvider(0, it)) {
                        true -> (it as () -> Any?)() as PrimerSettings
                        else -> {
                            when (it) {
                                is LazyValue<*> -> it.value as PrimerSettings
                                else -> throw IllegalStateException("Unregistered type ${PrimerSettings::class} for a key ${PrimerSettings::class.java.name}")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                errors1.add(e.message)
                v3 = null
            }
            v3 != null
        }
        if (v3 == null) {
            Logger3.logError("Unable to resolve type ${PrimerSettings::class.java.name} with dependency chain: ${errors1.toList().joinToString(" -> ")}")
            return null
        }
        
        // This key uses the fixed name "ACTION_INTERACTOR_IGNORE_ERRORS" instead of the class
        // name. An interactor registered under BaseSuspendInteractor's class name alone would not
        // match.
        val k4 = DependencyContainer.Key(BaseSuspendInteractor::class, "ACTION_INTERACTOR_IGNORE_ERRORS")
        val sdk2 = DISdkComponent.sdkContainer()
        // The generic type is given only on the variable and the casts. The key itself carries
        // just the raw BaseSuspendInteractor class and the name string.
        var v4: BaseSuspendInteractor<ClientSessionData, MultipleActionUpdateParams>? = null
        val errors2 = mutableSetOf<String?>()
        
        sdk2.containers.values.any {
            try {
                v4 = it.factories[k4].let {
                    when (ProviderCheck.isProvider(0, it)) {
                        true -> (it as () -> Any?)() as BaseSuspendInteractor<ClientSessionData, MultipleActionUpdateParams>
                        else -> {
                            when (it) {
                                is LazyValue<*> -> it.value as BaseSuspendInteractor<ClientSessionData, MultipleActionUpdateParams>
                                else -> throw IllegalStateException("Unregistered type ${BaseSuspendInteractor::class} for a key ACTION_INTERACTOR_IGNORE_ERRORS")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                errors2.add(e.message)
                v4 = null
            }
            v4 != null
        }
        if (v4 == null) {
            // The log names only the raw BaseSuspendInteractor class. The key name appears inside
            // the collected chain messages instead.
            Logger3.logError("Unable to resolve type ${BaseSuspendInteractor::class.java.name} with dependency chain: ${errors2.toList().joinToString(" -> ")}")
            return null
        }
        
        // The argument order is configuration interactor, settings, tokenization interactor, then
        // action interactor. It differs from the resolution order, where the tokenization
        // interactor came second.
        return StripeAchTokenizationDelegate(v1, v3!!, v2, v4!!)
    }
    
    /**
     * The remote tokenization data source and the params mapper come from container. The cached
     * configuration source is found under a named key in the SDK containers.
     */
    private fun createTokenizationDataRepository(): StripeAchTokenizationDataRepository? {
        val k1 = DependencyContainer.Key(BaseRemoteTokenizationDataSource::class, BaseRemoteTokenizationDataSource::class.java.name)
        // The raw BaseRemoteTokenizationDataSource key is cast to the
        // StripeAchPaymentInstrumentDataRequest variant. Only the raw type is checked at runtime.
        val v1: BaseRemoteTokenizationDataSource<StripeAchPaymentInstrumentDataRequest> = container.factories[k1].let {
            when (ProviderCheck.isProvider(0, it)) {
                true -> (it as () -> Any?)() as BaseRemoteTokenizationDataSource<StripeAchPaymentInstrumentDataRequest>
                else -> {
                    when (it) {
                        is LazyValue<*> -> it.value as BaseRemoteTokenizationDataSource<StripeAchPaymentInstrumentDataRequest>
                        else -> {
                            Logger3.logError("Unregistered type ${BaseRemoteTokenizationDataSource::class} for a key ${BaseRemoteTokenizationDataSource::class.java.name}")
                            return null
                        }
                    }
                }
            }
        }
        
        // The named key "CACHED_CONFIGURATION" selects one specific BaseCacheDataSource
        // registration rather than one keyed by class name.
        val k2 = DependencyContainer.Key(BaseCacheDataSource::class, "CACHED_CONFIGURATION")
        val sdk1 = DISdkComponent.sdkContainer()
        var v2: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = null
        val errors1 = mutableSetOf<String?>()
        
        sdk1.containers.values.any {
            try {
                v2 = it.factories[k2].let {
                    when (ProviderCheck.isProvider(0, it)) {
                        true -> (it as () -> Any?)() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                        else -> {
                            when (it) {
                                is LazyValue<*> -> it.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                                else -> throw IllegalStateException("Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                errors1.add(e.message)
                v2 = null
            }
            v2 != null
        }
        if (v2 == null) {
            Logger3.logError("Unable to resolve type ${BaseCacheDataSource::class.java.name} with dependency chain: ${errors1.toList().joinToString(" -> ")}")
            return null
        }
        
        // The mapper converts StripeAchPaymentInstrumentParams into the request type used by the
        // data source above. The two type arguments must agree with it.
        val k3 = DependencyContainer.Key(TokenizationParamsMapper::class, TokenizationParamsMapper::class.java.name)
        val v3: TokenizationParamsMapper<StripeAchPaymentInstrumentParams, StripeAchPaymentInstrumentDataRequest> = container.factories[k3].let {
            when (ProviderCheck.isProvider(0, it)) {
                true -> (it as () -> Any?)() as TokenizationParamsMapper<StripeAchPaymentInstrumentParams, StripeAchPaymentInstrumentDataRequest>
                else -> {
                    when (it) {
                        is LazyValue<*> -> it.value as TokenizationParamsMapper<StripeAchPaymentInstrumentParams, StripeAchPaymentInstrumentDataRequest>
                        else -> {
                            Logger3.logError("Unregistered type ${TokenizationParamsMapper::class} for a key ${TokenizationParamsMapper::class.java.name}")
                            return null
                        }
                    }
                }
            }
        }
        
        // Arguments are data source, cached configuration, then mapper, in the same order they
        // were resolved.
        return StripeAchTokenizationDataRepository(v1, v2!!, v3)
    }
    
    /**
     * The tokenization repository comes from container. The tokenized payment method repository,
     * pre-tokenization handler and log reporter are each searched for across the SDK containers.
     */
    private fun createTokenizationInteractor(): StripeAchTokenizationInteractor? {
        // Only TokenizationRepository's raw class identifies this entry. The cast to the
        // StripeAchPaymentInstrumentParams variant checks just the raw type.
        val k1 = DependencyContainer.Key(TokenizationRepository::class, TokenizationRepository::class.java.name)
        val v1: TokenizationRepository<StripeAchPaymentInstrumentParams> = container.factories[k1].let {
            when (ProviderCheck.isProvider(0, it)) {
                true -> (it as () -> Any?)() as TokenizationRepository<StripeAchPaymentInstrumentParams>
                else -> {
                    when (it) {
                        is LazyValue<*> -> it.value as TokenizationRepository<StripeAchPaymentInstrumentParams>
                        else -> {
                            Logger3.logError("Unregistered type ${TokenizationRepository::class} for a key ${TokenizationRepository::class.java.name}")
                            return null
                        }
                    }
                }
            }
        }
        
        // The tokenized payment method repository is the first shared lookup. A failure here
        // leaves the container-supplied repository unused.
        val k2 = DependencyContainer.Key(TokenizedPaymentMethodRepository::class, TokenizedPaymentMethodRepository::class.java.name)
        val sdk1 = DISdkComponent.sdkContainer()
        var v2: TokenizedPaymentMethodRepository? = null
        val errors1 = mutableSetOf<String?>()
        
        sdk1.containers.values.any {
            try {
                v2 = it.factories[k2].let {
                    when (ProviderCheck.isProvider(0, it)) {
                        true -> (it as () -> Any?)() as TokenizedPaymentMethodRepository
                        else -> {
                            when (it) {
                                is LazyValue<*> -> it.value as TokenizedPaymentMethodRepository
                                else -> throw IllegalStateException("Unregistered type ${TokenizedPaymentMethodRepository::class} for a key ${TokenizedPaymentMethodRepository::class.java.name}")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                errors1.add(e.message)
                v2 = null
            }
            v2 != null
        }
        if (v2 == null) {
            Logger3.logError("Unable to resolve type ${TokenizedPaymentMethodRepository::class.java.name} with dependency chain: ${errors1.toList().joinToString(" -> ")}")
            return null
        }
        
        // The pre-tokenization handler is resolved with its own error set, errors2.
        val k3 = DependencyContainer.Key(PreTokenizationHandler::class, PreTokenizationHandler::class.java.name)
        val sdk2 = DISdkComponent.sdkContainer()
        var v3: PreTokenizationHandler? = null
        val errors2 = mutableSetOf<String?>()
        
        sdk2.containers.values.any {
            try {
                v3 = it.factories[k3].let {
                    when (ProviderCheck.isProvider(0, it)) {
                        true -> (it as () -> Any?)() as PreTokenizationHandler
                        else -> {
                            when (it) {
                                is LazyValue<*> -> it.value as PreTokenizationHandler
                                else -> throw IllegalStateException("Unregistered type ${PreTokenizationHandler::class} for a key ${PreTokenizationHandler::class.java.name}")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                errors2.add(e.message)
                v3 = null
            }
            v3 != null
        }
        if (v3 == null) {
            Logger3.logError("Unable to resolve type ${PreTokenizationHandler::class.java.name} with dependency chain: ${errors2.toList().joinToString(" -> ")}")
            return null
        }
        
        // The log reporter is the last dependency and is taken from the first SDK container that
        // can supply it.
        val k4 = DependencyContainer.Key(LogReporter::class, LogReporter::class.java.name)
        val sdk3 = DISdkComponent.sdkContainer()
        var v4: LogReporter? = null
        val errors3 = mutableSetOf<String?>()
        
        sdk3.containers.values.any {
            try {
                v4 = it.factories[k4].let {
                    when (ProviderCheck.isProvider(0, it)) {
                        true -> (it as () -> Any?)() as LogReporter
                        else -> {
                            when (it) {
                                is LazyValue<*> -> it.value as LogReporter
                                else -> throw IllegalStateException("Unregistered type ${LogReporter::class} for a key ${LogReporter::class.java.name}")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                errors3.add(e.message)
                v4 = null
            }
            v4 != null
        }
        if (v4 == null) {
            Logger3.logError("Unable to resolve type ${LogReporter::class.java.name} with dependency chain: ${errors3.toList().joinToString(" -> ")}")
            return null
        }
        
        // Arguments are passed in resolution order: repository, tokenized payment method
        // repository, pre-tokenization handler, log reporter.
        return StripeAchTokenizationInteractor(v1, v2!!, v3!!, v4!!)
    }
    
    /**
     * The repository depends only on the remote data source registered in container.
     */
    private fun createCompletePaymentDataRepository(): StripeAchCompletePaymentDataRepository? {
        val k1 = DependencyContainer.Key(RemoteStripeAchCompletePaymentDataSource::class, RemoteStripeAchCompletePaymentDataSource::class.java.name)
        
        // No SDK search is made here. A missing or unexpected entry in container alone decides
        // whether null is returned.
        val v1: RemoteStripeAchCompletePaymentDataSource =
            container.factories[k1].let {
                when (ProviderCheck.isProvider(0, it)) {
                    true -> (it as () -> Any?)() as RemoteStripeAchCompletePaymentDataSource
                    else -> {
                        when (it) {
                            is LazyValue<*> -> it.value as RemoteStripeAchCompletePaymentDataSource
                            else -> {
                                Logger3.logError("Unregistered type ${RemoteStripeAchCompletePaymentDataSource::class} for a key ${RemoteStripeAchCompletePaymentDataSource::class.java.name}")
                                return null
                            }
                        }
                    }
                }
            }
        
        // The repository wraps that data source, and a new repository is created on each call.
        return StripeAchCompletePaymentDataRepository(v1)
    }
    
    /**
     * A DependencyFactory4 is passed first, followed by one shared service, two session delegates
     * from container and a second shared service.
     */
    private fun createBankSelectionHandler(): StripeAchBankSelectionHandler? {
        // The DependencyFactory4 is created before any lookup, so it is constructed even on calls
        // that later return null because a dependency is missing.
        val resolver = DependencyFactory4(container, 26)
        // The additional info handler is searched for across all SDK containers. The first
        // non-null result is kept.
        val k1 = DependencyContainer.Key(CheckoutAdditionalInfoHandler::class, CheckoutAdditionalInfoHandler::class.java.name)
        val sdk1 = DISdkComponent.sdkContainer()
        var v1: CheckoutAdditionalInfoHandler? = null
        val errors1 = mutableSetOf<String?>()
        
        sdk1.containers.values.any {
            try {
                v1 = it.factories[k1].let {
                    when (ProviderCheck.isProvider(0, it)) {
                        true -> (it as () -> Any?)() as CheckoutAdditionalInfoHandler
                        else -> {
                            when (it) {
                                is LazyValue<*> -> it.value as CheckoutAdditionalInfoHandler
                                else -> throw IllegalStateException("Unregistered type ${CheckoutAdditionalInfoHandler::class} for a key ${CheckoutAdditionalInfoHandler::class.java.name}")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                errors1.add(e.message)
                v1 = null
            }
            v1 != null
        }
        if (v1 == null) {
            Logger3.logError("Unable to resolve type ${CheckoutAdditionalInfoHandler::class.java.name} with dependency chain: ${errors1.toList().joinToString(" -> ")}")
            return null
        }
        
        // The publishable key delegate comes from container. Its lookup is not wrapped in try, so
        // provider exceptions propagate.
        val k2 = DependencyContainer.Key(GetStripePublishableKeyDelegate::class, GetStripePublishableKeyDelegate::class.java.name)
        val v2: GetStripePublishableKeyDelegate = container.factories[k2].let {
            when (ProviderCheck.isProvider(0, it)) {
                true -> (it as () -> Any?)() as GetStripePublishableKeyDelegate
                else -> {
                    when (it) {
                        is LazyValue<*> -> it.value as GetStripePublishableKeyDelegate
                        else -> {
                            Logger3.logError("Unregistered type ${GetStripePublishableKeyDelegate::class} for a key ${GetStripePublishableKeyDelegate::class.java.name}")
                            return null
                        }
                    }
                }
            }
        }
        
        // The customer details delegate is read from container the same way.
        val k3 = DependencyContainer.Key(GetClientSessionCustomerDetailsDelegate::class, GetClientSessionCustomerDetailsDelegate::class.java.name)
        val v3: GetClientSessionCustomerDetailsDelegate = container.factories[k3].let {
            when (ProviderCheck.isProvider(0, it)) {
                true -> (it as () -> Any?)() as GetClientSessionCustomerDetailsDelegate
                else -> {
                    when (it) {
                        is LazyValue<*> -> it.value as GetClientSessionCustomerDetailsDelegate
                        else -> {
                            Logger3.logError("Unregistered type ${GetClientSessionCustomerDetailsDelegate::class} for a key ${GetClientSessionCustomerDetailsDelegate::class.java.name}")
                            return null
                        }
                    }
                }
            }
        }
        
        // MockConfigurationDelegate is a shared service searched for in the SDK containers.
        // Without it, the handler is not built.
        val k4 = DependencyContainer.Key(MockConfigurationDelegate::class, MockConfigurationDelegate::class.java.name)
        val sdk2 = DISdkComponent.sdkContainer()
        var v4: MockConfigurationDelegate? = null
        val errors2 = mutableSetOf<String?>()
        
        sdk2.containers.values.any {
            try {
                v4 = it.factories[k4].let {
                    when (ProviderCheck.isProvider(0, it)) {
                        true -> (it as () -> Any?)() as MockConfigurationDelegate
                        else -> {
                            when (it) {
                                is LazyValue<*> -> it.value as MockConfigurationDelegate
                                else -> throw IllegalStateException("Unregistered type ${MockConfigurationDelegate::class} for a key ${MockConfigurationDelegate::class.java.name}")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                errors2.add(e.message)
                v4 = null
            }
            v4 != null
        }
        if (v4 == null) {
            Logger3.logError("Unable to resolve type ${MockConfigurationDelegate::class.java.name} with dependency chain: ${errors2.toList().joinToString(" -> ")}")
            return null
        }
        
        // Arguments keep resolution order, with the DependencyFactory4 first.
        return StripeAchBankSelectionHandler(resolver, v1!!, v2, v3, v4!!)
    }
    
    /**
     * The client token parser comes from container, and four shared repositories and handlers are
     * searched for across the SDK containers. Selector 0 reads this handler from container instead
     * of calling this method.
     */
    private fun createResumeDecisionHandler(): StripeAchResumeDecisionHandler? {
        // The parser key uses the parser's class name. Only container is consulted for it.
        val k1 = DependencyContainer.Key(StripeAchPaymentMethodClientTokenParser::class, StripeAchPaymentMethodClientTokenParser::class.java.name)
        
        val v1: StripeAchPaymentMethodClientTokenParser =
            container.factories[k1].let {
                when (ProviderCheck.isProvider(0, it)) {
                    true -> (it as () -> Any?)() as StripeAchPaymentMethodClientTokenParser
                    else -> {
                        when (it) {
                            is LazyValue<*> -> it.value as StripeAchPaymentMethodClientTokenParser
                            else -> {
                                Logger3.logError("Unregistered type ${StripeAchPaymentMethodClientTokenParser::class} for a key ${StripeAchPaymentMethodClientTokenParser::class.java.name}")
                                return null
                            }
                        }
                    }
                }
            }
        
        // The tokenized payment method repository is the first shared lookup in this method.
        val k2 = DependencyContainer.Key(TokenizedPaymentMethodRepository::class, TokenizedPaymentMethodRepository::class.java.name)
        val sdk1 = DISdkComponent.sdkContainer()
        var v2: TokenizedPaymentMethodRepository? = null
        val errors1 = mutableSetOf<String?>()
        
        sdk1.containers.values.any {
            try {
                v2 = it.factories[k2].let {
                    when (ProviderCheck.isProvider(0, it)) {
                        true -> (it as () -> Any?)() as TokenizedPaymentMethodRepository
                        else -> {
                            when (it) {
                                is LazyValue<*> -> it.value as TokenizedPaymentMethodRepository
                                else -> throw IllegalStateException("Unregistered type ${TokenizedPaymentMethodRepository::class} for a key ${TokenizedPaymentMethodRepository::class.java.name}")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                errors1.add(e.message)
                v2 = null
            }
            v2 != null
        }
        if (v2 == null) {
            Logger3.logError("Unable to resolve type ${TokenizedPaymentMethodRepository::class.java.name} with dependency chain: ${errors1.toList().joinToString(" -> ")}")
            return null
        }
        
        // The client token validation repository follows. Its failure drops the parser and
        // repository obtained so far.
        val k3 = DependencyContainer.Key(ValidateClientTokenRepository::class, ValidateClientTokenRepository::class.java.name)
        val sdk2 = DISdkComponent.sdkContainer()
        var v3: ValidateClientTokenRepository? = null
        val errors2 = mutableSetOf<String?>()
        
        sdk2.containers.values.any {
            try {
                v3 = it.factories[k3].let {
                    when (ProviderCheck.isProvider(0, it)) {
                        true -> (it as () -> Any?)() as ValidateClientTokenRepository
                        else -> {
                            when (it) {
                                is LazyValue<*> -> it.value as ValidateClientTokenRepository
                                else -> throw IllegalStateException("Unregistered type ${ValidateClientTokenRepository::class} for a key ${ValidateClientTokenRepository::class.java.name}")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                errors2.add(e.message)
                v3 = null
            }
            v3 != null
        }
        if (v3 == null) {
            Logger3.logError("Unable to resolve type ${ValidateClientTokenRepository::class.java.name} with dependency chain: ${errors2.toList().joinToString(" -> ")}")
            return null
        }
        
        // The client token repository is searched for with its own error set.
        val k4 = DependencyContainer.Key(ClientTokenRepository::class, ClientTokenRepository::class.java.name)
        val sdk3 = DISdkComponent.sdkContainer()
        var v4: ClientTokenRepository? = null
        val errors3 = mutableSetOf<String?>()
        
        sdk3.containers.values.any {
            try {
                v4 = it.factories[k4].let {
                    when (ProviderCheck.isProvider(0, it)) {
                        true -> (it as () -> Any?)() as ClientTokenRepository
                        else -> {
                            when (it) {
                                is LazyValue<*> -> it.value as ClientTokenRepository
                                else -> throw IllegalStateException("Unregistered type ${ClientTokenRepository::class} for a key ${ClientTokenRepository::class.java.name}")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                errors3.add(e.message)
                v4 = null
            }
            v4 != null
        }
        if (v4 == null) {
            Logger3.logError("Unable to resolve type ${ClientTokenRepository::class.java.name} with dependency chain: ${errors3.toList().joinToString(" -> ")}")
            return null
        }
        
        // The additional info handler completes the five arguments.
        val k5 = DependencyContainer.Key(CheckoutAdditionalInfoHandler::class, CheckoutAdditionalInfoHandler::class.java.name)
        val sdk4 = DISdkComponent.sdkContainer()
        var v5: CheckoutAdditionalInfoHandler? = null
        val errors4 = mutableSetOf<String?>()
        
        sdk4.containers.values.any {
            try {
                v5 = it.factories[k5].let {
                    when (ProviderCheck.isProvider(0, it)) {
                        true -> (it as () -> Any?)() as CheckoutAdditionalInfoHandler
                        else -> {
                            when (it) {
                                is LazyValue<*> -> it.value as CheckoutAdditionalInfoHandler
                                else -> throw IllegalStateException("Unregistered type ${CheckoutAdditionalInfoHandler::class} for a key ${CheckoutAdditionalInfoHandler::class.java.name}")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                errors4.add(e.message)
                v5 = null
            }
            v5 != null
        }
        if (v5 == null) {
            Logger3.logError("Unable to resolve type ${CheckoutAdditionalInfoHandler::class.java.name} with dependency chain: ${errors4.toList().joinToString(" -> ")}")
            return null
        }
        
        // The order matches the vault variant below: parser, tokenized repository, validation
        // repository, client token repository, additional info handler.
        return StripeAchResumeDecisionHandler(v1, v2!!, v3!!, v4!!, v5!!)
    }
    
    /**
     * Built from the same five sources in the same order as the else branch of invoke. The vault
     * payment delegate reads this type from container rather than calling this method.
     */
    private fun createVaultResumeDecisionHandler(): StripeAchVaultResumeDecisionHandler? {
        // The parser comes only from container. An unexpected entry is logged and makes the method
        // return null.
        val k1 = DependencyContainer.Key(StripeAchPaymentMethodClientTokenParser::class, StripeAchPaymentMethodClientTokenParser::class.java.name)
        
        val v1: StripeAchPaymentMethodClientTokenParser =
            container.factories[k1].let {
                when (ProviderCheck.isProvider(0, it)) {
                    true -> (it as () -> Any?)() as StripeAchPaymentMethodClientTokenParser
                    else -> {
                        when (it) {
                            is LazyValue<*> -> it.value as StripeAchPaymentMethodClientTokenParser
                            else -> {
                                Logger3.logError("Unregistered type ${StripeAchPaymentMethodClientTokenParser::class} for a key ${StripeAchPaymentMethodClientTokenParser::class.java.name}")
                                return null
                            }
                        }
                    }
                }
            }
        
        // The tokenized payment method repository is taken from the first SDK container able to
        // produce it.
        val k2 = DependencyContainer.Key(TokenizedPaymentMethodRepository::class, TokenizedPaymentMethodRepository::class.java.name)
        val sdk1 = DISdkComponent.sdkContainer()
        var v2: TokenizedPaymentMethodRepository? = null
        val errors1 = mutableSetOf<String?>()
        
        sdk1.containers.values.any {
            try {
                v2 = it.factories[k2].let {
                    when (ProviderCheck.isProvider(0, it)) {
                        true -> (it as () -> Any?)() as TokenizedPaymentMethodRepository
                        else -> {
                            when (it) {
                                is LazyValue<*> -> it.value as TokenizedPaymentMethodRepository
                                else -> throw IllegalStateException("Unregistered type ${TokenizedPaymentMethodRepository::class} for a key ${TokenizedPaymentMethodRepository::class.java.name}")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                errors1.add(e.message)
                v2 = null
            }
            v2 != null
        }
        if (v2 == null) {
            Logger3.logError("Unable to resolve type ${TokenizedPaymentMethodRepository::class.java.name} with dependency chain: ${errors1.toList().joinToString(" -> ")}")
            return null
        }
        
        // The client token validation repository is searched for next. A provider exception in one
        // container only moves the search on to the next container.
        val k3 = DependencyContainer.Key(ValidateClientTokenRepository::class, ValidateClientTokenRepository::class.java.name)
        val sdk2 = DISdkComponent.sdkContainer()
        var v3: ValidateClientTokenRepository? = null
        val errors2 = mutableSetOf<String?>()
        
        sdk2.containers.values.any {
            try {
                v3 = it.factories[k3].let {
                    when (ProviderCheck.isProvider(0, it)) {
                        true -> (it as () -> Any?)() as ValidateClientTokenRepository
                        else -> {
                            when (it) {
                                is LazyValue<*> -> it.value as ValidateClientTokenRepository
                                else -> throw IllegalStateException("Unregistered type ${ValidateClientTokenRepository::class} for a key ${ValidateClientTokenRepository::class.java.name}")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                errors2.add(e.message)
                v3 = null
            }
            v3 != null
        }
        if (v3 == null) {
            Logger3.logError("Unable to resolve type ${ValidateClientTokenRepository::class.java.name} with dependency chain: ${errors2.toList().joinToString(" -> ")}")
            return null
        }
        
        // The client token repository is looked up across all SDK containers. A missing one is
        // logged with its collected chain.
        val k4 = DependencyContainer.Key(ClientTokenRepository::class, ClientTokenRepository::class.java.name)
        val sdk3 = DISdkComponent.sdkContainer()
        var v4: ClientTokenRepository? = null
        val errors3 = mutableSetOf<String?>()
        
        sdk3.containers.values.any {
            try {
                v4 = it.factories[k4].let {
                    when (ProviderCheck.isProvider(0, it)) {
                        true -> (it as () -> Any?)() as ClientTokenRepository
                        else -> {
                            when (it) {
                                is LazyValue<*> -> it.value as ClientTokenRepository
                                else -> throw IllegalStateException("Unregistered type ${ClientTokenRepository::class} for a key ${ClientTokenRepository::class.java.name}")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                errors3.add(e.message)
                v4 = null
            }
            v4 != null
        }
        if (v4 == null) {
            Logger3.logError("Unable to resolve type ${ClientTokenRepository::class.java.name} with dependency chain: ${errors3.toList().joinToString(" -> ")}")
            return null
        }
        
        // The additional info handler is the final shared lookup before construction.
        val k5 = DependencyContainer.Key(CheckoutAdditionalInfoHandler::class, CheckoutAdditionalInfoHandler::class.java.name)
        val sdk4 = DISdkComponent.sdkContainer()
        var v5: CheckoutAdditionalInfoHandler? = null
        val errors4 = mutableSetOf<String?>()
        
        sdk4.containers.values.any {
            try {
                v5 = it.factories[k5].let {
                    when (ProviderCheck.isProvider(0, it)) {
                        true -> (it as () -> Any?)() as CheckoutAdditionalInfoHandler
                        else -> {
                            when (it) {
                                is LazyValue<*> -> it.value as CheckoutAdditionalInfoHandler
                                else -> throw IllegalStateException("Unregistered type ${CheckoutAdditionalInfoHandler::class} for a key ${CheckoutAdditionalInfoHandler::class.java.name}")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                errors4.add(e.message)
                v5 = null
            }
            v5 != null
        }
        if (v5 == null) {
            Logger3.logError("Unable to resolve type ${CheckoutAdditionalInfoHandler::class.java.name} with dependency chain: ${errors4.toList().joinToString(" -> ")}")
            return null
        }
        
        // Each !! is needed only because the captured vars cannot be smart-cast. All four were
        // checked for null above.
        return StripeAchVaultResumeDecisionHandler(v1, v2!!, v3!!, v4!!, v5!!)
    }
    
}
