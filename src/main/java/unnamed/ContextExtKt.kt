@file:JvmName("ContextExtKt")

package unnamed

import android.app.Application
import android.content.Context

/**
 * The application behind a context (Hilt's Contexts.getApplication): the context itself, its
 * application context, or the application found under its wrappers.
 */
fun Context.asApplication(): Application {
    if (this is Application) return this
    var context: Context = this
    while (context is android.content.ContextWrapper) {
        if (context is Application) return context
        context = context.baseContext ?: break
    }
    return applicationContext as? Application
        ?: throw IllegalStateException("Could not find an Application in the given context: $this")
}
