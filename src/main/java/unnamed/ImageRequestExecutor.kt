/*
 * Loads images. The constructor builds a component registry from the supplied components plus
 * built-in mappers, fetchers and a decoder interceptor, then takes immutable snapshots for
 * registry and pipeline. enqueue launches executeRequest on the loader scope and returns a handle,
 * which for view targets is reused or replaced on the view's request manager. executeRequest
 * resolves the request against imageLoader's defaults, waits for its lifecycle to start, runs the
 * load in the request's work context and hands success or error to the target and listener.
 * Cancellation is rethrown, any other failure becomes a delivered error result, and the request
 * delegate is completed on every exit path.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Looper
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext
import okhttp3.HttpUrl

class ImageRequestExecutor(
    val context: Context,
    val imageLoader : ImageRequestConfig,
    val memoryLazy : SynchronizedLazy,
    requestScope : SynchronizedLazy,
    delegate: SynchronizedLazy,
    components: DefaultComponents,
    sourceList: OptionsHolder,

    ) {
    /**
     * Every request launched by enqueue runs in this scope, which combines a fresh root job, the
     * dispatcher's immediate variant and a ScopeExceptionHandler built with
     * HandlerKeys.EXCEPTION_HANDLER.
     */
    val scope : LoaderScope = ScopeFactory.create(
        JobFactory.newRootJob() + DispatcherHolder.dispatcher.immediate +
                ScopeExceptionHandler(HandlerKeys.EXCEPTION_HANDLER)
    )
    val requestHandler: RequestHandler
    val registry: DefaultComponents
    val pipeline: List<Any?>
    init {
        // One repository instance is shared by requestHandler and by the ExecutionInterceptor at
        // the end of pipeline.
        val repository = ImageRepository(this)
        requestHandler = RequestHandler(this, repository)
        // The builder starts from new mutable copies of the caller's lists, so the registrations
        // below are not written back into components.
        val r = ComponentRegistryBuilder()
        r.mappers = components.mappers.toMutableList()
        r.decoders = components.decoders.toMutableList()
        r.fetchers = components.fetchers.toMutableList()
        r.keyers = components.keyers.toMutableList()
        r.interceptors = components.interceptors.toMutableList()
        // Built-in mappers are added after the caller's mappers; Uri gets two mappers, and Int is
        // registered under its boxed class.
        r.register(ModelMapper(2), HttpUrl::class.java)
        r.register(ModelMapper(5), String::class.java)
        r.register(ModelMapper(1), Uri::class.java)
        r.register(ModelMapper(4), Uri::class.java)
        r.register(ModelMapper(3), Int::class.javaObjectType)
        r.register(ModelMapper(0), ByteArray::class.java)
        val fetcherList = r.fetchers
        // Key providers for Uri and File are appended directly to the builder's fetcher list
        // instead of going through addFetcher.
        fetcherList.add(KeyProvider(1) to Uri::class.java)
        fetcherList.add(KeyProvider(0) to File::class.java)
        // The remote factory receives the delegate and requestScope lazies; the
        // SourceFetcherFactory entries cover Uri, File, Drawable, Bitmap and ByteBuffer data.
        r.addFetcher(RemoteFetcherFactory(delegate, requestScope), Uri::class.java)
        r.addFetcher(SourceFetcherFactory(5), File::class.java)
        r.addFetcher(SourceFetcherFactory(0), Uri::class.java)
        r.addFetcher(SourceFetcherFactory(3), Uri::class.java)
        r.addFetcher(SourceFetcherFactory(6), Uri::class.java)
        r.addFetcher(SourceFetcherFactory(4), Drawable::class.java)
        r.addFetcher(SourceFetcherFactory(1), Bitmap::class.java)
        r.addFetcher(SourceFetcherFactory(2), ByteBuffer::class.java)
        val interceptorList = r.interceptors
        // DefaultDecoderFactory comes after any interceptors the caller supplied.
        interceptorList.add(DefaultDecoderFactory())
        // Snapshots are taken only after every registration above, so registry and pipeline are
        // built from the final lists.
        val mapperCopy = ListCopies.immutableCopy(r.mappers)
        val decoderCopy = ListCopies.immutableCopy(r.decoders)
        val fetcherCopy = ListCopies.immutableCopy(fetcherList)
        val keyerCopy = ListCopies.immutableCopy(r.keyers)
        val interceptorCopy = ListCopies.immutableCopy(interceptorList)
        registry = DefaultComponents(mapperCopy, decoderCopy, fetcherCopy, keyerCopy, interceptorCopy)
        // pipeline is the mapper snapshot with an ExecutionInterceptor, bound to this executor,
        // appended as its last element.
        pipeline = mapperCopy + ExecutionInterceptor(this, repository, requestHandler)
        AtomicBoolean(false)
    }



    /**
     * The launch happens before the target checks, so the request starts on every path; the
     * branches below only choose the handle. On the main looper, when the manager already has a
     * handle and its started flag is set, that handle is returned and the flag cleared; any other
     * view-target call cancels the manager's job and installs a new handle.
     */
    fun enqueue(request: ImageRequest): RequestDisposable {
        scope.launch {  executeRequest(request)}

        val target = request.target
        if(target is AnimatableImageObserver){
            val requestManager = target.imageView.getRequestManager()
            // Locking on the manager keeps concurrent enqueue calls for the same view from
            // interleaving reads and writes of current, started and job.
            synchronized(requestManager){
            when {
                requestManager.current != null &&
                        Looper.myLooper() == Looper.getMainLooper() &&
                        requestManager.started -> {
                    // Hand back the current handle once, then clear the flag.
                    requestManager.started = false
                    return requestManager.current!!
                }

                else -> {
                    // The recorded job is cancelled and cleared before a new handle, tagged with
                    // the manager's request scope, replaces current.
                    requestManager.job?.cancel(null)
                    requestManager.job = null
                    requestManager.current = TaggedHolder(requestManager.requestScope)
                    return requestManager.current!!
                }
            }
            }


        }else{
            // Targets that are not view observers get a new OptionsHolder as their handle, and
            // nothing is recorded for them.
            return OptionsHolder(16)
        }

    }

    /**
     * Returns the final result and also delivers it to the target. Errors other than cancellation
     * are caught, turned into an error result and returned rather than thrown.
     */
    suspend fun executeRequest(request: ImageRequest): ImageResult{
        val job = coroutineContext.currentJob()
        val handler = requestHandler
        val lifecycle = request.lifecycle
        val initialTarget = request.target
        // View targets get a ViewTargetDelegate, which is given the handler's executor cast to
        // ImageRequestExecutor; every other target gets a BasicDelegate tied to the lifecycle and
        // current job.
        val requestDelegate: RequestDelegate = if (initialTarget is AnimatableImageObserver) {
            ViewTargetDelegate(handler.executor as ImageRequestExecutor, request, initialTarget, lifecycle, job)
        } else {
            BasicDelegate(lifecycle, job)
        }
        // The delegate is checked before any request building or loading starts.
        requestDelegate.checkActive()
        // Everything after this point reads from the resolved request, which is built with
        // imageLoader as defaults and resolvedValue cleared, not from the original one.
        val builder = ImageRequestBuilder(request, request.context)
        builder.defaults = imageLoader
        builder.resolvedValue = null
        val resolved = builder.build()
        val eventListener = RequestEventListener.NONE
        try {
            // Throwing inside the try sends null data through the catch below, so it arrives at
            // the target as an error result.
            if (resolved.data == DataSentinels.NULL_DATA) {
                throw NullRequestDataException("The request's data is null.")
            }
            // The delegate is started before the lifecycle wait, and loading begins only after
            // awaitStarted returns.
            requestDelegate.start()
            resolved.lifecycle.awaitStarted()
            // Reading the lazy value creates the cache if it does not exist yet.
            memoryLazy.value
            // Any drawable currently on the target is cleared before the load begins.
            resolved.target?.setDrawableAndAnimate(null)
            val size = resolved.sizeSource.resolve()
            val placeholderBitmap: Bitmap? = null
            // The size is resolved first and passed into the block, which runWithin executes in
            // the request's work context; the call suspends until it yields a result.
            val result: ImageResult = runWithin(
                resolved.workContext,
                ExecuteRequestBlock(resolved, this, size, eventListener, placeholderBitmap, null)
            )
            // Results that are neither LoadSuccessResult nor ImageError are returned without being
            // delivered.
            when (result){
                is LoadSuccessResult -> {
                    deliverSuccess(result, resolved.target, eventListener)
                }
                is ImageError -> {
                    deliverError(result, resolved.target, eventListener)
                }
            }
            return result
        } catch (throwable: Throwable) {
            // Coroutine cancellation arrives as this exception type; rethrowing it lets the job
            // cancel instead of reporting an error.
            if (throwable is CancellationException) {
                throw throwable
            }
            // The error result is built from the resolved request and delivered before being
            // returned.
            val result = RequestHandler.errorResult(resolved, throwable)
            deliverError(result, resolved.target, eventListener)
            return result
        } finally {
            // Runs on success, on error and on cancellation alike.
            requestDelegate.complete()
        }
    }

    companion object {
        /**
         * target is nullable, so the else branch runs only when it is null and then does nothing.
         * For a target, a transition from the request's factory runs unless it is NoTransition, in
         * which case the error drawable is set directly; the listener's onError is called
         * afterwards in both cases.
         */
        @JvmStatic
        fun deliverError(
            result: ImageError,
            target: AnimatableImageObserver?,
            eventListener: RequestEventListener
        ) {
            val request = result.request
            val drawable = result.drawable
            if(target is AnimatableImageObserver){
                val transition = request.transitionFactory.create(target, result)
                if (transition !is NoTransition) {
                    transition.run()
                } else {
                    target.setDrawableAndAnimate(drawable)
                }
            }else{
                target?.setDrawableAndAnimate(drawable)
            }
            request.listener?.onError()
        }

        /**
         * Follows the same steps as deliverError with the success drawable, then calls the
         * listener's onSuccess.
         */
        @JvmStatic
        fun deliverSuccess(
            result: LoadSuccessResult,
            target: AnimatableImageObserver?,
            eventListener: RequestEventListener
        ) {
            val request = result.request
            val drawable = result.drawable
            if(target is AnimatableImageObserver){
                val transition = request.transitionFactory.create(target, result)
                if (transition !is NoTransition) {
                    transition.run()
                } else {
                    target.setDrawableAndAnimate(drawable)
                }
            }else{
                target?.setDrawableAndAnimate(drawable)
            }
            request.listener?.onSuccess()
        }
    }
}
