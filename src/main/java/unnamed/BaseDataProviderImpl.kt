/*
 * Supplies one value picked by the byte kind: kinds 0 to 3 each read a single field from the
 * shared container or the cached configuration, and any other kind builds an AnalyticsData record.
 * The cached configuration source is found by walking every dependency container held by the SDK
 * container and returning the first entry registered under the CACHED_CONFIGURATION key. If no
 * container yields it, the failure messages from all of them are reported together.
 */
package unnamed

import io.primer.android.analytics.data.models.AnalyticsData
import io.primer.android.components.di.SharedContainer
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.utils.BaseDataProvider
import kotlin.jvm.functions.Function0

class BaseDataProviderImpl(
    private val container: SharedContainer,
    private val kind: Byte,
) : BaseDataProvider<Any?> {

    /**
     * Kind 0 throws when no configuration source can be resolved, while the default branch catches
     * that failure; kinds 1 and 2 turn null into an empty string.
     */
    override fun a(): Any? = when (kind.toInt()) {
        0 -> resolveCachedConfigurationSource().get().a
        1 -> container.d.d ?: ""
        2 -> container.c.e ?: ""
        3 -> container.c.d.x
        else -> {
            val config = container.c
            // runCatching lets analytics still be built when resolution fails, and the last three
            // AnalyticsData arguments are then null.
            val configData = runCatching { resolveCachedConfigurationSource().get() }.getOrNull()
            AnalyticsData(
                config.d.a(),
                config.d.d.name,
                container.d.e,
                configData?.h?.d,
                configData?.h?.y?.d,
                configData?.j,
            )
        }
    }

    // Looks up the cached configuration source in every registered dependency container
    @Suppress("UNCHECKED_CAST")
    private fun resolveCachedConfigurationSource(): BaseCacheDataSource<ConfigurationData, ConfigurationData> {
        val sdkContainer = container.e.invoke()
        // A LinkedHashSet keeps messages in first-seen order and drops repeats, so three
        // containers failing with the same message list it only once.
        val errors = LinkedHashSet<String?>()
        for (dependencyContainer in sdkContainer.a.values) {
            try {
                val registry = dependencyContainer.a_2
                val entry = registry[DependencyContainer.Key(BaseCacheDataSource::class, "CACHED_CONFIGURATION")]
                // A Function0 entry is invoked on every lookup, and a Lazy entry returns its
                // single cached value.
                return when (entry) {
                    is Function0<*> -> entry.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                    is Lazy<*> -> entry.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                    else -> throw IllegalStateException(
                        "Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION",
                    )
                }
            } catch (e: Exception) {
                // A missing key hits the else branch, and that exception is caught here, so the
                // loop moves on to the next container.
                errors.add(e.message)
            }
        }
        // Reached when the container map is empty or every container failed.
        throw IllegalStateException(
            "Unable to resolve type ${BaseCacheDataSource::class.java.name} with dependency chain: " +
                errors.toList().joinToString(" -> "),
        )
    }
}
