/*
 * Returns one dependency chosen by the caseId byte. Some cases construct an object directly;
 * others first look up the objects they need. A lookup walks the values of the container returned
 * by DISdkComponent.DefaultImpls.a(), casts each one to DependencyContainer, and reads a provider
 * under a Key made of a class and a string. A provider is either a Function0, which is invoked, or
 * a ValueProvider, whose getValue() is read. The walk stops at the first container that yields a
 * value. Each failure message is collected in order, so an unresolved lookup is logged through
 * Logger3 as one chain and null is returned instead of throwing. Private helper methods in the
 * class hold the lookups for cases 20 to 26 and 28.
 */
package unnamed

import io.primer.android.analytics.domain.AnalyticsInteractor
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.data.network.PrimerHttpClient
import io.primer.android.core.di.DISdkComponent
import io.primer.android.core.di.DependencyContainer
import io.primer.android.data.settings.PrimerSettings
import io.primer.android.nolpay.api.manager.linkCard.composable.NolPayLinkCollectableData
import io.primer.android.nolpay.api.manager.payment.composable.NolPayPaymentCollectableData
import io.primer.android.nolpay.api.manager.unlinkCard.composable.NolPayUnlinkCollectableData
import io.primer.android.nolpay.di.NolPayContainer
import io.primer.android.nolpay.implementation.common.data.datasource.RemoteNolPaySecretDataSource
import io.primer.android.nolpay.implementation.common.data.repository.NolPaySdkInitSdkInitConfigurationDataRepository
import io.primer.android.nolpay.implementation.configuration.data.repository.NolPayConfigurationDataRepository
import io.primer.android.nolpay.implementation.linkCard.domain.validation.NolPayLinkDataValidatorRegistry
import io.primer.android.nolpay.implementation.paymentCard.completion.data.datasource.RemoteNolPayCompletePaymentDataSource
import io.primer.android.nolpay.implementation.paymentCard.payment.resume.clientToken.data.NolPayClientTokenParser
import io.primer.android.nolpay.implementation.paymentCard.tokenization.data.mapper.NolPayTokenizationParamsMapper
import io.primer.android.nolpay.implementation.validation.NolPayPaymentDataValidatorRegistry
import io.primer.android.nolpay.implementation.validation.NolPayUnlinkDataValidatorRegistry
import io.primer.android.nolpay.implementation.validation.validator.NolPayLinkMobileNumberDataValidator
import io.primer.android.nolpay.implementation.validation.validator.NolPayLinkOtpDataValidator
import io.primer.android.nolpay.implementation.validation.validator.NolPayLinkTagDataValidator
import io.primer.android.nolpay.implementation.validation.validator.NolPayPaymentCardAndMobileDataValidator
import io.primer.android.nolpay.implementation.validation.validator.NolPayPaymentTagDataValidator
import io.primer.android.nolpay.implementation.validation.validator.NolPayUnlinkCardAndMobileNumberDataValidator
import io.primer.android.nolpay.implementation.validation.validator.NolPayUnlinkOtpDataValidator
import io.primer.android.otp.implementation.configuration.data.repository.OtpConfigurationDataRepository
import io.primer.android.paymentmethods.analytics.delegate.PaymentMethodSdkAnalyticsEventLoggingDelegate
import io.primer.android.paymentmethods.analytics.delegate.SdkAnalyticsErrorLoggingDelegate
import io.primer.android.paymentmethods.analytics.delegate.SdkAnalyticsValidationErrorLoggingDelegate
import io.primer.android.phoneMetadata.domain.PhoneMetadataInteractor
import io.primer.android.phoneMetadata.domain.repository.PhoneMetadataRepository
import io.primer.android.threeds.data.repository.NetceteraThreeDsServiceRepository
import io.primer.android.ui.fragments.PaymentMethodLoadingFragment
import io.primer.android.vouchers.multibanco.implementation.configuration.data.repository.MultibancoConfigurationDataRepository
import io.primer.android.vouchers.multibanco.implementation.payment.resume.clientToken.data.MultibancoClientTokenParser
import io.primer.android.vouchers.multibanco.implementation.tokenization.data.mapper.MultibancoTokenizationParamsMapper

/**
 * Creates the dependency selected by [caseId]. Required dependencies are looked up in every
 * registered container; when one can't be resolved, the failure chain is logged and null is returned.
 */
