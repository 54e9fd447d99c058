/*
 * Builds one object per call, choosing what to build from a byte selector fixed at construction,
 * so a single class can stand in for many zero-argument factories. The simple cases return a new
 * instance, a timestamp, a random number, Unit or the SDK container straight away. The other cases
 * first look up their dependencies by trying the containers held by the SDK container in turn,
 * accepting a registered entry that is either a Function0 or a Lazy, and then pass what they find
 * to a constructor. When a lookup fails, the error messages it collected go to
 * ResolutionErrors.report and that case returns null instead of throwing. The only field is the
 * immutable selector, so calls can come in any order and repeat freely.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import io.primer.android.analytics.data.datasource.CheckoutSessionIdDataSource
import io.primer.android.analytics.data.helper.MessagePropertiesEventProvider
import io.primer.android.analytics.data.helper.TimerEventProvider
import io.primer.android.analytics.domain.AnalyticsInteractor
import io.primer.android.analytics.infrastructure.datasource.MetaDataSource
import io.primer.android.analytics.infrastructure.datasource.connectivity.ConnectivityProviderImpl
import io.primer.android.bancontact.implementation.configuration.data.repository.AdyenBancontactConfigurationDataRepository
import io.primer.android.bancontact.implementation.metadata.domain.BancontactCardDataMetadataRetriever
import io.primer.android.bancontact.implementation.payment.resume.clientToken.data.AdyenBancontactPaymentMethodClientTokenParser
import io.primer.android.bancontact.implementation.tokenization.data.mapper.AdyenBancontactTokenizationParamsMapper
import io.primer.android.bancontact.implementation.validation.domain.AdyenBancontactInputDataValidator
import io.primer.android.banks.implementation.configuration.data.repository.BankIssuerConfigurationDataRepository
import io.primer.android.banks.implementation.tokenization.data.mapper.BankIssuerTokenizationParamsMapper
import io.primer.android.checkoutModules.domain.repository.CheckoutModuleRepository
import io.primer.android.components.domain.error.PrimerValidationError
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.di.DISdkComponent
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.logging.internal.DefaultLogReporter
import io.primer.android.core.utils.BaseDataProvider
import io.primer.android.data.settings.PrimerSettings
import io.primer.android.paymentmethods.analytics.delegate.PaymentMethodSdkAnalyticsEventLoggingDelegate
import io.primer.android.webRedirectShared.implementation.deeplink.data.repository.RedirectDeeplinkDataRepository
import kotlin.random.Random
import okhttp3.android.AndroidDns

/**
 * selector picks the branch taken by invoke. As a JvmField val it is exposed to Java as a plain
 * public field and cannot change after construction.
 */
class DependencyFactory2(@JvmField val selector: Byte) : () -> Any? {

  /**
   * The owner argument is accepted and discarded. Only the selector is kept, so instances built
   * through either constructor behave the same.
   */
  constructor(owner: Any?, selector: Byte) : this(selector)

