/*
 * Supplies one of three values, chosen by type, each built from dependencies looked up by type and
 * name across every SDK container. Type 0 gives the stored parentApplicationId, type 1 pairs it
 * with analytics data, and any other type gives the PCI URL string; analytics and URL lookups that
 * fail return null instead of throwing.
 */
package unnamed

import io.primer.android.analytics.data.models.AnalyticsData
import io.primer.android.analytics.data.models.AnalyticsProviderData
import io.primer.android.analytics.di.AnalyticsContainer
import io.primer.android.analytics.infrastructure.datasource.MetaDataSource
import io.primer.android.core.di.DISdkComponent
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.utils.BaseDataProvider

class ResolvedDataProvider(
  container: AnalyticsContainer,
  val type: Byte
) : BaseDataProvider<Any?> {
    override fun provide(): Any? {
        return when (type.toInt()) {
            0 -> {
                val parentApplicationId: String =
                    resolve<MetaDataSource>().preferences.value.getString("parentApplicationId", "")
                parentApplicationId
            }

            1 -> {
                val parentApplicationId: String =
                    resolve<MetaDataSource>().preferences.value.getString("parentApplicationId", "")
                // Any failure in resolving or running the analytics provider, including resolve's
                // own error, leaves data null so the id is still returned.
                val data = runCatching {
                    resolve<BaseDataProvider<AnalyticsData>>("ANALYTICS_DATA").provide()
                }.getOrNull()
                AnalyticsProviderData(parentApplicationId, data)
            }

            else -> {
                // Unlike types 0 and 1, failure here makes provide return null itself.
                runCatching {
                    resolve<BaseDataProvider<String>>("PCI_URL_PROVIDER").provide()
                }.getOrNull()
            }
        }
    }

    // Looks the dependency up in every registered container and returns the first one found;
    // the failure messages collected on the way are reported if none of them has it.
    private inline fun <reified T : Any> resolve(name: String = T::class.java.name): T {
        val dependencyChain = LinkedHashSet<String?>()
        val resolved = (object : DISdkComponent {}).getSdkContainer().containers.values.firstNotNullOfOrNull { dependencyContainer ->
            try {
                // Function0 entries are invoked on every lookup, giving a new instance each time,
                // while Lazy entries return one shared value; a missing key falls into error and
                // counts as a failed container.
                when (val entry = dependencyContainer.registeredTypes[DependencyContainer.Key(T::class, name)]) {
                    is Function0<*> -> entry.invoke() as T
                    is Lazy<*> -> entry.value as T
                    else -> error("Unregistered type ${T::class} for a key $name")
                }
            } catch (e: Exception) {
                // The LinkedHashSet keeps first-seen order and drops duplicate messages, so two
                // containers failing with the same text are listed once.
                dependencyChain.add(e.message)
                null
            }
        }
        // Messages are joined newest first, e.g. failures "A" then "B" read "B -> A".
        return resolved ?: error(
            "Unable to resolve type ${T::class.java.name} with dependency chain: " +
                dependencyChain.reversed().joinToString(" -> ")
        )
    }
}
