/*
 * Builds one of three image-loading dependencies on demand, picked by the kind byte given at
 * construction: 0 makes a disk cache, 1 an HTTP client, and any other value an image loader. Kind
 * 1 takes the cache registered under IMAGE_LOADING_CLIENT from this container, and the loader
 * takes the client registered under that same name, so those registrations must exist before those
 * kinds are invoked. Context and the logging interceptor are instead searched for across every
 * container of the SDK container.
 */
package unnamed

import android.content.Context
import io.primer.android.components.di.ImageLoaderContainer
import io.primer.android.components.utils.ImageLoader
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.core.logging.internal.HttpLoggerInterceptor
import java.io.File
import java.util.LinkedHashSet
import okhttp3.Cache
import okhttp3.OkHttpClient

/**
 * Acts as a zero-argument factory whose invoke returns Any, so callers must cast the result to the
 * type that matches kind.
 */
internal class ImageLoaderDependencies(
    private val container: ImageLoaderContainer,
    private val kind: Byte,
) : () -> Any {

    /**
     * Because kind.toInt() is matched, negative bytes and every value above 1 all fall into the
     * loader branch.
     */
    override fun invoke(): Any = when (kind.toInt()) {
        // Disk cache for loaded images, placed in the cache directory of the resolved Context
        0 -> {
            val sdkContainer: SdkContainer = container.getSdkContainer()
            val name = Context::class.java.name
            // LinkedHashSet keeps failure messages in the order they occurred and drops repeated
            // messages.
            val dependencyChain = LinkedHashSet<String?>()
            var context: Context? = null
            // The first container that can provide the type wins; failures are collected for the error message
            for (dependencyContainer in sdkContainer.containers.values) {
                context = try {
                    // A factory may be a plain function, called on every lookup, or a Lazy, whose
                    // value is computed once; anything else, including a missing entry, throws and
                    // is caught below.
                    when (val factory = dependencyContainer.registeredTypes[DependencyContainer.Key(Context::class, name)]) {
                        is Function0<*> -> factory.invoke() as Context
                        is Lazy<*> -> factory.value as Context
                        else -> error("Unregistered type ${Context::class} for a key $name")
                    }
                } catch (e: Exception) {
                    dependencyChain.add(e.message)
                    null
                }
                if (context != null) break
            }
            // The chain is reversed so the last failure comes first: if two containers fail with
            // messages A then B, the error ends with "B -> A".
            val resolvedContext = context ?: error(
                "Unable to resolve type ${Context::class.java.name} with dependency chain: " +
                    dependencyChain.reversed().joinToString(" -> "),
            )
            // 10485760 bytes is 10 MiB; the cache sits in a fixed subdirectory of the resolved
            // Context's cache directory.
            Cache(File(resolvedContext.cacheDir, "primer_sdk_image_cache"), 10485760L)
        }
        // HTTP client used for loading images
        1 -> {
            val builder = OkHttpClient.Builder()
            // Unlike the Context search, this reads only this container's own registrations, so a
            // missing cache fails at once without trying other containers.
            val cache = when (val factory = container.registeredTypes[DependencyContainer.Key(Cache::class, "IMAGE_LOADING_CLIENT")]) {
                is Function0<*> -> factory.invoke() as Cache
                is Lazy<*> -> factory.value as Cache
                else -> error("Unregistered type ${Cache::class} for a key IMAGE_LOADING_CLIENT")
            }
            builder.cache(cache)
            val sdkContainer: SdkContainer = container.getSdkContainer()
            val name = HttpLoggerInterceptor::class.java.name
            val dependencyChain = LinkedHashSet<String?>()
            var interceptor: HttpLoggerInterceptor? = null
            for (dependencyContainer in sdkContainer.containers.values) {
                interceptor = try {
                    when (
                        val factory = dependencyContainer.registeredTypes[
                            DependencyContainer.Key(HttpLoggerInterceptor::class, name),
                        ]
                    ) {
                        is Function0<*> -> factory.invoke() as HttpLoggerInterceptor
                        is Lazy<*> -> factory.value as HttpLoggerInterceptor
                        else -> error("Unregistered type ${HttpLoggerInterceptor::class} for a key $name")
                    }
                } catch (e: Exception) {
                    dependencyChain.add(e.message)
                    null
                }
                if (interceptor != null) break
            }
            val resolvedInterceptor = interceptor ?: error(
                "Unable to resolve type ${HttpLoggerInterceptor::class.java.name} with dependency chain: " +
                    dependencyChain.reversed().joinToString(" -> "),
            )
            // addInterceptor registers it as an application interceptor, and it must be added
            // before build because the built client does not take further interceptors from this
            // builder.
            builder.addInterceptor(resolvedInterceptor)
            builder.build()
        }
        else -> {
            val client = when (
                val factory = container.registeredTypes[DependencyContainer.Key(OkHttpClient::class, "IMAGE_LOADING_CLIENT")]
            ) {
                is Function0<*> -> factory.invoke() as OkHttpClient
                is Lazy<*> -> factory.value as OkHttpClient
                else -> error("Unregistered type ${OkHttpClient::class} for a key IMAGE_LOADING_CLIENT")
            }
            // The loader wraps whichever client is registered under IMAGE_LOADING_CLIENT in this
            // container.
            ImageLoader(client)
        }
    }
}
