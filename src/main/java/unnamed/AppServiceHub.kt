/*
 * Packs many unrelated services into one class: four untyped slots (handle, store, queue, target)
 * hold whatever the chosen constructor puts there, and kind records which constructor ran. The
 * roles include EGL window-surface setup and teardown, a weak-reference resource cache with a
 * background cleaner, per-key locked disk-cache writes, dependency ordering over a graph, socket
 * source and sink, node rendering into a StringBuilderWriter with spans, a once-only refresh under
 * a mutex, login callbacks and view binding. Methods cast the slots without checks, so a method
 * only works on an instance built by its matching constructor.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.media.AudioTrack
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.util.Log
import android.view.Surface
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.card.MaterialCardView
import com.dramenix.gameservices.R
import io.norrozo.KmConversationBuilder
import io.norrozo.callbacks.KMLoginHandler
import io.norrozo.devkit.api.account.register.RegistrationResponse
import java.io.File
import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.net.Socket
import java.util.ArrayDeque
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlin.collections.ArrayList
import kotlin.collections.HashMap
import kotlin.collections.HashSet

/** Multi-purpose holder; [kind] selects which role the four slots play. */
class AppServiceHub : ResourceCache, CacheWriter, KMLoginHandler {
    /**
     * Role tag fixed at construction; toString reads it to print the socket for 7 and the target
     * for 25.
     */
    @JvmField
    val kind: Byte
    /**
     * Slot whose type depends on kind, for example the EGL display, the cache executor, the
     * socket, the mutex or the key generator.
     */
    @JvmField
    var handle: Any? = null
    @JvmField
    var store: Any? = null
    @JvmField
    var queue: Any? = null
    @JvmField
    var target: Any? = null

