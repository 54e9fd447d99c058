/*
 * Creates SDK dependencies on demand: each instance holds a byte code, and every invoke call runs
 * the matching branch again, so two calls to a constructing branch build two objects. Most
 * branches construct a fixed class directly. Branch 4, branch 10, branch 28 and every value
 * outside 0 to 28 first pull their constructor arguments from the containers of SdkContainer,
 * trying each container in turn for a Function0 or Lazy registration. When a lookup finds nothing,
 * the collected error messages go to Errors.fail and the branch returns null. Branches 5 and 6 use
 * reflection on SQLiteDatabase and answer null on any failure.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteTransactionListener
import android.os.CancellationSignal

import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.di.DISdkComponent
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.core.logging.BlacklistedHttpHeaderProviderRegistry
import io.primer.android.core.logging.WhitelistedHttpBodyKeyProviderRegistry
import io.primer.android.core.logging.internal.DefaultBlacklistedHttpHeadersProvider
import io.primer.android.core.utils.BaseDataProvider
import io.primer.android.data.payments.forms.datasource.LocalFormDataSourceFactory
import io.primer.android.data.settings.PrimerSettings
import io.primer.android.domain.helper.CountriesRepository
import io.primer.android.errors.data.mapper.DefaultErrorMapperRegistry
import io.primer.android.googlepay.DefaultGooglePayFacadeFactory
import io.primer.android.googlepay.GooglePayModule
import io.primer.android.googlepay.implementation.configuration.data.repository.GooglePayConfigurationDataRepository
import io.primer.android.googlepay.implementation.payment.resume.clientToken.data.GooglePayClientTokenParser
import io.primer.android.googlepay.implementation.tokenization.data.mapper.GooglePayTokenizationParamsMapper
import io.primer.android.googlepay.implementation.validation.GooglePayValidPaymentDataMethodRule
import io.primer.android.ipay88.implementation.configuration.data.repository.IPay88ConfigurationDataRepository
import io.primer.android.ipay88.implementation.deeplink.data.repository.IPay88DeeplinkDataRepository
import io.primer.android.ipay88.implementation.validation.rules.ValidClientSessionAmountRule
import io.primer.android.ipay88.implementation.validation.rules.ValidClientSessionCountryCodeRule
import io.primer.android.ipay88.implementation.validation.rules.ValidCustomerEmailRule
import io.primer.android.ipay88.implementation.validation.rules.ValidCustomerFirstNameRule
import io.primer.android.ipay88.implementation.validation.rules.ValidCustomerLastNameRule
import io.primer.android.ipay88.implementation.validation.rules.ValidProductDescriptionRule
import io.primer.android.ipay88.implementation.validation.rules.ValidRemarkRule
import io.primer.android.ui.settings.PrimerTheme

import java.lang.reflect.Method

/**
 * Implements Function0 so an instance can be passed wherever a no-argument producer is expected;
 * type is fixed at construction and exposed to Java as a plain field.
 */
class ProviderFactory2(@JvmField val type: Byte) : Function0<Any?> {

    /**
     * Accepts source and discards it, so both constructors yield the same factory for the same
     * type.
     */
    constructor(source: Any?, type: Byte) : this(type)

