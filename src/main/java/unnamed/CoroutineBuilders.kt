package unnamed

import android.content.Context
import androidx.core.content.ContextCompat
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

    /**
     * The block is a suspend function of the scope: a suspend lambda, or a class implementing
     * Function2 (scope, continuation) the way compiled suspend lambdas do.
     */
    @Suppress("UNCHECKED_CAST")
    internal fun block(block: Function<*>) = block as suspend CoroutineScope.() -> Any?

    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext? = null,
        block: Function<*>,
        mask: Int = 3,
    ): Job {
        val b = block(block)
        return scope.launch(context ?: EmptyCoroutineContext) { b() }
    }

    @JvmStatic
    fun startAsync(
        scope: CoroutineScope,
        context: CoroutineContext?,
        block: Function<*>,
        mask: Int,
    ): Deferred<Any?> = scope.async(context ?: EmptyCoroutineContext, block = block(block))

    @JvmStatic fun <T> mutableStateFlow(value: T): MutableStateFlow<T> = MutableStateFlow(value)
    @JvmStatic fun <T> mutableState(value: T): MutableStateFlow<T> = MutableStateFlow(value)
    @JvmStatic fun <T> stateOf(value: T): MutableStateFlow<T> = MutableStateFlow(value)
    @JvmStatic fun <T> stateFlowOf(value: T): MutableStateFlow<T> = MutableStateFlow(value)
    @JvmStatic fun <T> createStateFlow(value: T): MutableStateFlow<T> = MutableStateFlow(value)

    @JvmStatic
    suspend fun withContext(context: CoroutineContext, block: Function<*>): Any? =
        kotlinx.coroutines.withContext(context, block(block))

    @JvmStatic
    suspend fun runInContext(context: CoroutineContext, block: Function<*>): Any? =
        kotlinx.coroutines.withContext(context, block(block))

    @JvmStatic
    suspend fun runWithContext(context: CoroutineContext, block: Function<*>): Any? =
        kotlinx.coroutines.withContext(context, block(block))

    @JvmStatic
    suspend fun runWithin(context: CoroutineContext, block: Function<*>): Any? =
        kotlinx.coroutines.withContext(context, block(block))

    @JvmStatic
    suspend fun runOn(context: CoroutineContext, block: Function<*>): Any? =
        kotlinx.coroutines.withContext(context, block(block))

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

    /**
     * Hilt's FragmentGetContextFix flag (as CommonExtensions.isGetContextFixDisabled): the app
     * binds no @DisableFragmentGetContextFix value, and with none Hilt keeps the fix disabled.
     */
    @JvmStatic
    fun isGetContextFixDisabled(context: Context?): Boolean = CommonExtensions.isGetContextFixDisabled(context)

    @JvmStatic
    fun isContextFixDisabled(context: Context?): Boolean = CommonExtensions.isGetContextFixDisabled(context)

    @JvmStatic
    fun checkPermission(context: Context, permission: String): Int =
        ContextCompat.checkSelfPermission(context, permission)
}