  // Resolves the cached configuration and the settings from the registered containers.
  @Suppress("UNCHECKED_CAST")
  private fun createBankIssuerConfigurationRepository(): Any? {
    val container = DISdkComponent.DefaultImpls.getSdkContainer()
    val chain = LinkedHashSet<String?>()
    // firstNotNullOfOrNull walks the containers in the map's iteration order and stops at the
    // first one that yields a value. If two containers register the same key, the earlier one wins
    // and the later factory is never invoked.
    val source: BaseCacheDataSource<ConfigurationData, ConfigurationData>? =
      container.containers.values.firstNotNullOfOrNull { dependencyContainer ->
        try {
          // A missing key gives a null factory, which matches neither branch and reaches the else
          // throw. A wrongly typed result, or a null result cast to the non-null type, fails the
          // cast instead. Both are caught below, so a miss in one container just moves the search
          // on to the next.
          when (val factory = dependencyContainer.dependencies[DependencyContainer.Key(BaseCacheDataSource::class, "CACHED_CONFIGURATION")]) {
            is Function0<*> -> factory.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
            is Lazy<*> -> factory.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
            else -> throw IllegalStateException("Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION")
          }
        } catch (e: Exception) {
          // LinkedHashSet keeps the messages in the order the containers were tried and drops
          // repeats. For example, three containers all missing the key add one message, not three,
          // and the report joins what is left with " -> ".
          chain.add(e.message)
          null
        }
      }
    // The settings are looked up only after a cache source is found. A missing cache source
    // therefore reports only its own chain and never runs the settings lookup.
    if (source != null) {
      val settingsContainer = DISdkComponent.DefaultImpls.getSdkContainer()
      val name = PrimerSettings::class.java.name
      // A fresh chain keeps the settings failure report free of any messages gathered by the
      // earlier cache-source lookup.
      val settingsChain = LinkedHashSet<String?>()
      val settings: PrimerSettings? =
        settingsContainer.containers.values.firstNotNullOfOrNull { dependencyContainer ->
          try {
            // Here the qualifier is the fully qualified class name rather than a named string like
            // CACHED_CONFIGURATION, so only an entry registered under that exact name matches.
            when (val factory = dependencyContainer.dependencies[DependencyContainer.Key(PrimerSettings::class, name)]) {
              is Function0<*> -> factory.invoke() as PrimerSettings
              is Lazy<*> -> factory.value as PrimerSettings
              else -> throw IllegalStateException("Unregistered type ${PrimerSettings::class} for a key $name")
            }
          } catch (e: Exception) {
            settingsChain.add(e.message)
            null
          }
        }
      if (settings != null) {
        return BankIssuerConfigurationDataRepository(source, settings)
      }
      // The failure is reported and null returned rather than thrown, so whoever calls invoke for
      // this selector must handle a null result.
      ResolutionErrors.report("Unable to resolve type ${PrimerSettings::class.java.name} with dependency chain: ${settingsChain.toList().joinToString(" -> ")}")
      return null
    }
    ResolutionErrors.report("Unable to resolve type ${BaseCacheDataSource::class.java.name} with dependency chain: ${chain.toList().joinToString(" -> ")}")
    return null
  }