    // The type value selects which dependency this factory creates.
    override fun invoke(): Any? {
        // The byte is widened to Int before matching; a negative byte such as -1 matches no listed
        // case and falls into the final branch.
        when (type.toInt()) {
            0 -> return DefaultErrorMapperRegistry()
            1 -> return DefaultCache()
            2 -> return SharedInstances.get()
            // Returns the library's shared instance, unlike the branches that construct a new
            // object on each call.
            3 -> return FirebaseCrashlytics.getInstance()
            4 -> {
                // PrimerTheme is keyed by its class together with its fully qualified class name;
                // a failure in one container is caught inside the loop, so the later containers
                // are still tried.
                val themeContainer: SdkContainer = SdkContainer
                val name = PrimerTheme::class.java.name
                // Collects one message per failed container, so a complete miss can report every
                // reason together.
                val themeErrors = LinkedHashSet<String?>()
                var primerTheme: PrimerTheme? = null
                // Try every registered container until one resolves the dependency.
                for (dependencyContainer in themeContainer.containers.values) {
                    primerTheme = try {
                        // Any value that is neither a Function0 nor a Lazy, including an absent
                        // entry, ends in the Unregistered type exception below.
                        val value = dependencyContainer.registeredTypes[DependencyContainer.Key(PrimerTheme::class, name)]
                        // A Function0 registration is invoked on every lookup and may yield a new
                        // object; a Lazy registration is read through its value.
                        if (value is Function0<*>) {
                            value.invoke() as PrimerTheme
                        } else {
                            if (value !is Lazy<*>) {
                                throw IllegalStateException("Unregistered type " + PrimerTheme::class + " for a key " + name)
                            }
                            value.value as PrimerTheme
                        }
                    } catch (e: Exception) {
                        // LinkedHashSet keeps messages in the order they first appeared and drops
                        // repeats: if two containers both lack PrimerTheme, they throw identical
                        // message text, so the chain lists it once.
                        themeErrors.add(e.message)
                        null
                    }
                    // Stops at the first container in the iteration order of containers.values
                    // that resolves the type, so earlier containers take precedence.
                    if (primerTheme != null) {
                        break
                    }
                }
                // CountriesRepository is looked up only after the theme resolved, so when both are
                // missing, only the theme failure is reported.
                if (primerTheme != null) {
                    val repositoryContainer: SdkContainer = SdkContainer
                    val name2 = CountriesRepository::class.java.name
                    val repositoryErrors = LinkedHashSet<String?>()
                    var countriesRepository: CountriesRepository? = null
                    for (dependencyContainer in repositoryContainer.containers.values) {
                        countriesRepository = try {
                            val value = dependencyContainer.registeredTypes[DependencyContainer.Key(CountriesRepository::class, name2)]
                            if (value is Function0<*>) {
                                value.invoke() as CountriesRepository
                            } else {
                                if (value !is Lazy<*>) {
                                    throw IllegalStateException("Unregistered type " + CountriesRepository::class + " for a key " + name2)
                                }
                                value.value as CountriesRepository
                            }
                        } catch (e: Exception) {
                            repositoryErrors.add(e.message)
                            null
                        }
                        if (countriesRepository != null) {
                            break
                        }
                    }
                    if (countriesRepository != null) {
                        // The two arguments may come from different containers, whichever resolved
                        // each first.
                        return LocalFormDataSourceFactory(primerTheme, countriesRepository)
                    }
                    // Reached when every container failed or there were no containers; with none,
                    // the joined chain is an empty string. The return null after it runs only if
                    // Errors.fail returns normally.
                    Errors.fail("Unable to resolve type " + CountriesRepository::class.java.name + " with dependency chain: " + repositoryErrors.toList().joinToString(" -> "))
                    return null
                }
                Errors.fail("Unable to resolve type " + PrimerTheme::class.java.name + " with dependency chain: " + themeErrors.toList().joinToString(" -> "))
                return null
            }
            5 -> {
                try {
                    // The method is looked up as a declared method and forced accessible, so it
                    // can be reached even when it is not public; the Method object is returned
                    // without being invoked.
                    val declaredMethod = SQLiteDatabase::class.java.getDeclaredMethod("getThreadSession")
                    declaredMethod.isAccessible = true
                    return declaredMethod
                } catch (e: Throwable) {
                    // Any Throwable, such as a missing method or a refused accessibility change,
                    // becomes null instead of an exception.
                    return null
                }
            }
            6 -> {
                try {
                    // A null method here makes the branch return null without any further lookup.
                    val method = ReflectionCache.getThreadSessionMethod.value as Method?
                    if (method != null) {
                        val returnType = method.returnType
                        if (returnType != null) {
                            val intType = Int::class.javaPrimitiveType
                            // Searches the session type for a beginTransaction overload taking
                            // int, SQLiteTransactionListener, int and CancellationSignal in that
                            // order; if it is absent, NoSuchMethodException is thrown and the
                            // catch below turns it into null.
                            return returnType.getDeclaredMethod("beginTransaction", intType, SQLiteTransactionListener::class.java, intType, CancellationSignal::class.java)
                        }
                    }
                    return null
                } catch (e: Throwable) {
                    return null
                }
            }
            // Branches 7 and 8 differ only in the binding object they pass; both pass 0 as the
            // second argument.
            7 -> return BoundProvider(DefaultBinding, 0)
            8 -> return BoundProvider(AlternateBinding, 0)
            9 -> return GooglePayModule()
            // Resolves the data source under the literal key CACHED_CONFIGURATION rather than a
            // class name, then PrimerSettings; the final else branch repeats this same sequence
            // for the iPay88 repository.
            10 -> {
                val sourceContainer: SdkContainer = SdkContainer
                val sourceErrors = LinkedHashSet<String?>()
                var baseCacheDataSource: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = null
                for (dependencyContainer in sourceContainer.containers.values) {
                    baseCacheDataSource = try {
                        val value = dependencyContainer.registeredTypes[DependencyContainer.Key(BaseCacheDataSource::class, "CACHED_CONFIGURATION")]
                        if (value is Function0<*>) {
                            value.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                        } else {
                            if (value !is Lazy<*>) {
                                throw IllegalStateException("Unregistered type " + BaseCacheDataSource::class + " for a key CACHED_CONFIGURATION")
                            }
                            value.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                        }
                    } catch (e: Exception) {
                        sourceErrors.add(e.message)
                        null
                    }
                    if (baseCacheDataSource != null) {
                        break
                    }
                }
                // Settings are looked up only after the data source resolved, mirroring the
                // ordering in branch 4.
                if (baseCacheDataSource != null) {
                    val settingsContainer: SdkContainer = SdkContainer
                    val name = PrimerSettings::class.java.name
                    val settingsErrors = LinkedHashSet<String?>()
                    var primerSettings: PrimerSettings? = null
                    for (dependencyContainer in settingsContainer.containers.values) {
                        primerSettings = try {
                            val value = dependencyContainer.registeredTypes[DependencyContainer.Key(PrimerSettings::class, name)]
                            if (value is Function0<*>) {
                                value.invoke() as PrimerSettings
                            } else {
                                if (value !is Lazy<*>) {
                                    throw IllegalStateException("Unregistered type " + PrimerSettings::class + " for a key " + name)
                                }
                                value.value as PrimerSettings
                            }
                        } catch (e: Exception) {
                            settingsErrors.add(e.message)
                            null
                        }
                        if (primerSettings != null) {
                            break
                        }
                    }
                    if (primerSettings != null) {
                        return GooglePayConfigurationDataRepository(baseCacheDataSource, primerSettings)
                    }
                    // As in branch 4, only the first missing dependency is named, because the
                    // lookups stop at that point.
                    Errors.fail("Unable to resolve type " + PrimerSettings::class.java.name + " with dependency chain: " + settingsErrors.toList().joinToString(" -> "))
                    return null
                }
                Errors.fail("Unable to resolve type " + BaseCacheDataSource::class.java.name + " with dependency chain: " + sourceErrors.toList().joinToString(" -> "))
                return null
            }
            11 -> return GooglePayTokenizationParamsMapper()
            12 -> return DefaultGooglePayFacadeFactory()
            13 -> return GooglePayClientTokenParser()
            14 -> return GooglePayValidPaymentDataMethodRule()
            // Returns the SdkContainer object itself, the same object that the lookup branches
            // search.
            15 -> return SdkContainer
            // The array holding the two fixed strings is built again on every call before it is
            // passed to CollectionFactory.of.
            16 -> return CollectionFactory.of(arrayOf("3DS_AUTHENTICATION", "PROCESSOR_3DS"))
            17 -> return DefaultBlacklistedHttpHeadersProvider()
            18 -> return BlacklistedHttpHeaderProviderRegistry()
            19 -> return WhitelistedHttpBodyKeyProviderRegistry()
            // Evaluated at each invoke, so the result is the wall-clock milliseconds at the moment
            // of the call, boxed as a Long, not the time of construction.
            20 -> return System.currentTimeMillis()
            // Branches 21 to 27 each build one iPay88 validation rule with no constructor
            // arguments.
            21 -> return ValidClientSessionAmountRule()
            22 -> return ValidClientSessionCountryCodeRule()
            23 -> return ValidProductDescriptionRule()
            24 -> return ValidCustomerFirstNameRule()
            25 -> return ValidCustomerLastNameRule()
            26 -> return ValidCustomerEmailRule()
            27 -> return ValidRemarkRule()
            28 -> {
                val providerContainer: SdkContainer = SdkContainer
                val providerErrors = LinkedHashSet<String?>()
                var baseDataProvider: BaseDataProvider<String>? = null
                for (dependencyContainer in providerContainer.containers.values) {
                    baseDataProvider = try {
                        // Looks up BaseDataProvider under the literal key APPLICATION_ID_PROVIDER;
                        // because the String type argument is erased at runtime, the cast only
                        // checks that the object is a BaseDataProvider.
                        val value = dependencyContainer.registeredTypes[DependencyContainer.Key(BaseDataProvider::class, "APPLICATION_ID_PROVIDER")]
                        if (value is Function0<*>) {
                            value.invoke() as BaseDataProvider<String>
                        } else {
                            if (value !is Lazy<*>) {
                                throw IllegalStateException("Unregistered type " + BaseDataProvider::class + " for a key APPLICATION_ID_PROVIDER")
                            }
                            value.value as BaseDataProvider<String>
                        }
                    } catch (e: Exception) {
                        providerErrors.add(e.message)
                        null
                    }
                    if (baseDataProvider != null) {
                        break
                    }
                }
                if (baseDataProvider != null) {
                    return IPay88DeeplinkDataRepository(baseDataProvider)
                }
                Errors.fail("Unable to resolve type " + BaseDataProvider::class.java.name + " with dependency chain: " + providerErrors.toList().joinToString(" -> "))
                return null
            }
            else -> {
                // Every code not matched above, meaning 29 to 127 and all negative bytes, builds
                // an IPay88ConfigurationDataRepository from the same two dependencies as branch
                // 10.
                val sourceContainer: SdkContainer = SdkContainer
                val sourceErrors = LinkedHashSet<String?>()
                var baseCacheDataSource: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = null
                for (dependencyContainer in sourceContainer.containers.values) {
                    baseCacheDataSource = try {
                        val value = dependencyContainer.registeredTypes[DependencyContainer.Key(BaseCacheDataSource::class, "CACHED_CONFIGURATION")]
                        if (value is Function0<*>) {
                            value.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                        } else {
                            if (value !is Lazy<*>) {
                                throw IllegalStateException("Unregistered type " + BaseCacheDataSource::class + " for a key CACHED_CONFIGURATION")
                            }
                            value.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                        }
                    } catch (e: Exception) {
                        sourceErrors.add(e.message)
                        null
                    }
                    if (baseCacheDataSource != null) {
                        break
                    }
                }
                if (baseCacheDataSource != null) {
                    val settingsContainer: SdkContainer = SdkContainer
                    val name = PrimerSettings::class.java.name
                    val settingsErrors = LinkedHashSet<String?>()
                    var primerSettings: PrimerSettings? = null
                    for (dependencyContainer in settingsContainer.containers.values) {
                        primerSettings = try {
                            val value = dependencyContainer.registeredTypes[DependencyContainer.Key(PrimerSettings::class, name)]
                            if (value is Function0<*>) {
                                value.invoke() as PrimerSettings
                            } else {
                                if (value !is Lazy<*>) {
                                    throw IllegalStateException("Unregistered type " + PrimerSettings::class + " for a key " + name)
                                }
                                value.value as PrimerSettings
                            }
                        } catch (e: Exception) {
                            settingsErrors.add(e.message)
                            null
                        }
                        if (primerSettings != null) {
                            break
                        }
                    }
                    if (primerSettings != null) {
                        // Both arguments resolve through the same keys as branch 10, so one
                        // registration set serves the Google Pay and iPay88 repositories alike.
                        return IPay88ConfigurationDataRepository(baseCacheDataSource, primerSettings)
                    }
                    Errors.fail("Unable to resolve type " + PrimerSettings::class.java.name + " with dependency chain: " + settingsErrors.toList().joinToString(" -> "))
                    return null
                }
                // With no containers at all, this failure is reported with an empty dependency
                // chain.
                Errors.fail("Unable to resolve type " + BaseCacheDataSource::class.java.name + " with dependency chain: " + sourceErrors.toList().joinToString(" -> "))
                return null
            }
        }
    }
}