class DependencyFactory(
    val caseId: Byte
) : Function0<Any?> {
    /**
     * Switches on caseId.toInt(), so any byte from -128 to 127 is accepted. Values 0 to 28 each
     * pick their own branch, and every other value, for example -1 or 29, falls into else.
     * Branches that construct an object make a new instance on each call, and nothing returned
     * here is cached. Because DependencyFactory is itself a Function0, an instance stored as a
     * provider passes the Function0 check in these lookups and would be invoked.
     */
    override operator fun invoke(): Any? {
  when(caseId.toInt()){
    // Cases 0, 11, 12 and 27 all return the value of DISdkComponent.DefaultImpls.a() unchanged.
    // The same call also starts every lookup below.
    0 -> return DISdkComponent.DefaultImpls.a()
    1 -> {
        // A lookup has four steps: get the container, walk its a.values, read a provider under a
        // Key, and cast the result. Every dependency-backed case in this class repeats this
        // pattern with a different class and key.
        val container = DISdkComponent.DefaultImpls.a()
        // For type lookups the string half of the Key is the class's Java name. An
        // AnalyticsInteractor is therefore found only if it was registered under its fully
        // qualified class name.
        val key = AnalyticsInteractor::class.java.getName()
        // The LinkedHashSet keeps failure messages in the order the containers were tried and
        // drops repeats. If three containers all report the same text, the log shows it once. A
        // null message is kept and prints as null when the chain is joined.
        val chain = LinkedHashSet<String?>()
        // Stays null until some container supplies a value. Both the break inside the loop and the
        // final branch test it.
        var ret1: AnalyticsInteractor? = null
        for(registry in container.a.values) {
            // This cast sits outside the try. An entry that is not a DependencyContainer therefore
            // throws out of invoke instead of being added to the chain.
            val d = registry as DependencyContainer
            try {
                // The object stored under the Key decides the branch below. Anything that is
                // neither a Function0 nor a ValueProvider, null included, ends in the
                // IllegalStateException.
                val p = d.a_2.get(DependencyContainer.Key(AnalyticsInteractor::class, key))
                // Function0 is tested first, so an object that is both a Function0 and a
                // ValueProvider is invoked rather than read. The provider runs again every time
                // this case is reached.
                if (p is Function0<*>) {
                    var c = (p as Function0<Any?>).invoke()
                    // The cast runs inside the try. A provider that returns another type, or null,
                    // throws here, and that exception's message joins the chain instead of
                    // escaping.
                    ret1 = (c as AnalyticsInteractor)
                } else if (p is ValueProvider) {
                    // A ValueProvider is read through getValue() rather than invoked. The same
                    // cast rule applies to whatever it returns.
                    var c = p.getValue()
                    ret1 = (c as AnalyticsInteractor)
                } else {
                    // The message names both the requested class and the key. That pair is what a
                    // maintainer must match when registering the dependency.
                    throw IllegalStateException(("Unregistered type " + AnalyticsInteractor::class + " for a key " + key).toString())
                }
            } catch (e: Exception) {
                // Only Exception is caught, so an Error still propagates. A failed container adds
                // its message and the walk moves on to the next container.
                chain.add(e.message)
            }
            // Stopping at the first hit means the earlier container in iteration order wins when
            // several register the same Key. With containers A, B and C, where A throws and B
            // supplies the value, C is never consulted. A's message then stays in the chain
            // unused.
            if(ret1 != null) {
                break
            }
        }

        // On success the interactor is wrapped in a PaymentMethodSdkAnalyticsEventLoggingDelegate
        // tagged "NATIVE_UI". Case 14 and the case 28 helper build the same type with "NOL_PAY"
        // and "RAW_DATA".
        return if (ret1 != null) {
            return PaymentMethodSdkAnalyticsEventLoggingDelegate("NATIVE_UI", ret1)
        } else {
            // A failure is logged, not thrown. MessageBuilder.buildMessage receives the type name
            // and the chain joined with " -> ". For example, two recorded messages m1 and m2
            // appear as "m1 -> m2", and an empty chain gives an empty string.
            Logger3.info(
                MessageBuilder.buildMessage(
                    "Unable to resolve type ",
                    AnalyticsInteractor::class.java.getName(),
                    " with dependency chain: ",
                    chain.toList().joinToString(" -> ")
                )
            )
            // Null is the failure result, and invoke hands it straight to its caller.
            null
        }
    }
    // This case needs two dependencies, resolved one after the other: the cached configuration
    // first, then PrimerSettings. PrimerSettings is requested only when the cache lookup succeeds.
    2 -> {
        val container = DISdkComponent.DefaultImpls.a()
        // The configuration cache is registered under the fixed name "CACHED_CONFIGURATION" rather
        // than a class name. The Key therefore pairs BaseCacheDataSource::class with that string.
        val key = "CACHED_CONFIGURATION"
        val chain = LinkedHashSet<String?>()
        // The type arguments are erased at run time, so the casts below check only that the object
        // is a BaseCacheDataSource. A mismatch in its ConfigurationData parameters would surface
        // later, where the value is used.
        var ret1: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = null
        for(registry in container.a.values) {
            val d = registry as DependencyContainer
            try {
                val p = d.a_2.get(DependencyContainer.Key(BaseCacheDataSource::class, key))
                if (p is Function0<*>) {
                    var c = (p as Function0<Any?>).invoke()
                    ret1 = (c as BaseCacheDataSource<ConfigurationData, ConfigurationData>)
                } else if (p is ValueProvider) {
                    var c = p.getValue()
                    ret1 = (c as BaseCacheDataSource<ConfigurationData, ConfigurationData>)
                } else {
                    throw IllegalStateException(("Unregistered type " + BaseCacheDataSource::class + " for a key " + key).toString())
                }
            } catch (e: Exception) {
                // A provider under CACHED_CONFIGURATION that returns some other class throws a
                // ClassCastException at the cast above, and its message is recorded here.
                chain.add(e.message)
            }
            if(ret1 != null) {
                break
            }
        }

        // The first lookup acts as a gate. When it fails, the else branch logs the cache chain and
        // PrimerSettings is never requested.
        if(ret1 != null) {
            // These declarations shadow the outer container, key and chain. The PrimerSettings
            // failure log below therefore reports only this lookup's messages.
            val container = DISdkComponent.DefaultImpls.a()
            val key = PrimerSettings::class.java.getName()
            // A fresh chain is used because messages left over from the cache walk, even from
            // containers tried before the cache was found, should not appear in a PrimerSettings
            // failure.
            val chain = LinkedHashSet<String?>()
            var ret2: PrimerSettings? = null
            for(registry in container.a.values) {
                val d = registry as DependencyContainer
                try {
                    val p = d.a_2.get(DependencyContainer.Key(PrimerSettings::class, key))
                    if (p is Function0<*>) {
                        var c = (p as Function0<Any?>).invoke()
                        ret2 = (c as PrimerSettings)
                    } else if (p is ValueProvider) {
                        var c = p.getValue()
                        ret2 = (c as PrimerSettings)
                    } else {
                        throw IllegalStateException(("Unregistered type " + PrimerSettings::class + " for a key " + key).toString())
                    }
                } catch (e: Exception) {
                    chain.add(e.message)
                }
                // This loop follows the same first-hit rule. A separate ret2 means a failure here
                // never clears the cache value already held in ret1.
                if(ret2 != null) {
                    break
                }
            }

            return if (ret2 != null) {
                // Both resolved values are passed in, the configuration cache first and the
                // settings second.
                MultibancoConfigurationDataRepository(ret1, ret2)
            } else {
                // This branch is reached only after the cache was found, so the log names
                // PrimerSettings and its own chain.
                Logger3.info(
                    MessageBuilder.buildMessage(
                        "Unable to resolve type ",
                        PrimerSettings::class.java.getName(),
                        " with dependency chain: ",
                        chain.toList().joinToString(" -> ")
                    )
                )
                null
            }
        } else {
            // This log uses the outer chain, the one filled while searching for the cache.
            Logger3.info(
                MessageBuilder.buildMessage(
                    "Unable to resolve type ",
                    BaseCacheDataSource::class.java.getName(),
                    " with dependency chain: ",
                    chain.toList().joinToString(" -> ")
                )
            )
            return null
        }
    }
    // Cases 3, 4, 17 and 18 need nothing from the containers and return a new object on every
    // call.
    3 -> return MultibancoTokenizationParamsMapper()
    4 -> return MultibancoClientTokenParser()
    5 -> return kotlin.collections.a.c("PAYMENT_METHOD_VOUCHER")
    6 -> return PaymentMethodLoadingFragment.Companion.b()
    7 -> return EmptyDelegate()
    8 -> {
        // Case 8 builds a map with one entry, ServiceType::class paired with a ServiceFactory, and
        // returns what build() produces.
        val builder = FactoryMapBuilder(1)
        val factory = ServiceFactory(10)
        builder.put(ServiceType::class, factory)
        return builder.build()
    }
    9 -> return NetceteraThreeDsServiceRepository.a()
    // Case 10 returns Unit. That is a non-null value, so a caller that tests only for null treats
    // it as resolved.
    10 -> return Unit
    11 -> return DISdkComponent.DefaultImpls.a()
    12 -> return DISdkComponent.DefaultImpls.a()
    // This uses the same cache lookup as case 2 but has no second dependency. The resolved cache
    // is the only constructor argument.
    13 -> {
            val container = DISdkComponent.DefaultImpls.a()
            val key = "CACHED_CONFIGURATION"
            val chain = LinkedHashSet<String?>()
            var ret1: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = null
            for(registry in container.a.values) {
                val d = registry as DependencyContainer
                try {
                    val p = d.a_2.get(DependencyContainer.Key(BaseCacheDataSource::class, key))
                    if (p is Function0<*>) {
                        var c = (p as Function0<Any?>).invoke()
                        ret1 = (c as BaseCacheDataSource<ConfigurationData, ConfigurationData>)
                    } else if (p is ValueProvider) {
                        var c = p.getValue()
                        ret1 = (c as BaseCacheDataSource<ConfigurationData, ConfigurationData>)
                    } else {
                        throw IllegalStateException(("Unregistered type " + BaseCacheDataSource::class + " for a key " + key).toString())
                    }
                } catch (e: Exception) {
                    chain.add(e.message)
                }
                if(ret1 != null) {
                    break
                }
            }

            // Only the cache is passed on, and no PrimerSettings lookup happens in this case.
            return if (ret1 != null) {
                NolPaySdkInitSdkInitConfigurationDataRepository(ret1)
            } else {
                Logger3.info(
                    MessageBuilder.buildMessage(
                        "Unable to resolve type ",
                        BaseCacheDataSource::class.java.getName(),
                        " with dependency chain: ",
                        chain.toList().joinToString(" -> ")
                    )
                )
                null
            }
        }
    // This lookup is identical to case 1. Only the tag given to the delegate differs.
    14 -> {
        val container = DISdkComponent.DefaultImpls.a()
        val key = AnalyticsInteractor::class.java.getName()
        val chain = LinkedHashSet<String?>()
        var ret1: AnalyticsInteractor? = null
        for(registry in container.a.values) {
            val d = registry as DependencyContainer
            try {
                val p = d.a_2.get(DependencyContainer.Key(AnalyticsInteractor::class, key))
                if (p is Function0<*>) {
                    var c = (p as Function0<Any?>).invoke()
                    ret1 = (c as AnalyticsInteractor)
                } else if (p is ValueProvider) {
                    var c = p.getValue()
                    ret1 = (c as AnalyticsInteractor)
                } else {
                    throw IllegalStateException(("Unregistered type " + AnalyticsInteractor::class + " for a key " + key).toString())
                }
            } catch (e: Exception) {
                chain.add(e.message)
            }
            if(ret1 != null) {
                break
            }
        }

        return if (ret1 != null) {
            // The interactor is tagged "NOL_PAY". A missing interactor yields null just as in case
            // 1.
            return PaymentMethodSdkAnalyticsEventLoggingDelegate("NOL_PAY", ret1)
        } else {
            Logger3.info(
                MessageBuilder.buildMessage(
                    "Unable to resolve type ",
                    AnalyticsInteractor::class.java.getName(),
                    " with dependency chain: ",
                    chain.toList().joinToString(" -> ")
                )
            )
            null
        }
    }
    15 -> return NolPayContainer.h()
    // Resolves the cache and then PrimerSettings in the same order as case 2. The repository is
    // created only when both are found.
    16 -> {
        val container = DISdkComponent.DefaultImpls.a()
        val key = "CACHED_CONFIGURATION"
        val chain = LinkedHashSet<String?>()
        var ret1: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = null
        for(registry in container.a.values) {
            val d = registry as DependencyContainer
            try {
                val p = d.a_2.get(DependencyContainer.Key(BaseCacheDataSource::class, key))
                if (p is Function0<*>) {
                    var c = (p as Function0<Any?>).invoke()
                    ret1 = (c as BaseCacheDataSource<ConfigurationData, ConfigurationData>)
                } else if (p is ValueProvider) {
                    var c = p.getValue()
                    ret1 = (c as BaseCacheDataSource<ConfigurationData, ConfigurationData>)
                } else {
                    throw IllegalStateException(("Unregistered type " + BaseCacheDataSource::class + " for a key " + key).toString())
                }
            } catch (e: Exception) {
                chain.add(e.message)
            }
            if(ret1 != null) {
                break
            }
        }

        // A missing cache stops the case here, before PrimerSettings is searched.
        if(ret1 != null) {
            val container = DISdkComponent.DefaultImpls.a()
            val key = PrimerSettings::class.java.getName()
            val chain = LinkedHashSet<String?>()
            var ret2: PrimerSettings? = null
            for(registry in container.a.values) {
                val d = registry as DependencyContainer
                try {
                    val p = d.a_2.get(DependencyContainer.Key(PrimerSettings::class, key))
                    if (p is Function0<*>) {
                        var c = (p as Function0<Any?>).invoke()
                        ret2 = (c as PrimerSettings)
                    } else if (p is ValueProvider) {
                        var c = p.getValue()
                        ret2 = (c as PrimerSettings)
                    } else {
                        throw IllegalStateException(("Unregistered type " + PrimerSettings::class + " for a key " + key).toString())
                    }
                } catch (e: Exception) {
                    chain.add(e.message)
                }
                if(ret2 != null) {
                    break
                }
            }

            // Both lookups must succeed before this constructor runs. Either failure logs its own
            // chain and returns null.
            return if (ret2 != null) {
                NolPayConfigurationDataRepository()
            } else {
                Logger3.info(
                    MessageBuilder.buildMessage(
                        "Unable to resolve type ",
                        PrimerSettings::class.java.getName(),
                        " with dependency chain: ",
                        chain.toList().joinToString(" -> ")
                    )
                )
                null
            }
        } else {
            Logger3.info(
                MessageBuilder.buildMessage(
                    "Unable to resolve type ",
                    BaseCacheDataSource::class.java.getName(),
                    " with dependency chain: ",
                    chain.toList().joinToString(" -> ")
                )
            )
            return null
        }
    }
    17 -> return NolPayTokenizationParamsMapper()
    18 -> return NolPayClientTokenParser()
    // Case 19 requires that a PrimerHttpClient can be resolved. When none is found it logs the
    // chain and returns null instead of constructing RemoteNolPaySecretDataSource.
    19 -> {
        val container = DISdkComponent.DefaultImpls.a()
        val key = PrimerHttpClient::class.java.getName()
        val chain = LinkedHashSet<String?>()
        var ret1: PrimerHttpClient? = null
        for(registry in container.a.values) {
            val d = registry as DependencyContainer
            try {
                val p = d.a_2.get(DependencyContainer.Key(PrimerHttpClient::class, key))
                if (p is Function0<*>) {
                    var c = (p as Function0<Any?>).invoke()
                    ret1 = (c as PrimerHttpClient)
                } else if (p is ValueProvider) {
                    var c = p.getValue()
                    ret1 = (c as PrimerHttpClient)
                } else {
                    throw IllegalStateException(("Unregistered type " + PrimerHttpClient::class + " for a key " + key).toString())
                }
            } catch (e: Exception) {
                chain.add(e.message)
            }
            if(ret1 != null) {
                break
            }
        }

        // The data source is created only on a successful lookup. The loop has already stopped at
        // the first container that supplied a client.
        return if (ret1 != null) {
            RemoteNolPaySecretDataSource()
        } else {
            Logger3.info(
                MessageBuilder.buildMessage(
                    "Unable to resolve type ",
                    PrimerHttpClient::class.java.getName(),
                    " with dependency chain: ",
                    chain.toList().joinToString(" -> ")
                )
            )
            null
        }
    }
    // Cases 20 to 26 and 28 delegate to the private helpers below. Each helper returns null when a
    // dependency is unresolved, and invoke passes that null straight through.
    20 -> return createErrorLoggingDelegate()
    21 -> return createValidationErrorLoggingDelegate()
    22 -> return createRemoteCompletePaymentDataSource()
    23 -> return createPhoneMetadataInteractor()
    24 -> return createNolPayLinkDataValidatorRegistry()
    25 -> return createNolPayUnlinkDataValidatorRegistry()
    26 -> return createNolPayPaymentDataValidatorRegistry()
    27 -> return DISdkComponent.DefaultImpls.a()
    28 -> return createRawDataLoggingDelegate()
else -> {
    val container = DISdkComponent.DefaultImpls.a()
        val key = "CACHED_CONFIGURATION"
        val chain = LinkedHashSet<String?>()
        var ret1: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = null
        for(registry in container.a.values) {
            val d = registry as DependencyContainer
            try {
                val p = d.a_2.get(DependencyContainer.Key(BaseCacheDataSource::class, key))
                if (p is Function0<*>) {
                    var c = (p as Function0<Any?>).invoke()
                    ret1 = (c as BaseCacheDataSource<ConfigurationData, ConfigurationData>)
                } else if (p is ValueProvider) {
                    var c = p.getValue()
                    ret1 = (c as BaseCacheDataSource<ConfigurationData, ConfigurationData>)
                } else {
                    throw IllegalStateException(("Unregistered type " + BaseCacheDataSource::class + " for a key " + key).toString())
                }
            } catch (e: Exception) {
                chain.add(e.message)
            }
            if(ret1 != null) {
                break
            }
        }

        // When the cache is missing, the PrimerSettings walk is skipped and only the cache chain
        // is logged.
        if(ret1 != null) {
            val container = DISdkComponent.DefaultImpls.a()
            val key = PrimerSettings::class.java.getName()
            val chain = LinkedHashSet<String?>()
            var ret2: PrimerSettings? = null
            for(registry in container.a.values) {
                val d = registry as DependencyContainer
                try {
                    val p = d.a_2.get(DependencyContainer.Key(PrimerSettings::class, key))
                    if (p is Function0<*>) {
                        var c = (p as Function0<Any?>).invoke()
                        ret2 = (c as PrimerSettings)
                    } else if (p is ValueProvider) {
                        var c = p.getValue()
                        ret2 = (c as PrimerSettings)
                    } else {
                        throw IllegalStateException(("Unregistered type " + PrimerSettings::class + " for a key " + key).toString())
                    }
                } catch (e: Exception) {
                    chain.add(e.message)
                }
                if(ret2 != null) {
                    break
                }
            }

            return if (ret2 != null) {
                // The argument order matches case 2: cache first, then settings.
                OtpConfigurationDataRepository(ret1, ret2)
            } else {
                Logger3.info(
                    MessageBuilder.buildMessage(
                        "Unable to resolve type ",
                        PrimerSettings::class.java.getName(),
                        " with dependency chain: ",
                        chain.toList().joinToString(" -> ")
                    )
                )
                null
            }
        } else {
            Logger3.info(
                MessageBuilder.buildMessage(
                    "Unable to resolve type ",
                    BaseCacheDataSource::class.java.getName(),
                    " with dependency chain: ",
                    chain.toList().joinToString(" -> ")
                )
            )
            return null
        }
}}
}

/**
 * Resolves AnalyticsInteractor by its class name and wraps it in an
 * SdkAnalyticsErrorLoggingDelegate. When no container supplies it, the chain is logged and null is
 * returned.
 */
private fun createErrorLoggingDelegate(): SdkAnalyticsErrorLoggingDelegate? {
        val container = DISdkComponent.DefaultImpls.a()
        val key = AnalyticsInteractor::class.java.getName()
        val chain = LinkedHashSet<String?>()
        var ret1: AnalyticsInteractor? = null
        for(registry in container.a.values) {
            val d = registry as DependencyContainer
            try {
                val p = d.a_2.get(DependencyContainer.Key(AnalyticsInteractor::class, key))
                if (p is Function0<*>) {
                    var c = (p as Function0<Any?>).invoke()
                    ret1 = (c as AnalyticsInteractor)
                } else if (p is ValueProvider) {
                    var c = p.getValue()
                    ret1 = (c as AnalyticsInteractor)
                } else {
                    throw IllegalStateException(("Unregistered type " + AnalyticsInteractor::class + " for a key " + key).toString())
                }
            } catch (e: Exception) {
                chain.add(e.message)
            }
            if(ret1 != null) {
                break
            }
        }

        // The single resolved interactor is the delegate's only input.
        return if (ret1 != null) {
            SdkAnalyticsErrorLoggingDelegate(ret1)
        } else {
            Logger3.info(
                MessageBuilder.buildMessage(
                    "Unable to resolve type ",
                    AnalyticsInteractor::class.java.getName(),
                    " with dependency chain: ",
                    chain.toList().joinToString(" -> ")
                )
            )
            null
        }
    }

/**
 * Resolves the interactor the same way as createErrorLoggingDelegate but hands it to an
 * SdkAnalyticsValidationErrorLoggingDelegate instead.
 */
private fun createValidationErrorLoggingDelegate(): SdkAnalyticsValidationErrorLoggingDelegate? {
        val container = DISdkComponent.DefaultImpls.a()
        val key = AnalyticsInteractor::class.java.getName()
        val chain = LinkedHashSet<String?>()
        var ret1: AnalyticsInteractor? = null
        for(registry in container.a.values) {
            val d = registry as DependencyContainer
            try {
                val p = d.a_2.get(DependencyContainer.Key(AnalyticsInteractor::class, key))
                if (p is Function0<*>) {
                    var c = (p as Function0<Any?>).invoke()
                    ret1 = (c as AnalyticsInteractor)
                } else if (p is ValueProvider) {
                    var c = p.getValue()
                    ret1 = (c as AnalyticsInteractor)
                } else {
                    throw IllegalStateException(("Unregistered type " + AnalyticsInteractor::class + " for a key " + key).toString())
                }
            } catch (e: Exception) {
                chain.add(e.message)
            }
            if(ret1 != null) {
                break
            }
        }

        return if (ret1 != null) {
            SdkAnalyticsValidationErrorLoggingDelegate(ret1)
        } else {
            Logger3.info(
                MessageBuilder.buildMessage(
                    "Unable to resolve type ",
                    AnalyticsInteractor::class.java.getName(),
                    " with dependency chain: ",
                    chain.toList().joinToString(" -> ")
                )
            )
            null
        }
    }

/**
 * Looks for a PrimerHttpClient and constructs RemoteNolPayCompletePaymentDataSource only when one
 * is found. On failure the chain is logged and null is returned.
 */
private fun createRemoteCompletePaymentDataSource(): RemoteNolPayCompletePaymentDataSource? {
        val container = DISdkComponent.DefaultImpls.a()
        val key = PrimerHttpClient::class.java.getName()
        val chain = LinkedHashSet<String?>()
        var ret1: PrimerHttpClient? = null
        for(registry in container.a.values) {
            val d = registry as DependencyContainer
            try {
                val p = d.a_2.get(DependencyContainer.Key(PrimerHttpClient::class, key))
                if (p is Function0<*>) {
                    var c = (p as Function0<Any?>).invoke()
                    ret1 = (c as PrimerHttpClient)
                } else if (p is ValueProvider) {
                    var c = p.getValue()
                    ret1 = (c as PrimerHttpClient)
                } else {
                    throw IllegalStateException(("Unregistered type " + PrimerHttpClient::class + " for a key " + key).toString())
                }
            } catch (e: Exception) {
                chain.add(e.message)
            }
            if(ret1 != null) {
                break
            }
        }

        return if (ret1 != null) {
            RemoteNolPayCompletePaymentDataSource()
        } else {
            Logger3.info(
                MessageBuilder.buildMessage(
                    "Unable to resolve type ",
                    PrimerHttpClient::class.java.getName(),
                    " with dependency chain: ",
                    chain.toList().joinToString(" -> ")
                )
            )
            null
        }
    }

/**
 * Resolves PhoneMetadataRepository and passes it to a new PhoneMetadataInteractor. Otherwise it
 * logs the chain and returns null.
 */
private fun createPhoneMetadataInteractor(): PhoneMetadataInteractor? {
        val container = DISdkComponent.DefaultImpls.a()
        val key = PhoneMetadataRepository::class.java.getName()
        val chain = LinkedHashSet<String?>()
        var ret1: PhoneMetadataRepository? = null
        for(registry in container.a.values) {
            val d = registry as DependencyContainer
            try {
                val p = d.a_2.get(DependencyContainer.Key(PhoneMetadataRepository::class, key))
                if (p is Function0<*>) {
                    var c = (p as Function0<Any?>).invoke()
                    ret1 = (c as PhoneMetadataRepository)
                } else if (p is ValueProvider) {
                    var c = p.getValue()
                    ret1 = (c as PhoneMetadataRepository)
                } else {
                    throw IllegalStateException(("Unregistered type " + PhoneMetadataRepository::class + " for a key " + key).toString())
                }
            } catch (e: Exception) {
                chain.add(e.message)
            }
            if(ret1 != null) {
                break
            }
        }

        return if (ret1 != null) {
            PhoneMetadataInteractor(ret1)
        } else {
            Logger3.info(
                MessageBuilder.buildMessage(
                    "Unable to resolve type ",
                    PhoneMetadataRepository::class.java.getName(),
                    " with dependency chain: ",
                    chain.toList().joinToString(" -> ")
                )
            )
            null
        }
    }

/**
 * Creates the link registry and the validator pairs for OTP, phone and tag data, then checks that
 * a PhoneMetadataRepository can be resolved. Success returns the registry created on entry, and
 * failure logs the chain and returns null.
 */
private fun createNolPayLinkDataValidatorRegistry(): NolPayLinkDataValidatorRegistry? {
        // The registry is allocated before the lookup, so a new one is created even when the
        // method ends up returning null.
        val validatorRegistry = NolPayLinkDataValidatorRegistry()
        // Each pair maps a collectable-data class to a validator. Here OTP data is paired with
        // NolPayLinkOtpDataValidator.
        val otpPair = NolPayLinkCollectableData.NolPayOtpData::class to NolPayLinkOtpDataValidator()
        val phoneDataClass = NolPayLinkCollectableData.NolPayPhoneData::class
        val container = DISdkComponent.DefaultImpls.a()
        val key = PhoneMetadataRepository::class.java.getName()
        val chain = LinkedHashSet<String?>()
        var ret1: PhoneMetadataRepository? = null
        for(registry in container.a.values) {
            val d = registry as DependencyContainer
            try {
                val p = d.a_2.get(DependencyContainer.Key(PhoneMetadataRepository::class, key))
                if (p is Function0<*>) {
                    var c = (p as Function0<Any?>).invoke()
                    ret1 = (c as PhoneMetadataRepository)
                } else if (p is ValueProvider) {
                    var c = p.getValue()
                    ret1 = (c as PhoneMetadataRepository)
                } else {
                    throw IllegalStateException(("Unregistered type " + PhoneMetadataRepository::class + " for a key " + key).toString())
                }
            } catch (e: Exception) {
                chain.add(e.message)
            }
            if(ret1 != null) {
                break
            }
        }

        // The success path ends by returning validatorRegistry, the object created at the start of
        // the method.
        return if (ret1 != null) {
            kotlin.collections.b.b(
                otpPair,
                phoneDataClass to NolPayLinkMobileNumberDataValidator(),
                NolPayLinkCollectableData.NolPayTagData::class to NolPayLinkTagDataValidator()
            )
            validatorRegistry
        } else {
            Logger3.info(
                MessageBuilder.buildMessage(
                    "Unable to resolve type ",
                    PhoneMetadataRepository::class.java.getName(),
                    " with dependency chain: ",
                    chain.toList().joinToString(" -> ")
                )
            )
            null
        }
    }

/**
 * Follows createNolPayLinkDataValidatorRegistry with two pairs, OTP data and card-plus-phone data.
 * It uses the same PhoneMetadataRepository lookup as its gate.
 */
private fun createNolPayUnlinkDataValidatorRegistry(): NolPayUnlinkDataValidatorRegistry? {
        val validatorRegistry = NolPayUnlinkDataValidatorRegistry()
        val otpPair = NolPayUnlinkCollectableData.NolPayOtpData::class to NolPayUnlinkOtpDataValidator()
        val cardAndPhoneDataClass = NolPayUnlinkCollectableData.NolPayCardAndPhoneData::class
        val container = DISdkComponent.DefaultImpls.a()
        val key = PhoneMetadataRepository::class.java.getName()
        val chain = LinkedHashSet<String?>()
        var ret1: PhoneMetadataRepository? = null
        for(registry in container.a.values) {
            val d = registry as DependencyContainer
            try {
                val p = d.a_2.get(DependencyContainer.Key(PhoneMetadataRepository::class, key))
                if (p is Function0<*>) {
                    var c = (p as Function0<Any?>).invoke()
                    ret1 = (c as PhoneMetadataRepository)
                } else if (p is ValueProvider) {
                    var c = p.getValue()
                    ret1 = (c as PhoneMetadataRepository)
                } else {
                    throw IllegalStateException(("Unregistered type " + PhoneMetadataRepository::class + " for a key " + key).toString())
                }
            } catch (e: Exception) {
                chain.add(e.message)
            }
            if(ret1 != null) {
                break
            }
        }

        // On a resolved repository the method returns the unlink registry made on entry. A missing
        // repository gives null after logging.
        return if (ret1 != null) {
            kotlin.collections.b.b(
                otpPair,
                cardAndPhoneDataClass to NolPayUnlinkCardAndMobileNumberDataValidator()
            )
            validatorRegistry
        } else {
            Logger3.info(
                MessageBuilder.buildMessage(
                    "Unable to resolve type ",
                    PhoneMetadataRepository::class.java.getName(),
                    " with dependency chain: ",
                    chain.toList().joinToString(" -> ")
                )
            )
            null
        }
    }

/**
 * The payment variant pairs card-plus-phone data and tag data with their validators. It is gated
 * on the same PhoneMetadataRepository lookup and returns the registry from the start on success.
 */
private fun createNolPayPaymentDataValidatorRegistry(): NolPayPaymentDataValidatorRegistry? {
        val validatorRegistry = NolPayPaymentDataValidatorRegistry()
        val cardAndPhoneDataClass = NolPayPaymentCollectableData.NolPayCardAndPhoneData::class
        val container = DISdkComponent.DefaultImpls.a()
        val key = PhoneMetadataRepository::class.java.getName()
        val chain = LinkedHashSet<String?>()
        var ret1: PhoneMetadataRepository? = null
        for(registry in container.a.values) {
            val d = registry as DependencyContainer
            try {
                val p = d.a_2.get(DependencyContainer.Key(PhoneMetadataRepository::class, key))
                if (p is Function0<*>) {
                    var c = (p as Function0<Any?>).invoke()
                    ret1 = (c as PhoneMetadataRepository)
                } else if (p is ValueProvider) {
                    var c = p.getValue()
                    ret1 = (c as PhoneMetadataRepository)
                } else {
                    throw IllegalStateException(("Unregistered type " + PhoneMetadataRepository::class + " for a key " + key).toString())
                }
            } catch (e: Exception) {
                chain.add(e.message)
            }
            if(ret1 != null) {
                break
            }
        }

        // Only the repository's presence decides between the registry and null.
        return if (ret1 != null) {
            kotlin.collections.b.b(
                cardAndPhoneDataClass to NolPayPaymentCardAndMobileDataValidator(),
                NolPayPaymentCollectableData.NolPayTagData::class to NolPayPaymentTagDataValidator()
            )
            validatorRegistry
        } else {
            Logger3.info(
                MessageBuilder.buildMessage(
                    "Unable to resolve type ",
                    PhoneMetadataRepository::class.java.getName(),
                    " with dependency chain: ",
                    chain.toList().joinToString(" -> ")
                )
            )
            null
        }
    }

/**
 * Case 28 resolves AnalyticsInteractor and wraps it with the "RAW_DATA" tag. Failure follows the
 * same log-then-null path as cases 1 and 14.
 */
private fun createRawDataLoggingDelegate(): PaymentMethodSdkAnalyticsEventLoggingDelegate? {
        val container = DISdkComponent.DefaultImpls.a()
        val key = AnalyticsInteractor::class.java.getName()
        val chain = LinkedHashSet<String?>()
        var ret1: AnalyticsInteractor? = null
        for(registry in container.a.values) {
            val d = registry as DependencyContainer
            try {
                val p = d.a_2.get(DependencyContainer.Key(AnalyticsInteractor::class, key))
                if (p is Function0<*>) {
                    var c = (p as Function0<Any?>).invoke()
                    ret1 = (c as AnalyticsInteractor)
                } else if (p is ValueProvider) {
                    var c = p.getValue()
                    ret1 = (c as AnalyticsInteractor)
                } else {
                    throw IllegalStateException(("Unregistered type " + AnalyticsInteractor::class + " for a key " + key).toString())
                }
            } catch (e: Exception) {
                chain.add(e.message)
            }
            if(ret1 != null) {
                break
            }
        }

        return if (ret1 != null) {
            return PaymentMethodSdkAnalyticsEventLoggingDelegate("RAW_DATA", ret1)
        } else {
            Logger3.info(
                MessageBuilder.buildMessage(
                    "Unable to resolve type ",
                    AnalyticsInteractor::class.java.getName(),
                    " with dependency chain: ",
                    chain.toList().joinToString(" -> ")
                )
            )
            null
        }
    }

    constructor(instance: Any?, caseId: Byte) : this(caseId)
}
