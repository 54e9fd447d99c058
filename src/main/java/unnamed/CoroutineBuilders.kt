package unnamed

import android.content.Context
import androidx.core.content.ContextCompat
import dagger.hilt.android.flags.FragmentGetContextFix
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The coroutine builders (kotlinx.coroutines launch/async/withContext, MutableStateFlow) and a few
 * small helpers that share this name, under the name the callers use. Each hands on to the library.
 * The trailing int of launch/startAsync is the default-argument mask of the original call: the
 * context given as null stands for the empty context.
 */
object CoroutineBuilders {

    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int,
    ): Job = scope.launch(context ?: EmptyCoroutineContext, block = block)

    @JvmStatic
    fun <T> startAsync(
        scope: CoroutineScope,
        context: CoroutineContext?,
        block: suspend CoroutineScope.() -> T,
        mask: Int,
    ): Deferred<T> = scope.async(context ?: EmptyCoroutineContext, block = block)

    @JvmStatic fun <T> mutableStateFlow(value: T): MutableStateFlow<T> = MutableStateFlow(value)
    @JvmStatic fun <T> mutableState(value: T): MutableStateFlow<T> = MutableStateFlow(value)
    @JvmStatic fun <T> stateOf(value: T): MutableStateFlow<T> = MutableStateFlow(value)
    @JvmStatic fun <T> stateFlowOf(value: T): MutableStateFlow<T> = MutableStateFlow(value)
    @JvmStatic fun <T> createStateFlow(value: T): MutableStateFlow<T> = MutableStateFlow(value)

    suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(context, block)

    suspend fun <T> runInContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(context, block)

    suspend fun <T> runWithContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(context, block)

    suspend fun <T> runWithin(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(context, block)

    suspend fun <T> runOn(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(context, block)

    /** Cancels the job of [context] (CoroutineContext.cancel). */
    @JvmStatic
    fun runInContext(context: CoroutineContext, cause: java.util.concurrent.CancellationException?) {
        context.cancel(cause)
    }

    /** Throws the job's cancellation exception when the job of [context] is no longer active. */
    @JvmStatic
    fun checkContext(context: CoroutineContext) {
        context.ensureActive()
    }

    @JvmStatic
    fun jobOf(context: CoroutineContext): Job = context[Job] ?: error("Current context doesn't contain Job in it: $context")

    @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
    @JvmStatic
    fun invokeOnCompletion(job: Job, onCancelling: Boolean, handler: (Throwable?) -> Unit): DisposableHandle =
        job.invokeOnCompletion(onCancelling, true, handler)

    /** Hilt's FragmentGetContextFix flag for the fragments' component context. */
    @JvmStatic
    fun isGetContextFixDisabled(context: Context?): Boolean =
        FragmentGetContextFix.isFragmentGetContextFixDisabled(context)

    @JvmStatic
    fun isContextFixDisabled(context: Context?): Boolean =
        FragmentGetContextFix.isFragmentGetContextFixDisabled(context)

    @JvmStatic
    fun checkPermission(context: Context, permission: String): Int =
        ContextCompat.checkSelfPermission(context, permission)
}
