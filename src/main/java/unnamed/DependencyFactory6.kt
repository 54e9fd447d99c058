/*
 * Maps a byte kind to one SDK object: invoke switches on the kind fixed at construction and either
 * constructs an object directly or first resolves its inputs from the dependency containers
 * reached through DISdkComponent.DefaultImpls.a(). Each resolving branch walks those containers
 * lazily and takes the first one whose entry for a DependencyContainer.Key yields a value. Along
 * the way it records each failure message in order. When nothing resolves, the messages are joined
 * into one text for DependencyErrors.fail and the branch yields null. The only field is kind, so
 * every invoke repeats its lookups and constructions from scratch.
 */
package unnamed

import io.primer.android.Primer
import io.primer.android.analytics.domain.AnalyticsInteractor
import io.primer.android.components.PrimerHeadlessUniversalCheckout
import io.primer.android.components.RawDataDelegate
import io.primer.android.components.manager.vault.PrimerHeadlessUniversalCheckoutVaultManager
import io.primer.android.components.ui.assets.PrimerHeadlessUniversalCheckoutAssetsManager
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.di.DISdkComponent
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.utils.CoroutineScopeProvider
import io.primer.android.data.settings.PrimerSettings
import io.primer.android.data.settings.internal.PrimerConfig
import io.primer.android.paymentmethods.PrimerRawData
import io.primer.android.paymentmethods.analytics.delegate.PaymentMethodSdkAnalyticsEventLoggingDelegate
import io.primer.android.phoneMetadata.domain.repository.PhoneMetadataRepository
import io.primer.android.phoneNumber.implementation.configuration.data.repository.PhoneNumberConfigurationDataRepository
import io.primer.android.phoneNumber.implementation.payment.resume.clientToken.data.PhoneNumberClientTokenParser
import io.primer.android.phoneNumber.implementation.tokenization.data.mapper.PhoneNumberTokenizationParamsMapper
import io.primer.android.phoneNumber.implementation.validation.validator.PhoneNumberValidator
import io.primer.android.qrcode.implementation.configuration.data.repository.QrCodeConfigurationDataRepository
import io.primer.android.qrcode.implementation.payment.resume.clientToken.data.QrCodeClientTokenParser
import io.primer.android.qrcode.implementation.tokenization.data.mapper.QrCodeTokenizationParamsMapper
import io.primer.android.ui.fragments.PaymentMethodLoadingFragment
import io.primer.android.vouchers.retailOutlets.implementation.configuration.data.repository.RetailOutletsConfigurationDataRepository
import io.primer.android.vouchers.retailOutlets.implementation.payment.resume.clientToken.data.RetailOutletsClientTokenParser
import io.primer.android.vouchers.retailOutlets.implementation.rpc.data.datasource.LocalRetailOutletDataSource
import io.primer.android.vouchers.retailOutlets.implementation.tokenization.data.mapper.RetailOutletsTokenizationParamsMapper
import kotlin.text.Regex
import okhttp3.internal.dns.RealDnsCache

/**
 * Factory for SDK dependencies; [kind] selects which dependency is created.
 */
