/*
 * Produces one SDK object per call, with the object chosen by the kind byte fixed at construction,
 * so one function class can stand in for many different no-argument factories. Most kinds
 * construct a new object or return an existing field. Kinds 18, 19, 21, 22 and 23 first resolve
 * their constructor dependencies from the dependency containers held by the SdkContainer. That
 * resolution tries each container in the iteration order of its values and stops at the first one
 * that yields the requested type under the requested key. It keeps the message of every failed
 * attempt so that a total failure can report the whole chain.
 */
package unnamed

import io.primer.android.components.implementation.core.paymentmethods.composer.registry.PrimerPaymentMethodComposerRegistry
import io.primer.android.components.implementation.core.paymentmethods.composer.registry.PrimerVaultedPaymentMethodComposerRegistry
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.data.network.PrimerHttpClient
import io.primer.android.core.di.DISdkComponent
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.core.utils.BaseDataProvider
import io.primer.android.domain.payments.create.model.Payment
import io.primer.android.otp.implementation.payment.resume.clientToken.data.OtpClientTokenParser
import io.primer.android.otp.implementation.tokenization.data.mapper.OtpTokenizationParamsMapper
import io.primer.android.otp.implementation.validation.validator.OtpValidator
import io.primer.android.paymentmethods.PrimerPaymentMethodCheckerRegistry
import io.primer.android.paymentmethods.core.composer.provider.PaymentMethodProviderFactoryRegistry
import io.primer.android.paymentmethods.core.composer.provider.VaultedPaymentMethodProviderFactoryRegistry
import io.primer.android.paymentmethods.core.ui.navigation.PaymentMethodNavigationFactoryRegistry
import io.primer.android.payments.core.create.data.datasource.LocalPaymentDataSource
import io.primer.android.payments.core.idempotency.IdempotencyKeyHolder
import io.primer.android.payments.core.tokenization.data.repository.TokenizedPaymentMethodDataRepository
import io.primer.android.paypal.implementation.configuration.data.repository.PaypalConfigurationDataRepository
import io.primer.android.paypal.implementation.tokenization.data.datasource.RemotePaypalConfirmBillingAgreementDataSource
import io.primer.android.paypal.implementation.tokenization.data.datasource.RemotePaypalCreateBillingAgreementDataSource
import io.primer.android.paypal.implementation.tokenization.data.datasource.RemotePaypalCreateOrderDataSource
import io.primer.android.paypal.implementation.tokenization.data.datasource.RemotePaypalOrderInfoDataSource
import io.primer.android.paypal.implementation.tokenization.data.mapper.PaypalTokenizationParamsMapper
import io.primer.android.paypal.implementation.validation.resolvers.PaypalValidBillingAgreementTokenRule
import io.primer.android.paypal.implementation.validation.resolvers.PaypalValidOrderAmountRule
import io.primer.android.paypal.implementation.validation.resolvers.PaypalValidOrderCurrencyRule
import io.primer.android.paypal.implementation.validation.resolvers.PaypalValidOrderTokenRule
import io.primer.android.ui.fragments.PaymentMethodLoadingFragment
import io.primer.android.configuration.data.model.ConfigurationData

class ComponentFactory(@JvmField val kind: Byte) : () -> Any? {

    /**
     * The receiver argument is discarded, so an instance built this way behaves exactly like one
     * built from the kind alone.
     */
    constructor(receiver: Any?, kind: Byte) : this(kind)

