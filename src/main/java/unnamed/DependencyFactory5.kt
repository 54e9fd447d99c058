/*
 * Zero-argument factory that builds one dependency, chosen by the byte id fixed at construction.
 * Each call to invoke runs the branch for that id. Ids 0 to 12 give specific objects, the current
 * time, a true flag or constant providers, and any other id returns a(). Ids 8 and 10 first fetch
 * what they need by scanning the containers in a().a.values and taking the first one whose entry
 * resolves. If none resolves, the collected failure messages are sent to ErrorReporter and invoke
 * returns null instead of throwing.
 */
package unnamed

import io.primer.android.components.domain.payments.vault.model.card.PrimerVaultedCardAdditionalData
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.di.DISdkComponent
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.utils.BaseDataProvider
import io.primer.android.data.settings.PrimerSettings
import io.primer.android.threeds.helpers.ThreeDsSdkClassValidator
import io.primer.android.vault.implementation.vaultedMethods.data.datasource.LocalVaultedPaymentMethodsDataSource
import io.primer.android.vault.implementation.vaultedMethods.data.mapping.VaultedPaymentMethodAdditionalDataMapperRegistry
import io.primer.android.vault.implementation.vaultedMethods.domain.validation.additionalData.VaultedPaymentMethodAdditionalDataValidatorRegistry
import io.primer.android.vault.implementation.vaultedMethods.domain.validation.additionalData.card.VaultedCardAdditionalDataValidator
import io.primer.android.webRedirectShared.implementation.deeplink.data.repository.RedirectDeeplinkDataRepository
import io.primer.android.webredirect.implementation.configuration.data.repository.WebRedirectConfigurationDataRepository
import io.primer.android.webredirect.implementation.payment.resume.clientToken.data.WebRedirectPaymentMethodClientTokenParser
import io.primer.android.webredirect.implementation.tokenization.data.mapper.WebRedirectTokenizationParamsMapper
import io.primer.android.webredirect.implementation.tokenization.domain.platform.PlatformResolver

internal class DependencyFactory5(private val factoryId: Byte) : Function0<Any?>, DISdkComponent {

    /**
     * The owner argument is dropped, so factories built either way behave the same.
     */
    constructor(owner: Any?, factoryId: Byte) : this(factoryId)

    override fun invoke(): Any? {
        return when (factoryId) {
            0.toByte() -> ThreeDsSdkClassValidator()
            // Evaluated on every invoke, so each call returns a fresh millisecond timestamp.
            1.toByte() -> System.currentTimeMillis()
            2.toByte() -> ConstantProvider(SdkVersionSource, 0)
            3.toByte() -> true
            4.toByte() -> ConstantProvider(PlatformNameSource, 0)
            5.toByte() -> LocalVaultedPaymentMethodsDataSource().apply {
                a = emptyList<Any?>()
            }
            6.toByte() -> VaultedPaymentMethodAdditionalDataValidatorRegistry().apply {
                mapOf(
                    PrimerVaultedCardAdditionalData::class to VaultedCardAdditionalDataValidator()
                )
            }
            7.toByte() -> VaultedPaymentMethodAdditionalDataMapperRegistry()
            8.toByte() -> run {
                // Looks the dependency up in each registered container, collecting the failures
                val errors = LinkedHashSet<String?>()
                var pId: BaseDataProvider<String>? = null
                // Containers are tried in iteration order, and the loop stops at the first
                // success, so later containers are never asked once one resolves.
                for (container in a().a.values) {
                    pId = try {
                        // A Function0 entry is invoked on this lookup, while a LazyDependency
                        // entry hands back its value; any other result, including a missing key,
                        // reaches error().
                        when (val registered = container.a_2[
                            DependencyContainer.Key(BaseDataProvider::class, "APPLICATION_ID_PROVIDER")
                        ]) {
                            is Function0<*> -> registered.invoke() as BaseDataProvider<String>
                            is LazyDependency<*> -> registered.value as BaseDataProvider<String>
                            else -> error("Unregistered type ${BaseDataProvider::class} for a key APPLICATION_ID_PROVIDER")
                        }
                    } catch (e: Exception) {
                        // Catches the error() for an unregistered key and also a failing cast or
                        // factory. The LinkedHashSet keeps first-seen order and drops repeats, so
                        // three containers failing with the same message leave one entry.
                        errors.add(e.message)
                        null
                    }
                    if (pId != null) break
                }

                if (pId != null) {
                    RedirectDeeplinkDataRepository(
                        pId
                    )
                } else {
                    // The chain is the distinct messages joined by " -> ", for example "m1 -> m2".
                    // With no containers at all, the loop never runs and the message ends right
                    // after the colon.
                    ErrorReporter.report(
                        "Unable to resolve type ${BaseDataProvider::class.java.name} with dependency chain: " +
                            errors.toList().joinToString(" -> ")
                    )
                    // The factory yields null as the dependency rather than throwing.
                    null
                }
            }
            9.toByte() -> PlatformResolver()
            10.toByte() -> run {
                // Two lookups run in sequence. The settings are searched only after the cache data
                // source has resolved, and each lookup keeps its own error set so each report
                // names only its own failures.
                val cacheErrors = LinkedHashSet<String?>()
                var cacheDataSource: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = null
                for (container in a().a.values) {
                    cacheDataSource = try {
                        when (val registered = container.a_2[
                            DependencyContainer.Key(BaseCacheDataSource::class, "CACHED_CONFIGURATION")
                        ]) {
                            is Function0<*> ->
                                registered.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                            is LazyDependency<*> ->
                                registered.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                            else -> error("Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION")
                        }
                    } catch (e: Exception) {
                        cacheErrors.add(e.message)
                        null
                    }
                    if (cacheDataSource != null) break
                }

                if (cacheDataSource == null) {
                    ErrorReporter.report(
                        "Unable to resolve type ${BaseCacheDataSource::class.java.name} with dependency chain: " +
                            cacheErrors.toList().joinToString(" -> ")
                    )
                    // Leaves the run block with null, so a missing cache source also skips the
                    // settings lookup entirely.
                    return@run null
                }

                // Unlike the string keys above, the settings are registered under the fully
                // qualified class name of PrimerSettings.
                val name = PrimerSettings::class.java.name
                val settingsErrors = LinkedHashSet<String?>()
                var settings: PrimerSettings? = null
                for (container in a().a.values) {
                    settings = try {
                        when (val registered = container.a_2[DependencyContainer.Key(PrimerSettings::class, name)]) {
                            is Function0<*> -> registered.invoke() as PrimerSettings
                            is LazyDependency<*> -> registered.value as PrimerSettings
                            else -> error("Unregistered type ${PrimerSettings::class} for a key $name")
                        }
                    } catch (e: Exception) {
                        settingsErrors.add(e.message)
                        null
                    }
                    if (settings != null) break
                }

                if (settings != null) {
                    // Reached only when both lookups succeeded; at this point cacheDataSource is
                    // known to be non-null.
                    WebRedirectConfigurationDataRepository(
                        cacheDataSource,
                        settings,
                    )
                } else {
                    ErrorReporter.report(
                        "Unable to resolve type ${PrimerSettings::class.java.name} with dependency chain: " +
                            settingsErrors.toList().joinToString(" -> ")
                    )
                    null
                }
            }
            11.toByte() -> WebRedirectTokenizationParamsMapper()
            12.toByte() -> WebRedirectPaymentMethodClientTokenParser()
            // Id 13 and every unlisted id share the same result.
            13.toByte() -> a()
            else -> a()
        }
    }
}