public class DependencyFactory6(
    kind: Byte,
) : Function0<Any?> {

    /**
     * Set once in init and never changed afterwards; values 0 through 28 select a named branch of
     * invoke, and every other Byte value, negative ones included, falls to the final else branch.
     */
    val kind: Byte

    init {
        this.kind = kind
    }

    // The first argument is not used.
    constructor(unused: Any?, kind: Byte) : this(kind)

    /**
     * The result is typed Any?, so callers must cast it to the type that belongs to their kind;
     * null comes back only from a resolving branch whose lookup failed and whose
     * DependencyErrors.fail call returned normally.
     */
    override fun invoke(): Any? {
        
        
        return when (this.kind) {
            0.toByte() -> {
                // Fetched again on every call; the values of its a collection are the containers
                // searched below, in whatever order that collection yields them.
                val disSdkComponent = DISdkComponent.DefaultImpls.a()
                val typeName: String = AnalyticsInteractor::class.java.name
                val exceptions: MutableSet<String?> = mutableSetOf()
                // asSequence makes mapNotNull lazy, so firstOrNull stops at the first container
                // that produces a value, and later containers are never queried. Example: with
                // containers A (no entry) and B (holding a factory), A adds one message, B returns
                // the interactor, and the collected message is then ignored.
                val result = disSdkComponent.a.values.asSequence().mapNotNull {
                    dependencyContainer -> try {
                        // A missing key gives null here, which is neither a Function0 nor a
                        // LazyEntry, so the check below throws IllegalStateException with the
                        // Unregistered type message and the catch records it like any other
                        // failure.
                        val value = dependencyContainer.a[
                            DependencyContainer.Key(AnalyticsInteractor::class, typeName)
                        ]
                        // A Function0 entry is invoked on every lookup, so it may hand back a new
                        // object each time; any other non-null entry must be a LazyEntry, and its
                        // value is read instead.
                        when (value) {
                            is Function0<*> -> value.invoke() as AnalyticsInteractor
                            else -> {
                                check(value is LazyEntry<*>) {
                                    "Unregistered type ${AnalyticsInteractor::class} for a key $typeName"
                                }
                                // A stored value of the wrong type makes this cast throw
                                // ClassCastException, which is an Exception and is caught and
                                // recorded just like a missing key.
                                value.value as AnalyticsInteractor
                            }
                        }
                    } catch (e: Exception) {
                        // The set drops repeated messages and keeps first-insertion order, so
                        // three containers that all lack the key contribute a single Unregistered
                        // type message; a null message is kept and prints as null when joined.
                        exceptions.add(e.message)
                        null
                    }
                }.firstOrNull()
            
                // Only the first resolved interactor is used, and it is paired with the label
                // RAW_DATA.
                if (result != null) {
                    PaymentMethodSdkAnalyticsEventLoggingDelegate("RAW_DATA", result)
                } else {
                    // Example: recorded messages m1 then m2 give Unable to resolve type followed
                    // by the class name, then with dependency chain: m1 -> m2.
                    DependencyErrors.fail("Unable to resolve type ${typeName}" + " with dependency chain: ${exceptions.toList().joinToString(separator = " -> ")}")
                    // Reached only if fail returns normally; the branch then evaluates to null,
                    // which invoke passes back unchanged.
                    null
                }
            
            }
            // Needs two lookups in a fixed order: the cached configuration source under the name
            // CACHED_CONFIGURATION, then PrimerSettings under its class name. Branches 19 and 27
            // repeat this shape for other repositories.
            1.toByte() -> {
                val disSdkComponent = DISdkComponent.DefaultImpls.a()
                val exceptions: MutableSet<String?> = mutableSetOf()
                val cachedConfiguration = disSdkComponent.a.values.asSequence().mapNotNull {
                    dependencyContainer -> try {
                        // Here the key's name is the fixed string CACHED_CONFIGURATION rather than
                        // the class name, so a BaseCacheDataSource registered under any other name
                        // is not found by this branch.
                        val value = dependencyContainer.a[
                            DependencyContainer.Key(BaseCacheDataSource::class, "CACHED_CONFIGURATION")
                        ]
                        when (value) {
                            is Function0<*> ->
                                value.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                            else -> {
                                check(value is LazyEntry<*>) {
                                    "Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION"
                                }
                                // Generic arguments are erased at runtime, so this cast checks
                                // only BaseCacheDataSource; a source with other type arguments
                                // passes here and could fail later where its items are read.
                                value.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                            }
                        }
                    } catch (e: Exception) {
                        exceptions.add(e.message)
                        null
                    }
                }.firstOrNull()

                // The settings lookup runs only after the configuration source is found, so a
                // missing source reports BaseCacheDataSource and PrimerSettings is never tried.
                if (cachedConfiguration != null) {
                    val settingsContainer = DISdkComponent.DefaultImpls.a()
                    val settingsName: String = PrimerSettings::class.java.name
                    // Kept separate from the first set so the error text lists only the failures
                    // met while looking up the settings.
                    val settingsExceptions: MutableSet<String?> = mutableSetOf()
                    // Same first-match walk as above, now keyed by the PrimerSettings class and
                    // its class name.
                    val settings = settingsContainer.a.values.asSequence().mapNotNull {
                        dependencyContainer -> try {
                            val value = dependencyContainer.a[
                                DependencyContainer.Key(PrimerSettings::class, settingsName)
                            ]
                            when (value) {
                                is Function0<*> -> value.invoke() as PrimerSettings
                                else -> {
                                    check(value is LazyEntry<*>) {
                                        "Unregistered type ${PrimerSettings::class} for a key $settingsName"
                                    }
                                    value.value as PrimerSettings
                                }
                            }
                        } catch (e: Exception) {
                            settingsExceptions.add(e.message)
                            null
                        }
                    }.firstOrNull()

                    if (settings != null) {
                        // Both resolved objects are passed to a new repository on each invoke;
                        // nothing here keeps it for later calls.
                        PhoneNumberConfigurationDataRepository(cachedConfiguration, settings)
                    } else {
                        DependencyErrors.fail("Unable to resolve type ${PrimerSettings::class.java.name}" + " with dependency chain: ${settingsExceptions.toList().joinToString(separator = " -> ")}")
                        null
                    }
                } else {
                    // Uses only the first lookup's messages, because the settings lookup was never
                    // started on this path.
                    DependencyErrors.fail("Unable to resolve type ${BaseCacheDataSource::class.java.name}" + " with dependency chain: ${exceptions.toList().joinToString(separator = " -> ")}")
                    null
                }
            
            }
            // Resolves the phone metadata repository and wraps it in a new PhoneNumberValidator on
            // success.
            2.toByte() -> {
                val disSdkComponent = DISdkComponent.DefaultImpls.a()
                val typeName: String = PhoneMetadataRepository::class.java.name
                val exceptions: MutableSet<String?> = mutableSetOf()
                val result = disSdkComponent.a.values.asSequence().mapNotNull {
                    dependencyContainer -> try {
                        val value = dependencyContainer.a[
                            DependencyContainer.Key(PhoneMetadataRepository::class, typeName)
                        ]
                        when (value) {
                            is Function0<*> -> value.invoke() as PhoneMetadataRepository
                            else -> {
                                check(value is LazyEntry<*>) {
                                    "Unregistered type ${PhoneMetadataRepository::class} for a key $typeName"
                                }
                                value.value as PhoneMetadataRepository
                            }
                        }
                    } catch (e: Exception) {
                        exceptions.add(e.message)
                        null
                    }
                }.firstOrNull()
            
                if (result != null) {
                    PhoneNumberValidator(result)
                } else {
                    DependencyErrors.fail("Unable to resolve type ${typeName}" + " with dependency chain: ${exceptions.toList().joinToString(separator = " -> ")}")
                    null
                }
            
            }
            // Branches 3, 4, 8, 9, 13, 20, 21, 26 and 28 need no lookup; each builds a new object
            // on every call, so none of them can hit DependencyErrors.fail.
            3.toByte() -> { PhoneNumberTokenizationParamsMapper() }
            4.toByte() -> { PhoneNumberClientTokenParser() }
            5.toByte() -> { PaymentMethodLoadingFragment.b() }
            6.toByte() -> {
                // The Primer instance made here is the value this branch returns.
                val primer = Primer()
                PrimerConfig()
                primer
            }
            // Returns a KeyedFactory built over ClientConfig with 0 as its second argument;
            // branches 14 to 16 do the same over ClientConfigHolder and ClientTokenHolder.
            7.toByte() -> { KeyedFactory(ClientConfig, 0) }
            8.toByte() -> { PrimerHeadlessUniversalCheckout() }
            9.toByte() -> { PrimerHeadlessUniversalCheckoutAssetsManager() }
            // Kinds 10 and 11 yield Unit, which is non-null, so a null check on the result does
            // not tell them apart from a branch that built a real object.
            10.toByte() -> { Unit }
            11.toByte() -> { Unit }
            // Resolves the raw data delegate with the usual first-match walk over the containers.
            12.toByte() -> {
                val disSdkComponent = DISdkComponent.DefaultImpls.a()
                val typeName: String = RawDataDelegate::class.java.name
                val exceptions: MutableSet<String?> = mutableSetOf()
                val result = disSdkComponent.a.values.asSequence().mapNotNull {
                    dependencyContainer -> try {
                        val value = dependencyContainer.a[
                            DependencyContainer.Key(RawDataDelegate::class, typeName)
                        ]
                        // Because of erasure, this cast checks only RawDataDelegate and not its
                        // PrimerRawData type argument.
                        when (value) {
                            is Function0<*> -> value.invoke() as RawDataDelegate<PrimerRawData>
                            else -> {
                                check(value is LazyEntry<*>) {
                                    "Unregistered type ${RawDataDelegate::class} for a key $typeName"
                                }
                                value.value as RawDataDelegate<PrimerRawData>
                            }
                        }
                    } catch (e: Exception) {
                        exceptions.add(e.message)
                        null
                    }
                }.firstOrNull()
            
                // The resolved delegate is returned as it is, with no wrapper around it.
                if (result != null) {
                    result
                } else {
                    DependencyErrors.fail("Unable to resolve type ${typeName}" + " with dependency chain: ${exceptions.toList().joinToString(separator = " -> ")}")
                    null
                }
            
            }
            13.toByte() -> { PrimerHeadlessUniversalCheckoutVaultManager() }
            14.toByte() -> { KeyedFactory(ClientConfigHolder, 0) }
            15.toByte() -> { KeyedFactory(ClientTokenHolder, 0) }
            16.toByte() -> { KeyedFactory(ClientTokenHolder, 0) }
            // Returns the same object the lookups start from, without any lookup; branch 25 does
            // the same.
            17.toByte() -> { DISdkComponent.DefaultImpls.a() }
            // Resolves AnalyticsInteractor exactly as branch 0 does; only the label given to the
            // delegate differs.
            18.toByte() -> {
                val disSdkComponent = DISdkComponent.DefaultImpls.a()
                val typeName: String = AnalyticsInteractor::class.java.name
                val exceptions: MutableSet<String?> = mutableSetOf()
                val result = disSdkComponent.a.values.asSequence().mapNotNull {
                    dependencyContainer -> try {
                        val value = dependencyContainer.a[
                            DependencyContainer.Key(AnalyticsInteractor::class, typeName)
                        ]
                        when (value) {
                            is Function0<*> -> value.invoke() as AnalyticsInteractor
                            else -> {
                                check(value is LazyEntry<*>) {
                                    "Unregistered type ${AnalyticsInteractor::class} for a key $typeName"
                                }
                                value.value as AnalyticsInteractor
                            }
                        }
                    } catch (e: Exception) {
                        exceptions.add(e.message)
                        null
                    }
                }.firstOrNull()
            
                if (result != null) {
                    PaymentMethodSdkAnalyticsEventLoggingDelegate("NATIVE_UI", result)
                } else {
                    // On failure the text names AnalyticsInteractor together with whatever
                    // messages the walk collected.
                    DependencyErrors.fail("Unable to resolve type ${typeName}" + " with dependency chain: ${exceptions.toList().joinToString(separator = " -> ")}")
                    null
                }
            
            }
            // Same two-step lookup as branch 1, ending in a QR code configuration repository
            // instead.
            19.toByte() -> {
                val disSdkComponent = DISdkComponent.DefaultImpls.a()
                val exceptions: MutableSet<String?> = mutableSetOf()
                val cachedConfiguration = disSdkComponent.a.values.asSequence().mapNotNull {
                    dependencyContainer -> try {
                        val value = dependencyContainer.a[
                            DependencyContainer.Key(BaseCacheDataSource::class, "CACHED_CONFIGURATION")
                        ]
                        when (value) {
                            is Function0<*> ->
                                value.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                            else -> {
                                check(value is LazyEntry<*>) {
                                    "Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION"
                                }
                                value.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                            }
                        }
                    } catch (e: Exception) {
                        exceptions.add(e.message)
                        null
                    }
                }.firstOrNull()

                // As in branch 1, PrimerSettings is looked up only once the cached configuration
                // source has resolved.
                if (cachedConfiguration != null) {
                    val settingsContainer = DISdkComponent.DefaultImpls.a()
                    val settingsName: String = PrimerSettings::class.java.name
                    val settingsExceptions: MutableSet<String?> = mutableSetOf()
                    val settings = settingsContainer.a.values.asSequence().mapNotNull {
                        dependencyContainer -> try {
                            val value = dependencyContainer.a[
                                DependencyContainer.Key(PrimerSettings::class, settingsName)
                            ]
                            when (value) {
                                is Function0<*> -> value.invoke() as PrimerSettings
                                else -> {
                                    check(value is LazyEntry<*>) {
                                        "Unregistered type ${PrimerSettings::class} for a key $settingsName"
                                    }
                                    value.value as PrimerSettings
                                }
                            }
                        } catch (e: Exception) {
                            settingsExceptions.add(e.message)
                            null
                        }
                    }.firstOrNull()

                    if (settings != null) {
                        QrCodeConfigurationDataRepository(cachedConfiguration, settings)
                    } else {
                        DependencyErrors.fail("Unable to resolve type ${PrimerSettings::class.java.name}" + " with dependency chain: ${settingsExceptions.toList().joinToString(separator = " -> ")}")
                        null
                    }
                } else {
                    // Reports the configuration failure alone; the settings were not looked up.
                    DependencyErrors.fail("Unable to resolve type ${BaseCacheDataSource::class.java.name}" + " with dependency chain: ${exceptions.toList().joinToString(separator = " -> ")}")
                    null
                }
            
            }
            20.toByte() -> { QrCodeTokenizationParamsMapper() }
            21.toByte() -> { QrCodeClientTokenParser() }
            // Anchored with ^ and $ so the whole input must fit, and a new Regex is compiled on
            // each invoke of this kind. Example with matches: abcd fits one four-character group,
            // abc= fits the padded tail, and abc fails because three characters need a trailing
            // equals sign.
            22.toByte() -> {
                // Matches a Base64-encoded string.
                Regex("^([A-Za-z0-9+\\/]{4})*([A-Za-z0-9\\/]{3}=|[A-Za-z0-9\\/]{2}==)?$")
            }
            // Resolves the coroutine scope provider, but returns a new scope derived from it
            // rather than the provider itself.
            23.toByte() -> {
                val disSdkComponent = DISdkComponent.DefaultImpls.a()
                val typeName: String = CoroutineScopeProvider::class.java.name
                val exceptions: MutableSet<String?> = mutableSetOf()
                val result = disSdkComponent.a.values.asSequence().mapNotNull {
                    dependencyContainer -> try {
                        val value = dependencyContainer.a[
                            DependencyContainer.Key(CoroutineScopeProvider::class, typeName)
                        ]
                        when (value) {
                            is Function0<*> -> value.invoke() as CoroutineScopeProvider
                            else -> {
                                check(value is LazyEntry<*>) {
                                    "Unregistered type ${CoroutineScopeProvider::class} for a key $typeName"
                                }
                                value.value as CoroutineScopeProvider
                            }
                        }
                    } catch (e: Exception) {
                        exceptions.add(e.message)
                        null
                    }
                }.firstOrNull()
            
                if (result != null) {
                    // A new scope whose job is a child of the provider scope's job.
                    val parentJob = ContextJobs.jobOf(result.a.coroutineContext)
                    // Each invoke makes a new ChildJob, so scopes from separate calls do not share
                    // a job with each other.
                    val job = ChildJob(parentJob)
                    // The new job is combined with DispatcherHolder.dispatcher, and that combined
                    // context is what ScopeFactory.create receives.
                    ScopeFactory.create(job + DispatcherHolder.dispatcher)
                } else {
                    // Without a provider, no scope is built and the branch reports
                    // CoroutineScopeProvider.
                    DependencyErrors.fail("Unable to resolve type ${typeName}" + " with dependency chain: ${exceptions.toList().joinToString(separator = " -> ")}")
                    null
                }
            
            }
            24.toByte() -> { RealDnsCache.a() }
            25.toByte() -> { DISdkComponent.DefaultImpls.a() }
            // A new local data source is built on every call, so separate callers do not share one
            // through this factory.
            26.toByte() -> { LocalRetailOutletDataSource() }
            // Same two-step lookup as branch 1, ending in a retail outlets configuration
            // repository.
            27.toByte() -> {
                val disSdkComponent = DISdkComponent.DefaultImpls.a()
                val exceptions: MutableSet<String?> = mutableSetOf()
                val cachedConfiguration = disSdkComponent.a.values.asSequence().mapNotNull {
                    dependencyContainer -> try {
                        val value = dependencyContainer.a[
                            DependencyContainer.Key(BaseCacheDataSource::class, "CACHED_CONFIGURATION")
                        ]
                        when (value) {
                            is Function0<*> ->
                                value.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                            else -> {
                                check(value is LazyEntry<*>) {
                                    "Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION"
                                }
                                value.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                            }
                        }
                    } catch (e: Exception) {
                        exceptions.add(e.message)
                        null
                    }
                }.firstOrNull()

                if (cachedConfiguration != null) {
                    val settingsContainer = DISdkComponent.DefaultImpls.a()
                    val settingsName: String = PrimerSettings::class.java.name
                    val settingsExceptions: MutableSet<String?> = mutableSetOf()
                    val settings = settingsContainer.a.values.asSequence().mapNotNull {
                        dependencyContainer -> try {
                            val value = dependencyContainer.a[
                                DependencyContainer.Key(PrimerSettings::class, settingsName)
                            ]
                            when (value) {
                                is Function0<*> -> value.invoke() as PrimerSettings
                                else -> {
                                    check(value is LazyEntry<*>) {
                                        "Unregistered type ${PrimerSettings::class} for a key $settingsName"
                                    }
                                    value.value as PrimerSettings
                                }
                            }
                        } catch (e: Exception) {
                            settingsExceptions.add(e.message)
                            null
                        }
                    }.firstOrNull()

                    if (settings != null) {
                        RetailOutletsConfigurationDataRepository(cachedConfiguration, settings)
                    } else {
                        DependencyErrors.fail("Unable to resolve type ${PrimerSettings::class.java.name}" + " with dependency chain: ${settingsExceptions.toList().joinToString(separator = " -> ")}")
                        null
                    }
                } else {
                    // Reports the configuration failure with only the first lookup's messages.
                    DependencyErrors.fail("Unable to resolve type ${BaseCacheDataSource::class.java.name}" + " with dependency chain: ${exceptions.toList().joinToString(separator = " -> ")}")
                    null
                }
            
            }
            // Kind 28 builds the mapper; any kind not listed, including 29 to 127 and all negative
            // values, reaches the else branch and gets a new RetailOutletsClientTokenParser, so an
            // unexpected kind never fails in invoke.
            28.toByte() -> { RetailOutletsTokenizationParamsMapper() }
            else -> { RetailOutletsClientTokenParser() }
        }
    }

}
