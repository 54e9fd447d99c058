/*
 * b() fills the container's keyed table with five entries, each built by a
 * JavaScriptSandboxFactory that takes this container and an index from 0 to 4. a() later reads the
 * loader entry back through the same key to close its sandbox.
 */
package unnamed

import io.primer.android.core.di.DependencyContainer

import okhttp3.Cache
import okhttp3.OkHttpClient

/**
 * Registers the JavaScript sandbox dependencies and closes the sandbox when cleared.
 *
 * @property dependencies provider passed to the registered factories
 */
internal class JavaScriptSandboxDependencyContainer(
    private val dependencies: ContainerProvider
) : DependencyContainer() {
    /**
     * The cache, download client and loader factories are wrapped in SynchronizedLazyDependency,
     * while the result and event handler factories at indexes 3 and 4 are stored bare.
     */
    fun b() {
        a_2.put(
            DependencyContainer.Key(Cache::class, "JS_CACHE"),
            SynchronizedLazyDependency(JavaScriptSandboxFactory(this, 0))
        )

        a_2.put(
            DependencyContainer.Key(OkHttpClient::class, "JS_DOWNLOAD_CLIENT"),
            SynchronizedLazyDependency(JavaScriptSandboxFactory(this, 1))
        )
        a_2.put(
            DependencyContainer.Key(SandboxLoader::class, SandboxLoader::class.java.name),
            SynchronizedLazyDependency(JavaScriptSandboxFactory(this, 2))
        )

        a_2.put(
            DependencyContainer.Key(SandboxResultHandler::class, SandboxResultHandler::class.java.name),
            JavaScriptSandboxFactory(this, 3)
        )
        a_2.put(
            DependencyContainer.Key(SandboxEventHandler::class, SandboxEventHandler::class.java.name),
            JavaScriptSandboxFactory(this, 4)
        )
    }

    /**
     * runCatching swallows every failure here, including the error() thrown when b() was never
     * called and no loader is registered.
     */
    override fun a() {
        runCatching {
            val name = SandboxLoader::class.java.name
            val sandboxLoader: SandboxLoader =
                when (val registered = a_2[DependencyContainer.Key(SandboxLoader::class, name)]) {
                    is Function0<*> -> registered.invoke() as SandboxLoader
                    is LazyDependency<*> -> registered.value as SandboxLoader
                    else -> error("Unregistered type ${SandboxLoader::class} for a key $name")
                }
            sandboxLoader.sandbox?.close()
            // Clearing the field after closing means a repeated a() finds no sandbox and does not
            // close it twice.
            sandboxLoader.sandbox = null
        }
    }
}
