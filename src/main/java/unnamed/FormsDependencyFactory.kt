/*
 * Builds one forms-related object per call, chosen by `kind`. Kind 0 makes a FormsDataRepository
 * from a LocalFormDataSourceFactory, and kind 1 makes a FormsInteractor from a FormsRepository.
 * Any other kind makes a FormsViewModelFactory from a FormsInteractor plus an AnalyticsInteractor.
 * Dependencies are fetched from the container's registered types by class and by a key equal to
 * that class's name. A registered entry is either invoked as a factory or read as a lazy value.
 */
package unnamed

import io.primer.android.CheckoutSheetActivity
import io.primer.android.analytics.domain.AnalyticsInteractor
import io.primer.android.core.di.DISdkComponent
import io.primer.android.core.di.DependencyContainer
import io.primer.android.data.payments.forms.datasource.LocalFormDataSourceFactory
import io.primer.android.data.payments.forms.repository.FormsDataRepository
import io.primer.android.di.FormsContainer
import io.primer.android.domain.payments.forms.FormsInteractor
import io.primer.android.domain.payments.forms.repository.FormsRepository
import io.primer.android.presentation.payment.forms.FormsViewModelFactory
import java.util.LinkedHashSet

class FormsDependencyFactory(val container: FormsContainer, val kind: Byte) : () -> Any? {
    override fun invoke(): Any? {
        // The lookup key is the fully qualified name of the dependency this kind needs; kind 1,
        // for example, uses FormsRepository's class name.
        val type = when (kind.toInt()) {
            0 -> LocalFormDataSourceFactory::class.java
            1 -> FormsRepository::class.java
            else -> FormsInteractor::class.java
        }.name
        return when (kind.toInt()) {
            0 -> FormsDataRepository(container.resolveType<LocalFormDataSourceFactory>(type))
            1 -> FormsInteractor(
                container.resolveType<FormsRepository>(type)
            )
            else -> {
                val interactor = container.resolveType<FormsInteractor>(type)
                // Value not used
                CheckoutSheetActivity.F
                // An anonymous DISdkComponent is created only to reach the SDK container holding
                // the per-module dependency containers.
                val sdkContainer = (object : DISdkComponent {}).getSdkContainer()
                val analyticsName = AnalyticsInteractor::class.java.name
                // LinkedHashSet keeps failure messages in the order they occurred and drops
                // duplicate messages.
                val errors = LinkedHashSet<String?>()
                // Takes the first SDK container that can provide the interactor
                var analyticsInteractor: AnalyticsInteractor? = null
                // Containers are tried in the map's iteration order; a lookup that throws is
                // recorded and the loop moves on to the next container.
                for (dependencyContainer in sdkContainer.containers.values) {
                    analyticsInteractor = try {
                        dependencyContainer.resolveType<AnalyticsInteractor>(analyticsName)
                    } catch (e: Exception) {
                        errors.add(e.message)
                        null
                    }
                    if (analyticsInteractor != null) {
                        break
                    }
                }
                // If no container produced an interactor, the thrown message joins every recorded
                // failure with " -> "; with no containers, that list is empty.
                analyticsInteractor?.let {
                    FormsViewModelFactory(
                        interactor,
                        it
                    )
                } ?: throw IllegalStateException(
                    "Unable to resolve type " +
                        AnalyticsInteractor::class.java.name +
                        " with dependency chain: " + errors.toList().joinToString(" -> ")
                )
            }
        }
    }

    // Looks up a registered factory or lazy value by type and key name
    private inline fun <reified T : Any> DependencyContainer.resolveType(name: String): T =
        when (val registered = registeredTypes[DependencyContainer.Key(T::class, name)]) {
            is Function0<*> -> registered.invoke() as T
            is Lazy<*> -> registered.value as T
            else -> throw IllegalStateException("Unregistered type " + T::class + " for a key " + name)
        }
}