    /**
     * Nothing is cached between calls: each call builds or resolves its object again, except where
     * the result is an existing field or the value of a Lazy entry.
     */
    override fun invoke(): Any? {
        // The byte is widened to Int before matching, so a negative kind such as -1 matches no
        // branch and takes the else path.
        when (kind.toInt()) {
            0 -> return OtpValidator()
            1 -> return OtpTokenizationParamsMapper()
            2 -> return OtpClientTokenParser()
            3 -> return PaymentMethodLoadingFragment.Companion.b()
            4 -> return DISdkComponent.DefaultImpls.a()
            5 -> return Payment(null, "undefined", "undefined")
            6 -> return PrimerPaymentMethodCheckerRegistry.a
            7 -> return PrimerPaymentMethodComposerRegistry()
            8 -> return PrimerVaultedPaymentMethodComposerRegistry()
            9 -> return PaymentMethodProviderFactoryRegistry()
            10 -> return VaultedPaymentMethodProviderFactoryRegistry()
            11 -> return PaymentMethodNavigationFactoryRegistry()
            // Kind 12 yields Unit, so callers get a non-null value that carries no data.
            12 -> return Unit
            // Kind 13 returns the same field as kind 6.
            13 -> return PrimerPaymentMethodCheckerRegistry.a
            14 -> return InstanceHolder(ProviderRegistryHolder.registry, 0.toByte())
            15 -> return IdempotencyKeyHolder()
            16 -> return LocalPaymentDataSource()
            17 -> return TokenizedPaymentMethodDataRepository()
            18 -> {
                // Kinds 19, 21, 22 and 23 follow the same pattern: walk the containers, stop at
                // the first success, and record each failure message.
                val a2: SdkContainer = DISdkComponent.DefaultImpls.a()
                // The qualifier half of the key is the fully qualified class name of
                // PrimerHttpClient, so only an entry registered under that exact name matches.
                val name = PrimerHttpClient::class.java.name
                // A LinkedHashSet keeps failure messages in the order they occurred and drops
                // repeats; if three containers all fail with the same Unregistered message, the
                // final error lists it once.
                val dependencyChain = LinkedHashSet<String?>()
                var primerHttpClient: PrimerHttpClient? = null
                for (dependencyContainer in a2.a.values) {
                    primerHttpClient = try {
                        val entry = dependencyContainer.a_2.get(DependencyContainer.Key(PrimerHttpClient::class, name))
                        // What is stored under the key decides the branch: a Function0 entry is
                        // called, a Lazy entry is read, and anything else, null included, is
                        // treated as unregistered.
                        if (entry is Function0<*>) {
                            // A Function0 entry is run again on every call of invoke, so its
                            // result is not shared across calls by this code.
                            entry.invoke() as PrimerHttpClient
                        } else {
                            if (entry !is Lazy<*>) {
                                throw IllegalStateException("Unregistered type " + PrimerHttpClient::class + " for a key " + name)
                            }
                            // Reading value on a Lazy initializes it on first access and returns
                            // the same stored instance afterward.
                            entry.value as PrimerHttpClient
                        }
                    } catch (e2: Exception) {
                        // Any exception, including a failed cast or a throwing factory, is
                        // absorbed here so the search moves on to the next container; its message,
                        // possibly null, joins the chain.
                        dependencyChain.add(e2.message)
                        null
                    }
                    // The first container that produces a client wins; later containers are not
                    // consulted even if they also register the type.
                    if (primerHttpClient != null) {
                        break
                    }
                }
                if (primerHttpClient != null) {
                    return RemotePaypalOrderInfoDataSource(primerHttpClient)
                }
                // Reached only when every container failed or there were none; with no containers
                // the chain is empty and the message ends right after the colon. Reversing puts
                // the latest failure first.
                throw IllegalStateException("Unable to resolve type " + PrimerHttpClient::class.java.name + " with dependency chain: " + dependencyChain.reversed().joinToString(" -> "))
            }
            19 -> {
                val a3: SdkContainer = DISdkComponent.DefaultImpls.a()
                val dependencyChain = LinkedHashSet<String?>()
                var baseCacheDataSource: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = null
                for (dependencyContainer2 in a3.a.values) {
                    baseCacheDataSource = try {
                        // This lookup uses the fixed qualifier CACHED_CONFIGURATION instead of the
                        // class name, and the cast fixes both type arguments to ConfigurationData.
                        val entry = dependencyContainer2.a_2.get(DependencyContainer.Key(BaseCacheDataSource::class, "CACHED_CONFIGURATION"))
                        if (entry is Function0<*>) {
                            entry.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                        } else {
                            if (entry !is Lazy<*>) {
                                throw IllegalStateException("Unregistered type " + BaseCacheDataSource::class + " for a key CACHED_CONFIGURATION")
                            }
                            entry.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                        }
                    } catch (e3: Exception) {
                        dependencyChain.add(e3.message)
                        null
                    }
                    if (baseCacheDataSource != null) {
                        break
                    }
                }
                // The provider search runs only after the cache source is found; if the cache
                // lookup fails, the error names BaseCacheDataSource and no provider lookup is
                // attempted.
                if (baseCacheDataSource != null) {
                    val a4: SdkContainer = DISdkComponent.DefaultImpls.a()
                    // A separate chain keeps provider failures apart from cache failures, so each
                    // error message lists only attempts for its own type.
                    val providerChain = LinkedHashSet<String?>()
                    var baseDataProvider: BaseDataProvider<String>? = null
                    for (dependencyContainer3 in a4.a.values) {
                        baseDataProvider = try {
                            // The provider must be registered under APPLICATION_ID_PROVIDER and is
                            // cast to a provider of String.
                            val entry = dependencyContainer3.a_2.get(DependencyContainer.Key(BaseDataProvider::class, "APPLICATION_ID_PROVIDER"))
                            if (entry is Function0<*>) {
                                entry.invoke() as BaseDataProvider<String>
                            } else {
                                if (entry !is Lazy<*>) {
                                    throw IllegalStateException("Unregistered type " + BaseDataProvider::class + " for a key APPLICATION_ID_PROVIDER")
                                }
                                entry.value as BaseDataProvider<String>
                            }
                        } catch (e4: Exception) {
                            providerChain.add(e4.message)
                            null
                        }
                        if (baseDataProvider != null) {
                            break
                        }
                    }
                    if (baseDataProvider != null) {
                        // Each dependency comes from whichever container first supplied it, so the
                        // two need not come from the same container.
                        return PaypalConfigurationDataRepository(baseCacheDataSource, baseDataProvider)
                    }
                    throw IllegalStateException("Unable to resolve type " + BaseDataProvider::class.java.name + " with dependency chain: " + providerChain.reversed().joinToString(" -> "))
                }
                throw IllegalStateException("Unable to resolve type " + BaseCacheDataSource::class.java.name + " with dependency chain: " + dependencyChain.reversed().joinToString(" -> "))
            }
            20 -> return PaypalTokenizationParamsMapper()
            21 -> {
                // Kinds 21, 22 and 23 repeat the kind 18 resolution of PrimerHttpClient and differ
                // only in which PayPal data source receives the client.
                val a5: SdkContainer = DISdkComponent.DefaultImpls.a()
                val name = PrimerHttpClient::class.java.name
                val dependencyChain = LinkedHashSet<String?>()
                var primerHttpClient2: PrimerHttpClient? = null
                for (dependencyContainer4 in a5.a.values) {
                    primerHttpClient2 = try {
                        val entry = dependencyContainer4.a_2.get(DependencyContainer.Key(PrimerHttpClient::class, name))
                        if (entry is Function0<*>) {
                            entry.invoke() as PrimerHttpClient
                        } else {
                            if (entry !is Lazy<*>) {
                                throw IllegalStateException("Unregistered type " + PrimerHttpClient::class + " for a key " + name)
                            }
                            entry.value as PrimerHttpClient
                        }
                    } catch (e5: Exception) {
                        dependencyChain.add(e5.message)
                        null
                    }
                    if (primerHttpClient2 != null) {
                        break
                    }
                }
                if (primerHttpClient2 != null) {
                    return RemotePaypalCreateOrderDataSource(primerHttpClient2)
                }
                throw IllegalStateException("Unable to resolve type " + PrimerHttpClient::class.java.name + " with dependency chain: " + dependencyChain.reversed().joinToString(" -> "))
            }
            22 -> {
                val a6: SdkContainer = DISdkComponent.DefaultImpls.a()
                val name = PrimerHttpClient::class.java.name
                val dependencyChain = LinkedHashSet<String?>()
                var primerHttpClient3: PrimerHttpClient? = null
                for (dependencyContainer5 in a6.a.values) {
                    primerHttpClient3 = try {
                        val entry = dependencyContainer5.a_2.get(DependencyContainer.Key(PrimerHttpClient::class, name))
                        if (entry is Function0<*>) {
                            entry.invoke() as PrimerHttpClient
                        } else {
                            if (entry !is Lazy<*>) {
                                throw IllegalStateException("Unregistered type " + PrimerHttpClient::class + " for a key " + name)
                            }
                            entry.value as PrimerHttpClient
                        }
                    } catch (e6: Exception) {
                        dependencyChain.add(e6.message)
                        null
                    }
                    if (primerHttpClient3 != null) {
                        break
                    }
                }
                if (primerHttpClient3 != null) {
                    return RemotePaypalCreateBillingAgreementDataSource(primerHttpClient3)
                }
                throw IllegalStateException("Unable to resolve type " + PrimerHttpClient::class.java.name + " with dependency chain: " + dependencyChain.reversed().joinToString(" -> "))
            }
            23 -> {
                val a7: SdkContainer = DISdkComponent.DefaultImpls.a()
                val name = PrimerHttpClient::class.java.name
                val dependencyChain = LinkedHashSet<String?>()
                var primerHttpClient4: PrimerHttpClient? = null
                for (dependencyContainer6 in a7.a.values) {
                    primerHttpClient4 = try {
                        val entry = dependencyContainer6.a_2.get(DependencyContainer.Key(PrimerHttpClient::class, name))
                        if (entry is Function0<*>) {
                            entry.invoke() as PrimerHttpClient
                        } else {
                            if (entry !is Lazy<*>) {
                                throw IllegalStateException("Unregistered type " + PrimerHttpClient::class + " for a key " + name)
                            }
                            entry.value as PrimerHttpClient
                        }
                    } catch (e7: Exception) {
                        dependencyChain.add(e7.message)
                        null
                    }
                    if (primerHttpClient4 != null) {
                        break
                    }
                }
                if (primerHttpClient4 != null) {
                    return RemotePaypalConfirmBillingAgreementDataSource(primerHttpClient4)
                }
                throw IllegalStateException("Unable to resolve type " + PrimerHttpClient::class.java.name + " with dependency chain: " + dependencyChain.reversed().joinToString(" -> "))
            }
            // Kinds 24 to 27 each build a new validation rule that takes no dependencies.
            24 -> return PaypalValidOrderTokenRule()
            25 -> return PaypalValidBillingAgreementTokenRule()
            26 -> return PaypalValidOrderAmountRule()
            27 -> return PaypalValidOrderCurrencyRule()
            // Kind 28 and the else branch make the same call, so any unlisted byte, from 29 to 127
            // or negative, behaves like 28.
            28 -> return DISdkComponent.DefaultImpls.a()
            else -> return DISdkComponent.DefaultImpls.a()
        }
    }
}