  @Suppress("UNCHECKED_CAST")
  override fun invoke(): Any? {
    // toInt widens the byte with its sign, so a selector of -1 stays -1. Any value outside 0 to
    // 28, negative ones included, falls through to the else branch and gets a new
    // BankIssuerTokenizationParamsMapper rather than an error.
    when (selector.toInt()) {
      0 -> return System.currentTimeMillis()
      // nextInt(2147418112) yields 0 to 2147418111, and adding 65536 shifts that to 65536 through
      // 2147483647, which is Int.MAX_VALUE. The sum therefore never overflows and is never below
      // 65536.
      1 -> return Random.nextInt(2147418112) + 65536
      // Cases 2, 3, 17, 23 and 24 all return the SDK container itself, with no lookup inside it.
      2 -> return DISdkComponent.DefaultImpls.getSdkContainer()
      3 -> return DISdkComponent.DefaultImpls.getSdkContainer()
      4 -> {
        val container = DISdkComponent.DefaultImpls.getSdkContainer()
        val chain = LinkedHashSet<String?>()
        val provider: BaseDataProvider<String>? =
          container.containers.values.firstNotNullOfOrNull { dependencyContainer ->
            try {
              // This lookup uses the named qualifier APPLICATION_ID_PROVIDER, so a
              // BaseDataProvider registered under any other name is not picked up.
              when (val factory = dependencyContainer.dependencies[DependencyContainer.Key(BaseDataProvider::class, "APPLICATION_ID_PROVIDER")]) {
                is Function0<*> -> factory.invoke() as BaseDataProvider<String>
                is Lazy<*> -> factory.value as BaseDataProvider<String>
                else -> throw IllegalStateException("Unregistered type ${BaseDataProvider::class} for a key APPLICATION_ID_PROVIDER")
              }
            } catch (e: Exception) {
              chain.add(e.message)
              null
            }
          }
        // The repository stays null when the provider lookup fails, and after the report that null
        // is what this case returns.
        var repository: RedirectDeeplinkDataRepository? = null
        if (provider != null) {
          repository = RedirectDeeplinkDataRepository(provider)
        } else {
          ResolutionErrors.report("Unable to resolve type ${BaseDataProvider::class.java.name} with dependency chain: ${chain.toList().joinToString(" -> ")}")
        }
        return repository
      }
      // Cases 5, 6, 10, 12, 13, 14 and 18, like the else branch, construct a new instance on every
      // call without touching any container.
      5 -> return AdyenBancontactTokenizationParamsMapper()
      6 -> return AdyenBancontactPaymentMethodClientTokenParser()
      // Case 7 runs the same two-step lookup as createBankIssuerConfigurationRepository, cache
      // source first and settings second, but hands the pair to the Bancontact configuration
      // repository.
      7 -> {
        val container = DISdkComponent.DefaultImpls.getSdkContainer()
        val chain = LinkedHashSet<String?>()
        val source: BaseCacheDataSource<ConfigurationData, ConfigurationData>? =
          container.containers.values.firstNotNullOfOrNull { dependencyContainer ->
            try {
              when (val factory = dependencyContainer.dependencies[DependencyContainer.Key(BaseCacheDataSource::class, "CACHED_CONFIGURATION")]) {
                is Function0<*> -> factory.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                is Lazy<*> -> factory.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                else -> throw IllegalStateException("Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION")
              }
            } catch (e: Exception) {
              chain.add(e.message)
              null
            }
          }
        // As in the private method, the settings are resolved only once a cache source exists, and
        // each lookup reports its own chain on failure.
        if (source != null) {
          val settingsContainer = DISdkComponent.DefaultImpls.getSdkContainer()
          val name = PrimerSettings::class.java.name
          val settingsChain = LinkedHashSet<String?>()
          val settings: PrimerSettings? =
            settingsContainer.containers.values.firstNotNullOfOrNull { dependencyContainer ->
              try {
                when (val factory = dependencyContainer.dependencies[DependencyContainer.Key(PrimerSettings::class, name)]) {
                  is Function0<*> -> factory.invoke() as PrimerSettings
                  is Lazy<*> -> factory.value as PrimerSettings
                  else -> throw IllegalStateException("Unregistered type ${PrimerSettings::class} for a key $name")
                }
              } catch (e: Exception) {
                settingsChain.add(e.message)
                null
              }
            }
          if (settings != null) {
            return AdyenBancontactConfigurationDataRepository(source, settings)
          }
          ResolutionErrors.report("Unable to resolve type ${PrimerSettings::class.java.name} with dependency chain: ${settingsChain.toList().joinToString(" -> ")}")
          return null
        }
        ResolutionErrors.report("Unable to resolve type ${BaseCacheDataSource::class.java.name} with dependency chain: ${chain.toList().joinToString(" -> ")}")
        return null
      }
      8 -> {
        val container = DISdkComponent.DefaultImpls.getSdkContainer()
        // The qualifier is the class name, matching an entry registered without an explicit name.
        val name = CheckoutModuleRepository::class.java.name
        val chain = LinkedHashSet<String?>()
        val repository: CheckoutModuleRepository? =
          container.containers.values.firstNotNullOfOrNull { dependencyContainer ->
            try {
              when (val factory = dependencyContainer.dependencies[DependencyContainer.Key(CheckoutModuleRepository::class, name)]) {
                is Function0<*> -> factory.invoke() as CheckoutModuleRepository
                is Lazy<*> -> factory.value as CheckoutModuleRepository
                else -> throw IllegalStateException("Unregistered type ${CheckoutModuleRepository::class} for a key $name")
              }
            } catch (e: Exception) {
              chain.add(e.message)
              null
            }
          }
        // The validator takes the checkout module repository as its only dependency. If that
        // repository cannot be found, null is returned after the report.
        var validator: AdyenBancontactInputDataValidator? = null
        if (repository != null) {
          validator = AdyenBancontactInputDataValidator(repository)
        } else {
          ResolutionErrors.report("Unable to resolve type ${CheckoutModuleRepository::class.java.name} with dependency chain: ${chain.toList().joinToString(" -> ")}")
        }
        return validator
      }
      9 -> {
        val container = DISdkComponent.DefaultImpls.getSdkContainer()
        val name = AnalyticsInteractor::class.java.name
        val chain = LinkedHashSet<String?>()
        val interactor: AnalyticsInteractor? =
          container.containers.values.firstNotNullOfOrNull { dependencyContainer ->
            try {
              when (val factory = dependencyContainer.dependencies[DependencyContainer.Key(AnalyticsInteractor::class, name)]) {
                is Function0<*> -> factory.invoke() as AnalyticsInteractor
                is Lazy<*> -> factory.value as AnalyticsInteractor
                else -> throw IllegalStateException("Unregistered type ${AnalyticsInteractor::class} for a key $name")
              }
            } catch (e: Exception) {
              chain.add(e.message)
              null
            }
          }
        var delegate: PaymentMethodSdkAnalyticsEventLoggingDelegate? = null
        if (interactor != null) {
          // The first argument is a fixed tag. Case 26 builds the same delegate type from the same
          // interactor lookup, passing COMPONENT_WITH_REDIRECT instead of RAW_DATA.
          delegate = PaymentMethodSdkAnalyticsEventLoggingDelegate("RAW_DATA", interactor)
        } else {
          ResolutionErrors.report("Unable to resolve type ${AnalyticsInteractor::class.java.name} with dependency chain: ${chain.toList().joinToString(" -> ")}")
        }
        return delegate
      }
      10 -> return BancontactCardDataMetadataRetriever()
      // This returns the ProviderFactory object itself, built with selector 0, and does not invoke
      // it.
      11 -> return ProviderFactory(0.toByte())
      12 -> return MessagePropertiesEventProvider()
      13 -> return TimerEventProvider()
      14 -> return CheckoutSessionIdDataSource()
      // Cases 15 and 16 resolve the Android Context the same way and differ only in what they
      // build from it.
      15 -> {
        val container = DISdkComponent.DefaultImpls.getSdkContainer()
        val name = Context::class.java.name
        val chain = LinkedHashSet<String?>()
        val context: Context? =
          container.containers.values.firstNotNullOfOrNull { dependencyContainer ->
            try {
              when (val factory = dependencyContainer.dependencies[DependencyContainer.Key(Context::class, name)]) {
                is Function0<*> -> factory.invoke() as Context
                is Lazy<*> -> factory.value as Context
                else -> throw IllegalStateException("Unregistered type ${Context::class} for a key $name")
              }
            } catch (e: Exception) {
              chain.add(e.message)
              null
            }
          }
        // MetaDataSource is built from the resolved Context. On a failed lookup the case reports
        // and returns null.
        var metaDataSource: MetaDataSource? = null
        if (context != null) {
          metaDataSource = MetaDataSource(context)
        } else {
          ResolutionErrors.report("Unable to resolve type ${Context::class.java.name} with dependency chain: ${chain.toList().joinToString(" -> ")}")
        }
        return metaDataSource
      }
      16 -> {
        val container = DISdkComponent.DefaultImpls.getSdkContainer()
        val name = Context::class.java.name
        val chain = LinkedHashSet<String?>()
        val context: Context? =
          container.containers.values.firstNotNullOfOrNull { dependencyContainer ->
            try {
              when (val factory = dependencyContainer.dependencies[DependencyContainer.Key(Context::class, name)]) {
                is Function0<*> -> factory.invoke() as Context
                is Lazy<*> -> factory.value as Context
                else -> throw IllegalStateException("Unregistered type ${Context::class} for a key $name")
              }
            } catch (e: Exception) {
              chain.add(e.message)
              null
            }
          }
        var connectivityProvider: ConnectivityProviderImpl? = null
        if (context != null) {
          // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. This cast sits outside
          // the try, so if the service comes back null or as another type, the exception leaves
          // invoke instead of being reported.
          connectivityProvider = ConnectivityProviderImpl(context.getSystemService("connectivity") as ConnectivityManager)
        } else {
          ResolutionErrors.report("Unable to resolve type ${Context::class.java.name} with dependency chain: ${chain.toList().joinToString(" -> ")}")
        }
        return connectivityProvider
      }
      17 -> return DISdkComponent.DefaultImpls.getSdkContainer()
      18 -> return DefaultLogReporter()
      // Cases 19 and 22 return Unit, a non-null result with no object behind it.
      19 -> return Unit
      20 -> return AndroidDns.a()
      // ConstantProvider is built from the shared ArraySerializerHolder instance and selector 0,
      // with no container lookup.
      21 -> return ConstantProvider(ArraySerializerHolder.instance, 0.toByte())
      22 -> return Unit
      23 -> return DISdkComponent.DefaultImpls.getSdkContainer()
      24 -> return DISdkComponent.DefaultImpls.getSdkContainer()
      // A new validation error carrying a fixed code and message is created on every call. It is
      // returned as a value, not thrown.
      25 -> return PrimerValidationError(
          "banks-not-loaded",
          "Banks need to be loaded before bank id can be collected.")
      // The lookup is the same as case 9. Only the tag passed to the delegate differs.
      26 -> {
        val container = DISdkComponent.DefaultImpls.getSdkContainer()
        val name = AnalyticsInteractor::class.java.name
        val chain = LinkedHashSet<String?>()
        val interactor: AnalyticsInteractor? =
          container.containers.values.firstNotNullOfOrNull { dependencyContainer ->
            try {
              when (val factory = dependencyContainer.dependencies[DependencyContainer.Key(AnalyticsInteractor::class, name)]) {
                is Function0<*> -> factory.invoke() as AnalyticsInteractor
                is Lazy<*> -> factory.value as AnalyticsInteractor
                else -> throw IllegalStateException("Unregistered type ${AnalyticsInteractor::class} for a key $name")
              }
            } catch (e: Exception) {
              chain.add(e.message)
              null
            }
          }
        var delegate: PaymentMethodSdkAnalyticsEventLoggingDelegate? = null
        if (interactor != null) {
          delegate = PaymentMethodSdkAnalyticsEventLoggingDelegate("COMPONENT_WITH_REDIRECT", interactor)
        } else {
          ResolutionErrors.report("Unable to resolve type ${AnalyticsInteractor::class.java.name} with dependency chain: ${chain.toList().joinToString(" -> ")}")
        }
        return delegate
      }
      // Case 27 repeats case 4 exactly: the same qualified provider lookup and the same repository
      // type, so both selectors yield equivalent objects.
      27 -> {
        val container = DISdkComponent.DefaultImpls.getSdkContainer()
        val chain = LinkedHashSet<String?>()
        val provider: BaseDataProvider<String>? =
          container.containers.values.firstNotNullOfOrNull { dependencyContainer ->
            try {
              when (val factory = dependencyContainer.dependencies[DependencyContainer.Key(BaseDataProvider::class, "APPLICATION_ID_PROVIDER")]) {
                is Function0<*> -> factory.invoke() as BaseDataProvider<String>
                is Lazy<*> -> factory.value as BaseDataProvider<String>
                else -> throw IllegalStateException("Unregistered type ${BaseDataProvider::class} for a key APPLICATION_ID_PROVIDER")
              }
            } catch (e: Exception) {
              chain.add(e.message)
              null
            }
          }
        var repository: RedirectDeeplinkDataRepository? = null
        if (provider != null) {
          repository = RedirectDeeplinkDataRepository(provider)
        } else {
          ResolutionErrors.report("Unable to resolve type ${BaseDataProvider::class.java.name} with dependency chain: ${chain.toList().joinToString(" -> ")}")
        }
        return repository
      }
      // The work is delegated to the private method, which returns null after reporting if either
      // the cache source or the settings cannot be resolved.
      28 -> return createBankIssuerConfigurationRepository()
      else -> return BankIssuerTokenizationParamsMapper()
    }
  }
}