    /**
     * Creates an EGL14 display, an ES2 context and a window surface over the given Surface,
     * keeping them in handle, store and queue, with the Surface in target. Every failure logs and
     * throws NullPointerException.
     */
    constructor(surface: Surface) {
        kind = 18
        target = surface
        var surfaceFailed = false
        val display = EGL14.eglGetDisplay(0)
        handle = display
        if (display == EGL14.EGL_NO_DISPLAY) {
            Logger3.logError("unable to get EGL14 display")
            throw NullPointerException()
        }
        // eglInitialize writes the major version to index 0 and the minor version to index 1 of
        // the same array.
        val version = IntArray(2)
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            // Cleared so that the slot does not keep a display that failed to initialize.
            handle = null
            Logger3.logError("unable to initialize EGL14")
            throw NullPointerException()
        }
        // RGB888, ES2-renderable, recordable config
        val configAttributes = intArrayOf(12324, 8, 12323, 8, 12322, 8, 12352, 4, 12610, 1, 12344)
        // Room for a single matching config; configs[0] is used for both the context and the
        // window surface, so the two stay compatible.
        val configs = arrayOfNulls<EGLConfig>(1)
        val configCount = IntArray(1)
        if (!EGL14.eglChooseConfig(handle as EGLDisplay, configAttributes, 0, configs, 0, 1, configCount, 0)) {
            Logger3.logError("unable to find RGB888+recordable ES2 EGL config")
            throw NullPointerException()
        }
        // ES 2 client version
        val contextAttributes = intArrayOf(12440, 2, 12344)
        // EGL_NO_CONTEXT as the share context means this context shares no GL objects with any
        // other context.
        store = EGL14.eglCreateContext(handle as EGLDisplay, configs[0], EGL14.EGL_NO_CONTEXT, contextAttributes, 0)
        var contextFailed = false
        // Drain pending EGL errors until EGL_SUCCESS
        while (EGL14.eglGetError() != 12288) {
            contextFailed = true
        }
        if (contextFailed) {
            Logger3.logError("EGL error encountered (see log)")
            throw NullPointerException()
        }
        if (store == null) {
            Logger3.logError("null context")
            throw NullPointerException()
        }
        val surfaceAttributes = intArrayOf(12344)
        queue = EGL14.eglCreateWindowSurface(handle as EGLDisplay, configs[0], target as Surface, surfaceAttributes, 0)
        // The same drain as after context creation: any pending error, even one left by an earlier
        // call, makes the constructor fail.
        while (EGL14.eglGetError() != 12288) {
            surfaceFailed = true
        }
        if (surfaceFailed) {
            Logger3.logError("EGL error encountered (see log)")
            throw NullPointerException()
        }
        if (queue == null) {
            Logger3.logError("surface was null")
            throw NullPointerException()
        }
    }

    /**
     * Kind 8 sets up the graph role used by topologicalVisit, where store maps a node to its list
     * of edges. Any other kind builds the weak-reference resource cache and starts a single-thread
     * executor running CacheCleaner with this hub.
     */
    constructor(kind: Byte) {
        this.kind = kind
        if (kind.toInt() == 8) {
            // The pool holds at most 10 instances; queue and target start as empty collections.
            handle = androidx.core.util.Pools.SimplePool<Any>(10)
            store = androidx.collection.SimpleArrayMap<Any?, Any?>(0)
            queue = ArrayList<Any?>()
            target = HashSet<Any?>()
            return
        }

        val executor = Executors.newSingleThreadExecutor(NamedThreadFactory(0.toByte()))
        // activate registers each WeakEntry with the ReferenceQueue kept in queue, and store maps
        // each key to its current entry.
        store = HashMap<CacheKey, WeakEntry>()
        queue = ReferenceQueue<Any>()
        handle = executor
        executor.execute(CacheCleaner(this, 0.toByte()))
    }

    // The first argument goes to target, the rest fill handle, store and queue.
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Byte) {
        this.kind = kind
        this.handle = second
        this.store = third
        this.queue = fourth
        this.target = first
    }

    /**
     * Leaves all four slots null; getInstance fills them after construction.
     */
    constructor(kind: Byte, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Unlike the five-argument constructor, slots are filled in argument order: first goes to
     * handle, and so on through fourth to target.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Byte, flag: Boolean) {
        this.kind = kind
        this.handle = first
        this.store = second
        this.queue = third
        this.target = fourth
    }

    /**
     * Kind 7: the socket sits in handle, store gets a fresh AtomicInteger, and SourceImpl and
     * SinkImpl wrap this hub and are returned by getSource and getSink.
     */
    @Throws(IOException::class)
    constructor(socket: Socket?) {
        kind = 7
        handle = socket
        store = AtomicInteger()
        queue = SourceImpl(this)
        target = SinkImpl(this)
    }

    /**
     * Kind 29: the rendering role, with the encoding context, the settings, the output writer and
     * a map from node class to visitor.
     */
    constructor(
        context: EncodeContext,
        settings: RenderSettings,
        writer: StringBuilderWriter,
        visitors: Map<Class<out Node?>, Visitor>?,
        blockHandler: NodeBlockHandler?
    ) {
        kind = 29
        handle = context
        store = settings
        queue = writer
        target = visitors
    }

    /**
     * Kind 6: store is the deferred that refreshOnce completes, and queue is a mutable copy of
     * list, so later changes to the caller's list are not seen.
     */
    constructor(scheduler: RetryScheduler, list: List<*>) {
        kind = 6
        target = scheduler
        handle = kotlinx.coroutines.sync.Mutex()
        store = ErrorCodes.newDeferred()
        queue = list.toMutableList()
    }

    /**
     * Kind 3: routing changes on track are delivered to a RoutingListener that holds this hub, on
     * the handler kept in queue.
     */
    constructor(track: AudioTrack, holder: ValueHolder?) {
        kind = 3
        handle = track
        store = holder
        val handler = ArrayUtil.createHandler(null)
        queue = handler
        val listener = RoutingListener(this)
        target = listener
        track.addOnRoutingChangedListener(listener, handler)
    }

    /**
     * Kind 4: keeps only the application context, so an Activity passed in is not retained; a null
     * context leaves handle null and sets target to EmptyHolder.EMPTY.
     */
    constructor(context: Context?) {
        kind = 4
        handle = context?.applicationContext
        queue = AppHelper.DEFAULT
        if (context == null) {
            target = EmptyHolder.EMPTY
        }
    }

    /**
     * Kind 9: the disk-cache wrapper; getDiskCache opens the DiskCache lazily from the directory
     * held in store.
     */
    constructor(file: File?) {
        this.kind = 9
        this.queue = DiskCacheWriteLocker()
        this.store = file
        this.handle = SafeKeyGenerator()
    }

    /**
     * Marks resource as active under key. Any entry it replaces has its resource nulled and its
     * reference cleared, so notifyEntryEvicted finds nothing to release for it.
     */
    @Synchronized
    fun activate(key: CacheKey, resource: EngineResource) {
        val entry = WeakEntry(key, resource, queue as ReferenceQueue<Any>)
        val previous = (store as HashMap<CacheKey, WeakEntry>).put(key, entry)
        if (previous != null) {
            previous.resource = null
            previous.clear()
        }
    }

    /**
     * Turns key into its safe string, looks it up and returns the first file of the stored value.
     * A miss returns null, and so does an IOException, which is logged at WARN (5) when that level
     * is enabled.
     */
    override fun get3(key: CacheKey): File? {
        val safeKey = (handle as SafeKeyGenerator).getSafeKey(key)
        if (Log.isLoggable("DiskLruCacheWrapper", 2)) {
            Log.v("DiskLruCacheWrapper", "Get: Obtained: " + safeKey + " for for Key: " + key)
        }
        try {
            val value = getDiskCache().get(safeKey)
            if (value != null) {
                return (value.payload as Array<File>)[0]
            }
        } catch (e: IOException) {
            if (Log.isLoggable("DiskLruCacheWrapper", 5)) {
                Log.w("DiskLruCacheWrapper", "Unable to get from disk cache", e)
            }
        }
        return null
    }

    /**
     * For a node with a following sibling, first ends the current line and then adds one more
     * newline, leaving a blank line between siblings. For example, "a" becomes "a\n\n", and "a\n"
     * also becomes "a\n\n".
     */
    fun appendSection(node: Node) {
        if (node.next != null) {
            ensureTrailingNewline()
            (queue as StringBuilderWriter).append('\n')
        }
    }

    override fun getSink(): okio.Sink {
        return target as SinkImpl
    }

    override fun getSource(): okio.Source {
        return queue as SourceImpl
    }

    /**
     * Closing the socket also ends any blocked read or write on the source and sink, which then
     * fail with an exception.
     */
    override fun cancel() {
        (handle as Socket?)!!.close()
    }

    /**
     * Removes the entry while holding the hub's monitor. Only an entry that is cacheable and still
     * holds a resource is then wrapped in a new EngineResource and passed to the listener in
     * target, outside the lock, so the listener never runs while the monitor is held.
     */
    fun notifyEntryEvicted(entry: WeakEntry) {
        val resource: ResourceHolder<*>
        synchronized(this@AppServiceHub) {
            (store as HashMap<CacheKey?, Any?>).remove(entry.key)
            val cached = entry.resource
            if (!entry.isCacheable || cached == null) {
                return
            }
            resource = cached
        }
        val engineResource = EngineResource(resource, true, false, entry.key, (target as ResourceListener))
        (target as ResourceListener).onResourceReleased(entry.key, engineResource)
    }

    /**
     * Depth-first post-order walk: a node is appended to result only after everything in its edge
     * list, so dependencies come first. For example, A→[B] and B→[C] visited from A gives [C, B,
     * A]. visiting holds the current path; meeting a node already on it logs a cycle and abandons
     * that branch instead of recursing forever.
     */
    fun topologicalVisit(node: Any?, result: ArrayList<Any?>, visiting: HashSet<Any?>) {
        if (result.contains(node)) {
            return
        }
        if (visiting.contains(node)) {
            Logger3.logError("This graph contains cyclic dependencies")
            return
        }
        visiting.add(node)
        val edges = (store as androidx.collection.SimpleArrayMap<Any?, Any?>)[node] as ArrayList<*>?
        if (edges != null) {
            var i = 0
            val size = edges.size
            while (i < size) {
                val edge = edges[i]
                topologicalVisit(edge, result, visiting)
                i++
            }
        }
        visiting.remove(node)
        result.add(node)
    }

    /**
     * With pending items in queue, the load runs as LoadWithRetryCoroutine on the scheduler's
     * runner. With null or empty items it calls loadState(false) directly. In both cases the
     * result is published to the scheduler's state holder.
     */
    suspend fun refreshSuspend() {
        val scheduler = target as RetryScheduler
        val pending = queue as List<*>?
        val state: ValueState
        if (pending != null && !pending.isEmpty()) {
            val runner: ContactSupportStateFlow = scheduler.getRunner()
            state = runner.runBlock(LoadWithRetryCoroutine(scheduler, this, null))
        } else {
            state = scheduler.loadState(false)
        }
        (target as RetryScheduler).stateHolder.publish(state)
    }

    /** Runs [refreshSuspend] once under the lock while the completion signal is still pending. */
    suspend fun refreshOnce() {
        // Fast path taken without the lock. The check is repeated after locking because another
        // coroutine may have completed the deferred while this one waited.
        if ((store as kotlinx.coroutines.CompletableDeferred<Any?>).isCompleted) {
            return
        }
        val mutex = handle as kotlinx.coroutines.sync.Mutex
        mutex.lock()
        try {
            if (!(store as kotlinx.coroutines.CompletableDeferred<Any?>).isCompleted) {
                refreshSuspend()
                val job = store as kotlinx.coroutines.CompletableDeferred<Any?>
                // Completed only after refreshSuspend returns; if that throws, the deferred stays
                // pending and a later call tries again.
                job.complete(Unit)
            }
        } finally {
            mutex.unlock(null)
        }
    }

    /**
     * Appends a newline only when the buffer is non-empty and does not already end with one, so an
     * empty buffer never starts with a blank line.
     */
    fun ensureTrailingNewline() {
        val writer = queue as StringBuilderWriter
        val builder = writer.builder
        val length = builder.length
        if (length > 0 && '\n' != builder[length - 1]) {
            writer.append('\n')
        }
    }

    /**
     * Opens the cache on first use. It is synchronized, so concurrent callers get one DiskCache.
     * If open throws, target stays null and the next call tries again.
     */
    @Synchronized
    @Throws(IOException::class)
    fun getDiskCache(): DiskCache {
        if (target == null) {
            target = DiskCache.open(store as File?)
        }
        return target as DiskCache
    }

    /**
     * Serializes writes per safe key. A CacheLock is taken from the locker's map or its pool, or
     * newly made, and its holder count is raised under the locker monitor. Its lock is then held
     * for the whole write, and release in the outer finally undoes this. An existing entry is left
     * as it is.
     */
    override fun put2(key: CacheKey, writer: DataCacheWriter) {
        val safeKey = (handle as SafeKeyGenerator).getSafeKey(key)
        val locker = queue as DiskCacheWriteLocker
        var lock: CacheLock?
        synchronized(locker) {
            lock = (locker.locks as HashMap<Any?, Any?>).get(safeKey) as CacheLock?
            if (lock == null) {
                val lockPool = locker.lockPool as PoolHolder
                synchronized(lockPool.entries as ArrayDeque<*>) {
                    lock = (lockPool.entries as ArrayDeque<*>).poll() as CacheLock?
                }
                if (lock == null) {
                    lock = CacheLock()
                }
                (locker.locks as HashMap<Any?, Any?>).put(safeKey, lock)
            }
            // The count is raised while only the locker monitor is held, and the key lock is taken
            // only after that monitor is left, so the monitor is never held while waiting for a
            // key lock.
            lock!!.holders = lock!!.holders + 1
        }
        lock!!.lock.lock()
        try {
            if (android.util.Log.isLoggable("DiskLruCacheWrapper", 2)) {
                android.util.Log.v(
                    "DiskLruCacheWrapper",
                    "Put: Obtained: " + safeKey + " for for Key: " + key
                )
            }
            var editor: EditorHolder? = null
            try {
                val diskCache = getDiskCache()
                if (diskCache.get(safeKey) != null) {
                    return
                }
                editor = diskCache.edit(safeKey)
                // A null editor means another edit of this key is open. The exception thrown here
                // is not an IOException, so it escapes the catch below, and the key lock is still
                // released.
                if (editor == null) {
                    throw IllegalStateException("Had two simultaneous puts for: $safeKey")
                }
                try {
                    val file = editor.getFile()
                    // A true result commits the edit and marks it closed. A false result or an
                    // exception leaves it open, and the finally aborts it with
                    // completeEdit(false), ignoring any IOException from the abort.
                    if ((writer.encoder as Encoder<Any?>).encode(writer.data, file, writer.options as Options)) {
                        (editor.owner as DiskCache).completeEdit(editor, true)
                        editor.closed = true
                    }
                } finally {
                    if (!editor.closed) {
                        try {
                            (editor.owner as DiskCache).completeEdit(editor, false)
                        } catch (ignored: IOException) {
                        }
                    }
                }
            } catch (e: IOException) {
                if (android.util.Log.isLoggable("DiskLruCacheWrapper", 5)) {
                    android.util.Log.w("DiskLruCacheWrapper", "Unable to put to disk cache", e)
                }
            }
        } finally {
            (queue as DiskCacheWriteLocker).release(safeKey)
        }
    }

    /**
     * Current output length; record it before rendering a node and pass it as start to applySpans.
     */
    fun getLength(): Int {
        return (queue as StringBuilderWriter).builder.length
    }

    /**
     * Logs the exception's simple class name, or "unknown" when there is none, then runs the
     * target callback and after it the queue callback.
     */
    override fun onFailure(response: RegistrationResponse?, e: Exception?) {
        val simpleName = e?.javaClass?.simpleName
        val targetCallback = target as () -> Unit
        val queueCallback = queue as () -> Unit
        AppLog.tree.logInfo("Norrozo chat failed at %s: %s", "login", simpleName ?: "unknown")
        targetCallback()
        queueCallback()
    }

    /**
     * Runs the action in handle first, then launches a conversation from the Activity in store,
     * passing the queue and target callbacks to ConversationLaunchCallback.
     */
    override fun onSuccess(response: RegistrationResponse?, context: Context?) {
        val action = handle as () -> Any?
        action.invoke()
        KmConversationBuilder(store as Activity)
            .setTeamId("YOUR_TEAM_ID")
            .setBotIds(listOf("YOUR_BOT_ID"))
            .setConversationAssignee("YOUR_BOT_ID")
            .launchConversation(ConversationLaunchCallback(queue as () -> Unit, target as () -> Unit, 29.toByte()))
    }

    fun makeEglCurrent() {
        // The window surface in queue serves as both the draw and the read surface. A failure is
        // only logged, so GL calls that follow run without this context current.
        if (!EGL14.eglMakeCurrent(handle as EGLDisplay?, (queue as EGLSurface?), queue as EGLSurface?, (store as EGLContext?))) {
            Logger3.logError("eglMakeCurrent failed")
        }
    }

    /**
     * Unbinds the context only if it is current on this thread, then destroys the surface and
     * context, releases the Surface and nulls every slot. It can run only once, since a second
     * call hits !! on the null target.
     */
    fun releaseEgl() {
        if (EGL14.eglGetCurrentContext() == (store as EGLContext?)) {
            EGL14.eglMakeCurrent(handle as EGLDisplay?, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
        }
        EGL14.eglDestroySurface(handle as EGLDisplay?, (queue as EGLSurface?))
        EGL14.eglDestroyContext(handle as EGLDisplay?, (store as EGLContext?))
        (target as Surface?)!!.release()

        handle = null
        store = null
        queue = null
        target = null
    }

    /**
     * Looks up a span factory for the node's exact class. If one exists, its spans cover the
     * output from start to the current end. For example, start 5 with a length of 12 spans
     * characters 5 to 12.
     */
    fun applySpans(node: Node, start: Int) {
        val nodeClass = node.javaClass
        val context = handle as EncodeContext
        val factory = (context.spanFactories as SpanFactoryRegistry).get(nodeClass)
        if (factory != null) {
            val spans = factory.getSpans(context, store as RenderSettings)
            val writer = queue as StringBuilderWriter
            StringBuilderWriter.setSpans(writer, spans, start, writer.builder.length)
        }
    }

    fun visit(node: Node) {
        // The lookup uses the exact runtime class, so a subclass of a registered node class gets
        // no visitor and falls through to visitChildren.
        val visitor = (target as Map<*, *>)[node.javaClass] as Visitor?
        if (visitor != null) {
            visitor.visit(this, node)
            return
        }
        visitChildren(node)
    }

    override fun toString(): String {
        return when (kind.toInt()) {
            7 -> (handle as Socket).toString()
            25 -> target.toString()
            else -> super.toString()
        }
    }

    /**
     * next is read before accept, so a visitor that unlinks or moves child does not cut the walk
     * short.
     */
    fun visitChildren(node: Node) {
        var child = node.firstChild
        while (child != null) {
            val next = child.next
            child.accept(this)
            child = next
        }
    }

    companion object {
        @JvmField
        var instance: AppServiceHub? = null

        /**
         * Lazily builds one shared hub whose four stores are made from the application context and
         * workSpec. It is synchronized, so concurrent first calls create only one hub. Later calls
         * ignore their arguments, even a different workSpec.
         */
        @Synchronized
        fun getInstance(context: Context, workSpec: WorkSpecInfo): AppServiceHub {
            var hub = instance
            if (hub == null) {
                hub = AppServiceHub(0.toByte(), false)
                val applicationContext: Context = context.applicationContext
                hub.handle = HandleStore(applicationContext, workSpec)
                hub.store = ValueStore(applicationContext, workSpec)
                hub.queue = SessionStore(applicationContext, workSpec)
                hub.target = ConfigStore(applicationContext, workSpec)
                instance = hub
            }
            return hub
        }

        /**
         * Finds each required child in order, setting missingId before each lookup so that the
         * error names the first view not found. On success, kind 13 gets the root in handle, the
         * add button in store, the amount in queue and the icons in target.
         */
        fun bindBalanceView(view: View): AppServiceHub? {
            var missingId = R.id.balanceAddButton
            val addButton = ViewFinder.findChildViewById(R.id.balanceAddButton, view) as ImageView?
            if (addButton != null) {
                missingId = R.id.balanceAmount
                val amount = ViewFinder.findChildViewById(R.id.balanceAmount, view) as TextView?
                if (amount != null) {
                    val root = view as LinearLayout
                    missingId = R.id.balanceCardIcons
                    val cardIcons = ViewFinder.findChildViewById(R.id.balanceCardIcons, view) as ImageView?
                    if (cardIcons != null) {
                        return AppServiceHub(root, addButton, amount, cardIcons, 13.toByte(), false)
                    }
                }
            }
            // The return below is reached only if throwNullPointer returns normally.
            ConfigErrorHandler.throwNullPointer(("Missing required view with ID: ") + view.resources.getResourceName(missingId))
            return null
        }

        /**
         * Same lookup pattern; kind 14 gets the amount input, the clear button, the content row
         * and the root FrameLayout, in handle through target.
         */
        fun bindAmountInputView(view: View): AppServiceHub? {
            var missingId = R.id.amountInput
            val amountInput = ViewFinder.findChildViewById(R.id.amountInput, view) as AppCompatEditText?
            if (amountInput != null) {
                missingId = R.id.clearButton
                val clearButton = ViewFinder.findChildViewById(R.id.clearButton, view) as ImageButton?
                if (clearButton != null) {
                    missingId = R.id.contentRow
                    val contentRow = ViewFinder.findChildViewById(R.id.contentRow, view) as LinearLayout?
                    if (contentRow != null) {
                        missingId = R.id.dollarPrefix
                        val dollarPrefix = ViewFinder.findChildViewById(R.id.dollarPrefix, view) as TextView?
                        if (dollarPrefix != null) {
                            val root = view as FrameLayout
                            return AppServiceHub(amountInput, clearButton, contentRow, root, 14.toByte(), false)
                        }
                    }
                }
            }
            ConfigErrorHandler.throwNullPointer(("Missing required view with ID: ") + view.resources.getResourceName(missingId))
            return null
        }

        /**
         * Each row is wrapped by LayoutBinding.bind; kind 15 gets the root, then the daily,
         * monthly and weekly bindings, in that slot order.
         */
        fun bindPeriodRows(view: View): AppServiceHub? {
            var missingId = R.id.dailyRow
            val dailyView = ViewFinder.findChildViewById(R.id.dailyRow, view)
            if (dailyView != null) {
                val daily = LayoutBinding.bind(dailyView)
                missingId = R.id.monthlyRow
                val monthlyView = ViewFinder.findChildViewById(R.id.monthlyRow, view)
                if (monthlyView != null) {
                    val monthly = LayoutBinding.bind(monthlyView)
                    missingId = R.id.weeklyRow
                    val weeklyView = ViewFinder.findChildViewById(R.id.weeklyRow, view)
                    if (weeklyView != null) {
                        val weekly = LayoutBinding.bind(weeklyView)
                        return AppServiceHub(view as LinearLayout?, daily, monthly, weekly, 15.toByte(), false)
                    }
                }
            }
            ConfigErrorHandler.throwNullPointer(("Missing required view with ID: ") + view.resources.getResourceName(missingId))
            return null
        }

        /**
         * Kind 16 gets the action, description, title and logo views in handle through target; a
         * view that is not a MaterialCardView fails its cast.
         */
        fun bindCardView(view: View): AppServiceHub? {
            var missingId = R.id.cardAction
            val cardAction = ViewFinder.findChildViewById(R.id.cardAction, view) as TextView?
            if (cardAction != null) {
                missingId = R.id.cardDescription
                val cardDescription = ViewFinder.findChildViewById(R.id.cardDescription, view) as TextView?
                if (cardDescription != null) {
                    missingId = R.id.cardTitle
                    val cardTitle = ViewFinder.findChildViewById(R.id.cardTitle, view) as TextView?
                    if (cardTitle != null) {
                        missingId = R.id.certificateLogo
                        val certificateLogo = ViewFinder.findChildViewById(R.id.certificateLogo, view) as ImageView?
                        if (certificateLogo != null) {
                            val card = view as MaterialCardView
                            return AppServiceHub(cardAction, cardDescription, cardTitle, certificateLogo, 16.toByte(), false)
                        }
                    }
                }
            }
            ConfigErrorHandler.throwNullPointer(("Missing required view with ID: ") + view.resources.getResourceName(missingId))
            return null
        }
    }
}
