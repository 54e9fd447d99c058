/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.core.di

import kotlin.reflect.KClass

/** Marks a class that may reach the SDK's dependency containers. */
interface DISdkComponent {
    fun getSdkContainer(): SdkContainer = SdkContainer
}

/** Every registered dependency container, by name. */
object SdkContainer {
    val containers: MutableMap<String, DependencyContainer> = LinkedHashMap()
}

/** Registrations of one SDK module: a factory (Function0) or a Lazy for each key. */
open class DependencyContainer : DISdkComponent {
    data class Key(val type: KClass<*>, val name: String)

    val registeredTypes: MutableMap<Key, Any> = LinkedHashMap()

    inline fun <reified T : Any> registerFactory(noinline factory: () -> T) {
        registeredTypes[Key(T::class, T::class.java.name)] = factory
    }
}
