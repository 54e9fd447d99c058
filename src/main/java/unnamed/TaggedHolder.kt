/*
 * Packs many unrelated helpers into one class: a byte tag plus three untyped slots, primary,
 * secondary and tertiary, which each constructor fills for one role. The roles include a
 * file-backed message store, Glide image header probing over a file descriptor, Coil request
 * option shaping, connectivity tracking, Room SystemIdInfo access, JobScheduler upload scheduling,
 * a Media3 sample writer, a subtitle cue timeline, styled attribute lookup and checkout
 * payment-method listing. Methods cast the slots back to the types their role's constructor
 * stored, so a method only works on an instance built for that role; on any other instance it
 * fails with ClassCastException. Some roles need a call order: the message store needs
 * openDirectory before its other calls and close ends it, and the sample writer needs initialize
 * before writeSample.
 */
package unnamed

import android.app.Activity
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ClipDescription
import android.content.ComponentName
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.PersistableBundle
import android.util.AttributeSet
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LifecycleService
import androidx.media3.ui.PlayerControlView
import androidx.work.impl.WorkDatabase_Impl

import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.materialswitch.MaterialSwitch
import com.dramenix.gameservices.R
import com.dramenix.gameservices.core.ui.NavigationDrawerView

import io.primer.android.components.PrimerHeadlessUniversalCheckoutListener
import io.primer.android.components.domain.core.models.PrimerHeadlessUniversalCheckoutPaymentMethod
import io.primer.android.components.implementation.completion.`DefaultPostResumeHandler$createManualDecisionHandler$1`
import io.primer.android.components.implementation.completion.`DefaultPostTokenizationHandler$createManualDecisionHandler$1`
import io.primer.android.components.ui.assets.PrimerHeadlessUniversalCheckoutAssetsManager
import io.primer.android.components.ui.assets.PrimerPaymentMethodAsset
import io.primer.android.components.ui.assets.PrimerPaymentMethodNativeView
import io.primer.android.domain.PrimerCheckoutData
import io.primer.android.domain.action.models.PrimerClientSession
import io.primer.android.domain.error.models.PrimerError
import io.primer.android.domain.tokenization.models.PrimerPaymentMethodTokenData
import io.primer.android.payments.core.additionalInfo.PrimerCheckoutAdditionalInfo

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.Arrays
import java.util.Collections
import java.util.Enumeration
import java.util.Vector
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.ReentrantLock
import java.util.zip.Adler32

import okhttp3.MediaType
import okhttp3.RequestBody.Companion.toRequestBody

// The tag selects which of the merged roles an instance plays.
class TaggedHolder(@JvmField val tag: Byte) : ImageSourceReader, MessageStore, OnFailureListener, ContentInfoSource,
    SectionPayloadHandler, BodyConverter, PrimerHeadlessUniversalCheckoutListener, ConnectivityObserver,
    ResultCallback, CueTimeline {

    /**
     * First slot; its type depends on the constructor, for example a Context, a
     * ConnectivityManager, a Room database, a Media3 Format or the message store's base directory.
     */
    @JvmField
    var primary: Any? = null
    /**
     * Second slot; for the message store it holds the open store directory, and null means not
     * opened or already closed, which checkOpen tests.
     */
    @JvmField
    var secondary: Any? = null
    /**
     * Third slot; often a helper built from the other two, such as the store lock, the sorted cue
     * times, a hardware allocation policy or a coroutine continuation that the checkout callbacks
     * resume.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * Tag 7: keeps the masks in tertiary and builds two lists parallel to them, so index i of
     * secondary (path animation) and of primary (opacity animation) both belong to masks[i]; every
     * element must be a Lottie Mask or the cast throws.
     */
    constructor(masks: List<*>) : this(7) {
        tertiary = masks
        secondary = ArrayList<Any?>(masks.size)
        primary = ArrayList<Any?>(masks.size)
        for (i in masks.indices) {
            val pathAnimations = secondary as ArrayList<Any?>
            val path = (masks[i] as com.airbnb.lottie.model.content.Mask).maskPath
            pathAnimations.add(com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation(path.keyframes))
            val opacity = (masks[i] as com.airbnb.lottie.model.content.Mask).opacity
            (primary as ArrayList<Any?>).add(opacity.createAnimation())
        }
    }

    /**
     * Stores the three values unchanged under the caller's tag; holderFor uses it with tag 2.
     */
    constructor(primary: Any?, secondary: Any?, tertiary: Any?, tag: Byte) : this(tag) {
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Tag 24: keeps a KClass and two zero-argument functions in the slots as given.
     */
    constructor(primary: kotlin.reflect.KClass<*>, secondary: Function0<*>, tertiary: Function0<*>) : this(24) {
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Tag 19: keeps the image loader and network callbacks, then picks the hardware allocation
     * policy that transformRequest and maybeConvertConfig read from tertiary. Below API 26 or on a
     * blocked device it is FixedHardwareService(1, false), on API 26 and 27 TaggedDelegate(8), and
     * from API 28 on FixedHardwareService(1, true); for example SDK 27 on an unblocked device
     * takes the middle branch.
     */
    constructor(imageLoader: coil.ImageLoader, systemCallbacks: NetworkStateCallbacks) : this(19) {
        primary = imageLoader
        secondary = systemCallbacks
        val sdk = Build.VERSION.SDK_INT
        tertiary = if (sdk < 26 || HardwareBlocklist.isDeviceBlocked) {
            FixedHardwareService(1, false)
        } else if (sdk == 26 || sdk == 27) {
            TaggedDelegate(8)
        } else {
            FixedHardwareService(1, true)
        }
    }

    /**
     * Tag 23: keeps the Room database with a prepared insert adapter and a shared delete
     * statement, used by findSystemIdInfo, insertSystemIdInfo and deleteSystemIdInfo.
     */
    constructor(db: WorkDatabase_Impl) : this(23) {
        primary = db
        secondary = SystemIdInsertAdapter(db, 2)
        tertiary = DeleteSystemIdStatement(db, 0)
    }

    /**
     * Tag 21: a lifecycle registry owned by the service and a main-looper handler; tertiary starts
     * null and scheduleRequest later keeps the most recently posted runnable there.
     */
    constructor(service: LifecycleService) : this(21) {
        primary = androidx.lifecycle.LifecycleRegistry(service)
        secondary = Handler(Looper.getMainLooper())
    }

    /**
     * Tag 28: the view argument is not stored; only the two bindings and the scroll view go into
     * the slots.
     */
    constructor(view: NavigationDrawerView, primary: DrawerHeaderBinding, secondary: DrawerBinding, tertiary: NestedScrollView) : this(28) {
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Tag 29: primary is an unmodifiable copy of the cues, secondary holds each cue's start at 2i
     * and end at 2i+1, and tertiary holds all those times sorted. For cues [0,5] and [2,3],
     * secondary is [0,5,2,3] and tertiary is [0,2,3,5].
     */
    constructor(cueInfos: ArrayList<*>) : this(29) {
        primary = Collections.unmodifiableList(ArrayList(cueInfos))
        val times = LongArray(cueInfos.size * 2)
        secondary = times
        for (i in cueInfos.indices) {
            val cueInfo = cueInfos[i] as TimedCue
            times[i * 2] = cueInfo.startTimeUs
            times[i * 2 + 1] = cueInfo.endTimeUs
        }
        // The sort runs on a copy so secondary keeps each start next to its own end, which
        // buildCues relies on.
        val sortedTimes = Arrays.copyOf(times, times.size)
        tertiary = sortedTimes
        Arrays.sort(sortedTimes)
    }

    /**
     * Tag 27: the bundleOf result is discarded; the slots keep the owner, a fixed class-name
     * string and a lazy value whose function runs on first access, not during construction.
     */
    constructor(owner: androidx.lifecycle.ViewModelStoreOwner) : this(27) {
        androidx.core.os.bundleOf(*arrayOf<Pair<String, Any?>>())
        primary = owner
        secondary = "androidx.navigation.NavControllerViewModel"
        tertiary = lazy(TaggedFunction(this, 16))
    }

    /**
     * Tag 8: API 34 and up gets the animated back delegate, API 33 the plain one, and lower levels
     * null, which makes setVisibleAnimated and detachView do nothing there through their safe
     * calls.
     */
    constructor(handler: com.google.android.material.motion.MaterialBackHandler, view: View) : this(8) {
        val sdk = Build.VERSION.SDK_INT
        primary = if (sdk >= 34) AnimatedBackCallbackDelegate() else if (sdk >= 33) BackCallbackDelegate() else null
        secondary = handler
        tertiary = view
    }

    /**
     * Tag 25: keeps the context and the TypedArray that the attribute getters read; tertiary stays
     * null until loadFont needs a TypedValue, and the owner must call recycleAttributes when done.
     */
    constructor(context: Context, attrs: TypedArray) : this(25) {
        primary = context
        secondary = attrs
    }

    /**
     * Tag 26: keeps the context and location manager and puts a new LocationCallbacks in tertiary.
     */
    constructor(context: Context, locationManager: LocationManager) : this(26) {
        tertiary = LocationCallbacks()
        primary = context
        secondary = locationManager
    }

    /**
     * Tag 18: registers a callback for networks with internet capability before the constructor
     * returns; tertiary keeps that exact object so shutdown can unregister it.
     */
    constructor(connectivityManager: ConnectivityManager, systemCallbacks: NetworkStateCallbacks) : this(18) {
        primary = connectivityManager
        secondary = systemCallbacks
        val callback = ConnectivityCallback(this, 1)
        tertiary = callback
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
            callback
        )
    }

    /**
     * Tag 16: builds a menu whose callback refers back to this holder and a popup helper anchored
     * to the given view with the given style attribute and no style resource; the popup's dismiss
     * listener is a new PopupDismissListener.
     */
    constructor(context: Context, anchor: View, styleAttr: Int) : this(16) {
        secondary = anchor
        val menu = androidx.appcompat.view.menu.MenuBuilder(context)
        primary = menu
        menu.setCallback(MenuCallback(this, 20))
        val popup = androidx.appcompat.view.menu.MenuPopupHelper(context, menu, anchor, false, styleAttr, 0)
        tertiary = popup
        popup.gravity = 17
        popup.setOnDismissListener(PopupDismissListener())
    }

    /**
     * Tag 14 builds a Media3 Format with an MPEG-TS container and the given sample MIME type, both
     * normalized, which initialize and writeSample use later. Every other tag keeps the string as
     * a name and points secondary and tertiary at the same empty ValueHolder; toString's tag 10
     * branch starts printing at that head's next entry, so the head itself is never printed.
     */
    constructor(primary: String, tag: Byte) : this(tag) {
        when (tag.toInt()) {
            14 -> {
                val builder = androidx.media3.common.Format.Builder()
                builder.setContainerMimeType(androidx.media3.common.MimeTypes.normalizeMimeType("video/mp2t"))
                builder.setSampleMimeType(androidx.media3.common.MimeTypes.normalizeMimeType(primary))
                this.primary = builder.build()
            }

            else -> {
                val head = ValueHolder(11, false)
                secondary = head
                tertiary = head
                this.primary = primary
            }
        }
    }

    /**
     * Tag 0: throws at once on a null pool; the descriptor is wrapped in a rewinder so each parser
     * and the final decode can reread it from the start.
     */
    constructor(descriptor: ParcelFileDescriptor, parsers: ArrayList<*>, byteArrayPool: com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool) : this(0) {
        Checks.checkNotNull(byteArrayPool, "Argument must not be null")
        primary = byteArrayPool
        secondary = parsers
        tertiary = ParcelFileDescriptorRewinder(descriptor)
    }

    /**
     * Tag 22: the lock guards the map, and the map's weak keys let an activity's entry disappear
     * once the activity is collected.
     */
    constructor(backend: WindowBackend) : this(22) {
        primary = backend
        secondary = ReentrantLock()
        tertiary = WeakHashMap<Activity, LayoutInfo>()
    }

    /**
     * Tag 15: keeps the control view, the placeholder and its parent for onSuccess, which swaps
     * the placeholder for a media route button.
     */
    constructor(controlView: PlayerControlView, placeholder: View, parent: ViewGroup) : this(15) {
        tertiary = controlView
        primary = placeholder
        secondary = parent
    }

    override fun A(clientSession: PrimerClientSession) {}

    override fun B(error: PrimerError) {}

    /**
     * Turns a checkout error into an empty result (two empty lists) rather than an exception; the
     * isActive check keeps an already completed or cancelled continuation from being resumed
     * again.
     */
    override fun C(error: PrimerError, checkoutData: PrimerCheckoutData?) {
        val continuation = tertiary as kotlinx.coroutines.CancellableContinuation<Any?>
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(PaymentMethodLists(emptyList(), emptyList())))
        }
    }

    override fun D(additionalInfo: PrimerCheckoutAdditionalInfo) {}

    /**
     * Store role: a message named m lives in the store directory as m.msg; throws StoreException
     * if the store is not open.
     */
    override fun hasMessage(messageName: String): Boolean {
        checkOpen()
        return File(secondary as File, messageName + ".msg").exists()
    }

    /**
     * Sizes the buffer from available() and loops because one read may return fewer bytes than
     * asked; any IOException comes back wrapped in StoreException.
     */
    override fun readMessage(name: String): StoredRecord {
        checkOpen()
        try {
            val f = File(secondary as File, name + ".msg")
            val b = FileInputStream(f)
            val available = b.available()
            val data = ByteArray(available)
            var pos = 0
            while (pos < available) {
                pos += b.read(data, pos, available - pos)
            }
            b.close()
            val m = FileRecord()
            m.bytes = data
            m.length = available
            return m
        } catch (ex: IOException) {
            throw StoreException(ex)
        }
    }

    /**
     * Tries each parser in list order on a fresh buffered stream over the rewound descriptor and
     * returns the first answer other than UNKNOWN; with no parsers, or none recognising the
     * header, the result is UNKNOWN.
     */
    override fun detectImageType(): ImageHeaderParser.ImageType {
        val parsers = secondary as ArrayList<ImageHeaderParser>
        val byteArrayPool = primary as com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
        val image = tertiary as ParcelFileDescriptorRewinder

        for (i in parsers.indices) {
            val parser = parsers[i]
            var `is`: com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream? = null
            val type = try {
                `is` = com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream(FileInputStream(image.rewindAndGet().fileDescriptor), byteArrayPool)
                parser.getType(`is`)
            } finally {
                // The finally block returns the buffer to the pool and rewinds the descriptor,
                // even when a parser throws, so the next parser and any later decode start at byte
                // 0.
                if (`is` != null) {
                    `is`.release()
                }
                image.rewindAndGet()
            }

            if (type !== ImageHeaderParser.ImageType.UNKNOWN) {
                return type
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN
    }

    /**
     * A null directory means openDirectory has not run or close has already cleared it.
     */
    fun checkOpen() {
        if (secondary as File? == null) {
            throw StoreException(0)
        }
    }

    /**
     * A resource reference goes through AppCompatResources first; an inline color (resource id 0)
     * or a failed lookup falls back to the TypedArray. For example, an attribute set to a color
     * resource takes the first path, a literal hex color the second.
     */
    fun getColorStateListAttr(attr: Int): ColorStateList? {
        val attrs = secondary as TypedArray
        if (attrs.hasValue(attr)) {
            val resId = attrs.getResourceId(attr, 0)
            if (resId != 0) {
                val context = primary as Context
                val value = androidx.appcompat.content.res.AppCompatResources.getColorStateList(context, resId)
                if (value != null) {
                    return value
                }
            }
        }
        return attrs.getColorStateList(attr)
    }

    /**
     * Same choice as getColorStateListAttr, except that a resource reference always returns the
     * AppCompatResources result, even when it is null, without falling back.
     */
    fun getDrawableAttr(attr: Int): Drawable? {
        val attrs = secondary as TypedArray
        if (attrs.hasValue(attr)) {
            val resId = attrs.getResourceId(attr, 0)
            if (resId != 0) {
                val context = primary as Context
                return androidx.appcompat.content.res.AppCompatResources.getDrawable(context, resId)
            }
        }
        return attrs.getDrawable(attr)
    }

    /**
     * Returns null when the attribute is absent or is not a resource reference; otherwise asks the
     * process-wide AppCompatDrawableManager, locking that shared instance for the lookup.
     */
    fun getCachedDrawable(attr: Int): Drawable? {
        val attrs = secondary as TypedArray
        if (!attrs.hasValue(attr)) {
            return null
        }
        val resId = attrs.getResourceId(attr, 0)
        if (resId == 0) {
            return null
        }
        val cache = androidx.appcompat.widget.AppCompatDrawableManager.get()
        val context = primary as Context
        val cachedDrawable: Drawable?
        synchronized(cache) {
            cachedDrawable = cache.getDrawable(context, resId)
        }
        return cachedDrawable
    }

    /**
     * Creates the file filter on first use and keeps it in the companion so every instance reuses
     * it; a null listing, such as when the directory has vanished, becomes a StoreException.
     */
    fun listMessageFiles(): Array<File> {
        checkOpen()
        val dir = secondary as File
        val mf = messageFileFilter
        val filter: MessageFileFilter
        if (mf == null) {
            filter = MessageFileFilter()
            messageFileFilter = filter
        } else {
            filter = mf
        }
        return dir.listFiles(filter) ?: throw StoreException(0)
    }

    /**
     * Returns null when the attribute has no resource id or the context is restricted; the
     * TypedValue is created once and reused across calls on this holder.
     */
    fun loadFont(attr: Int, style: Int, callback: FontLoadCallback): Typeface? {
        val attrs = secondary as TypedArray
        val resId = attrs.getResourceId(attr, 0)
        if (resId != 0) {
            var value = tertiary as TypedValue?
            if (value == null) {
                value = TypedValue()
                tertiary = value
            }
            val context = primary as Context
            if (!context.isRestricted) {
                return FontResources.loadFont(context, resId, value, style, callback, true, false)
            }
        }
        return null
    }

    /**
     * Returns the first row matching the id, or null when there is none; a null id binds SQL NULL,
     * and the equality test never matches NULL, so that also returns null.
     */
    fun findSystemIdInfo(workSpecId: String?): SystemIdRecord? {
        val db = primary as WorkDatabase_Impl
        val statement = androidx.room.RoomSQLiteQuery.acquire("SELECT `SystemIdInfo`.`work_spec_id` AS `work_spec_id`, `SystemIdInfo`.`system_id` AS `system_id` FROM SystemIdInfo WHERE work_spec_id=?", 1)
        if (workSpecId == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, workSpecId)
        }
        // Throws when called on the main thread, before any query runs.
        db.assertNotMainThread()
        val c = androidx.room.util.query(db, statement, false)
        try {
            val columnIndexOrThrow = androidx.room.util.getColumnIndexOrThrow(c, "work_spec_id")
            val columnIndexOrThrow1 = androidx.room.util.getColumnIndexOrThrow(c, "system_id")
            return if (c.moveToFirst()) {
                val tmpWorkSpecId: String? = c.getString(columnIndexOrThrow)
                val tmpSystemId: Int = c.getInt(columnIndexOrThrow1)
                SystemIdRecord(tmpWorkSpecId, tmpSystemId)
            } else {
                null
            }
        } finally {
            c.close()
            statement.release()
        }
    }

    /**
     * Runs the insert inside a transaction; if the insert throws, the transaction is never marked
     * successful and endTransaction rolls it back.
     */
    fun insertSystemIdInfo(systemIdInfo: SystemIdRecord) {
        val db = primary as WorkDatabase_Impl
        db.assertNotMainThread()
        db.beginTransaction()
        try {
            (secondary as SystemIdInsertAdapter).insert(systemIdInfo)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Decides whether any network has internet, taking the changed network's status from the
     * argument instead of querying its capabilities. For example, if network A is reported lost
     * (false) but network B still has internet, the result is connected.
     */
    fun updateNetworkState(network: Network?, isInternetAvailable: Boolean) {
        val connectivityManager = primary as ConnectivityManager
        var isConnected = false
        for (net in connectivityManager.allNetworks) {
            val isTargetActivateNetwork = if (net == network) {
                isInternetAvailable
            } else {
                val networkCapabilities = connectivityManager.getNetworkCapabilities(net)
                networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            }

            if (isTargetActivateNetwork) {
                isConnected = true
                break
            }
        }

        val networkState = secondary as NetworkStateCallbacks
        // Under the callbacks' lock: while the image loader is still referenced the online flag is
        // updated, and once it has been collected the callbacks shut down instead.
        synchronized(networkState) {
            if (networkState.imageLoaderRef.get() != null) {
                networkState.isOnline = isConnected
            } else {
                networkState.shutdown()
            }
        }
    }

    /**
     * Records the layout info for the activity under the lock and stops early when it equals the
     * stored one, so unchanged info notifies no one. Otherwise, after the lock is released, every
     * registry entry for that activity gets the new info as lastInfo and is passed it.
     */
    fun addActivityObserver(activity: Activity, observer: LayoutInfo) {
        val providers = tertiary as WeakHashMap<Activity, LayoutInfo>

        val lock = secondary as ReentrantLock
        lock.lock()
        try {
            if (observer != providers[activity]) {
                providers[activity] = observer
            } else {
                return
            }
        } finally {
            lock.unlock()
        }

        val registry = (primary as WindowBackend).registry as LayoutListenerRegistry
        val backStackEntries = registry.entries as CopyOnWriteArrayList<LayoutListenerEntry>
        // Iterating a CopyOnWriteArrayList walks a snapshot, so entries added or removed by a
        // consumer during this loop do not throw.
        for (wrapper in backStackEntries) {
            if (wrapper.activity != activity) {
                continue
            }
            wrapper.lastInfo = observer
            wrapper.consumer.accept(observer)
        }
    }

    /**
     * Builds Coil Options from a request and target size. The config falls back to ARGB_8888 when
     * transformations exist and the config is not in the valid list, or when it is a hardware
     * config that the request or target forbids, or that the policy in tertiary refuses on the
     * main thread for this size.
     */
    fun transformRequest(request: coil.request.ImageRequest, input: coil.size.Size): coil.request.Options {
        var config: Bitmap.Config = request.bitmapConfig
        // Because && binds tighter than ||, this reads as (transformations and invalid config) or
        // (hardware and (not allowed or policy refuses)).
        if (!request.transformations.isEmpty() && !ArrayUtils.contains(TransformationConfigs.valid, config)
            || BitmapConfigs.isHardware(config)
            && (!isHardwareAllowed(request, config) || !(tertiary as HardwareAllocationPolicy).allowOnMainThread(input))
        ) {
            config = Bitmap.Config.ARGB_8888
        }

        val undefined = coil.size.Dimension.Undefined
        // The request's scale is used only when both dimensions are defined; any undefined
        // dimension forces FIT.
        val thumbnailSize = if (input.width != undefined && input.height != undefined) {
            request.scale
        } else coil.size.Scale.FIT

        // RGB_565 is allowed only when the request allows it, has no transformations and the
        // config is not ALPHA_8.
        val allowFinalRgbHardwareConfig = request.allowRgb565 && request.transformations.isEmpty() && config != Bitmap.Config.ALPHA_8

        val priority = RequestDefaults.allowInexactSize(request)

        // Arguments are positional in the same order maybeConvertConfig uses: context, config,
        // colorSpace, size, scale, inexact size, RGB_565, premultiplied alpha, disk cache key,
        // headers, tags, parameters, then memory, disk and network cache policies; here colorSpace
        // and the disk cache key are null and premultiplied alpha is true.
        return coil.request.Options(
            request.context, config, null, input, thumbnailSize,
            priority, allowFinalRgbHardwareConfig,
            true, null, request.headers, request.tags,
            request.parameters, request.memoryCachePolicy, request.diskCachePolicy, request.networkCachePolicy
        )
    }

    /**
     * Runs the previously posted runnable at once before replacing it, so its event is dispatched
     * before the new one even if the handler has not reached it; the new runnable then jumps to
     * the front of the main queue. The first call finds tertiary null and skips that step.
     */
    fun scheduleRequest(event: androidx.lifecycle.Lifecycle.Event) {
        (tertiary as EventDispatchRunnable?)?.run()
        val selfFinishingRequest = EventDispatchRunnable(primary as androidx.lifecycle.LifecycleRegistry, event)
        tertiary = selfFinishingRequest
        (secondary as Handler).postAtFrontOfQueue(selfFinishingRequest)
    }

    /**
     * After this the TypedArray must not be read, so every attribute getter on this holder becomes
     * invalid.
     */
    fun recycleAttributes() {
        (secondary as TypedArray).recycle()
    }

    /**
     * Deletes the row for the id inside a transaction using the shared statement; a null id binds
     * NULL and matches no row. The statement goes back to its owner in finally, after the
     * transaction ends, even if the delete throws.
     */
    fun deleteSystemIdInfo(workSpecId: String?) {
        val db = primary as WorkDatabase_Impl
        db.assertNotMainThread()
        val statement = tertiary as DeleteSystemIdStatement
        val stmt = statement.acquire()
        if (workSpecId == null) {
            stmt.bindNull(1)
        } else {
            stmt.bindString(1, workSpecId)
        }
        db.beginTransaction()
        try {
            stmt.executeUpdateDelete()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            statement.release(stmt)
        }
    }

    /**
     * Media3 reader output: works out the sample's timeline position from the adjuster, writing
     * nothing while either the position or the offset is Media3's C.TIME_UNSET value. With a last
     * raw timestamp the position is that value plus the offset; without one it is the adjuster's
     * first sample timestamp.
     */
    override fun writeSample(track: ByteReader) {
        val timelinePositionUs: Long
        synchronized(secondary as TimestampShifter) {
            val wrappedStreamPositionUs = (secondary as TimestampShifter).lastUnadjustedTimestampUs
            timelinePositionUs = if (wrappedStreamPositionUs != -9223372036854775807L) {
                wrappedStreamPositionUs + (secondary as TimestampShifter).timestampOffsetUs
            } else {
                (secondary as TimestampShifter).firstSampleTimestampUs()
            }
        }

        val formatOffsetUs: Long
        synchronized(secondary as TimestampShifter) {
            formatOffsetUs = (secondary as TimestampShifter).timestampOffsetUs
        }

        if (timelinePositionUs != -9223372036854775807L && formatOffsetUs != -9223372036854775807L) {
            val primaryFormat = primary as androidx.media3.common.Format
            // When the adjuster's offset differs from the format's subsample offset, a rebuilt
            // format is sent to the output before any sample data, so the output sees the new
            // offset first.
            if (formatOffsetUs != primaryFormat.subsampleOffsetUs) {
                val primary = (primary as androidx.media3.common.Format).buildUpon()
                primary.setSubsampleOffsetUs(formatOffsetUs)
                this.primary = primary.build()
                (tertiary as SampleOutput).format(this.primary as androidx.media3.common.Format)
            }
            // All bytes left in the reader become one sample: the data is written first, then its
            // metadata at the computed position with the full length and zero offset.
            val trackOutputSampleMetadata = track.bytesLeft()
            (tertiary as SampleOutput).sampleData(trackOutputSampleMetadata, track)
            (tertiary as SampleOutput).sampleMetadata(
                timelinePositionUs,
                1,
                trackOutputSampleMetadata,
                0,
                null
            )
        }
    }

    /**
     * Must run before writeSample: keeps the adjuster, obtains a new track id and opens that track
     * on the output, then sends the tag 14 format straight away so the output knows it before any
     * sample.
     */
    override fun initialize(adjuster: TimestampShifter, output: TrackSink, idGenerator: TrackIds) {
        secondary = adjuster
        idGenerator.generateNewId()
        idGenerator.checkInitialized()
        tertiary = output.track(idGenerator.trackId, 5)
        (tertiary as SampleOutput).format(primary as androidx.media3.common.Format)
    }

    /**
     * Schedules the upload job for a transport context. Because the id depends only on the
     * context, scheduling the same context again gives the same id, and JobScheduler replaces a
     * pending job that has that id.
     */
    fun scheduleJob(transportContext: UploadContext, attemptNumber: Int, shouldUpdate: Boolean) {
        val config = tertiary as SchedulerConfig
        val context = primary as Context
        val componentName = ComponentName(context, JobInfoSchedulerService::class.java)
        val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

        // The job id is a checksum of the package, backend, priority and extras.
        val checksum = Adler32()
        checksum.update(context.packageName.toByteArray(Charset.forName("UTF-8")))
        val backendName = transportContext.backendName
        checksum.update(backendName.toByteArray(Charset.forName("UTF-8")))
        val priority = transportContext.priority
        checksum.update(ByteBuffer.allocate(4).putInt(PriorityMapping.toInt(priority)).array())
        val extrasBytes = transportContext.extras
        if (extrasBytes != null) {
            checksum.update(extrasBytes)
        }
        // Adler32 yields a 32-bit value, so toInt keeps all its bits; values at or above 2^31
        // become negative ids.
        val jobInfoId = checksum.value.toInt()

        // Unless forced, skips scheduling when a pending job with the same id already carries an
        // attempt number at least as high; a lower stored attempt (or a missing one, read as 0)
        // breaks out and the job is rescheduled.
        if (!shouldUpdate) {
            for (jobInfo in jobScheduler.allPendingJobs) {
                val currentAttemptNumber = jobInfo.extras.getInt("attemptNumber")

                if (jobInfo.id == jobInfoId) {
                    if (currentAttemptNumber >= attemptNumber) {
                        SharedUtils.logDebug(
                            "JobInfoScheduler",
                            "Upload for context %s is already scheduled. Returning...",
                            transportContext
                        )
                        return
                    }
                    break
                }
            }
        }

        // Reads the backend's next allowed request time for this priority; no row means 0.
        val cursor = (secondary as TransportStore).database().rawQuery(
            "SELECT next_request_ms FROM transport_contexts WHERE backend_name = ? and " + "priority = ?",
            arrayOf(backendName, PriorityMapping.toInt(priority).toString()),
        )
        val nextRequestMs: Long = try {
            if (cursor.moveToNext()) {
                cursor.getLong(0)
            } else {
                0L
            }
        } finally {
            cursor.close()
        }

        val builder = JobInfo.Builder(jobInfoId, componentName)
            .setMinimumLatency(config.getScheduleDelay(priority, nextRequestMs, attemptNumber))

        // The flags of the priority's config set the job's constraints: unmetered network or any
        // network, and optionally charging and idle.
        val flags = (config.configs.get(priority) as ConfigValue).flags
        if (flags.contains(SchedulerFlag.NETWORK_UNMETERED)) {
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED)
        } else {
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
        }
        if (flags.contains(SchedulerFlag.DEVICE_CHARGING)) {
            builder.setRequiresCharging(true)
        }
        if (flags.contains(SchedulerFlag.DEVICE_IDLE)) {
            builder.setRequiresDeviceIdle(true)
        }

        // Persisted extras carry the attempt number, backend, priority and Base64 extras, so the
        // job service can rebuild the context when the job runs.
        val extras = PersistableBundle()
        extras.putInt("attemptNumber", attemptNumber)
        extras.putString("backendName", backendName)
        extras.putInt("priority", PriorityMapping.toInt(priority))
        if (extrasBytes != null) {
            extras.putString(
                "extras",
                Base64.encodeToString(extrasBytes, Base64.DEFAULT)
            )
        }
        builder.setExtras(extras)

        val params = arrayOf<Any?>(
            transportContext,
            jobInfoId,
            config.getScheduleDelay(priority, nextRequestMs, attemptNumber),
            nextRequestMs,
            attemptNumber
        )
        // Formats the debug message only when debug logging is on for the tag.
        val tag = SharedUtils.logTag("JobInfoScheduler")
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(
                tag,
                String.format(
                    "Scheduling upload for context %s with jobId=%d in %dms" +
                            "(Backend next call timestamp %d). Attempt %d",
                    *params
                )
            )
        }
        jobScheduler.schedule(builder.build())
    }

    /**
     * Finds the first sorted time strictly greater than timeUs and returns -1 when there is none.
     * With times [0,2,3,5], timeUs 2 returns index 2 (value 3), and timeUs 5 returns -1.
     */
    override fun indexOfTime(timeUs: Long): Int {
        val cues = tertiary as LongArray
        val index = androidx.media3.common.util.Util.binarySearchCeil(cues, timeUs, false, false)
        return if (index < cues.size) index else -1
    }

    /**
     * Only 0, 90, 180 and 270 are mapped; any other value leaves primary unchanged.
     */
    fun setRotation(rotation: Int) {
        when (rotation) {
            0 -> primary = RotationValues.ROTATION_0

            90 -> primary = RotationValues.ROTATION_90

            180 -> primary = RotationValues.ROTATION_180

            270 -> primary = RotationValues.ROTATION_270
        }
    }

    /**
     * Deletes every message file and then the directory; the directory delete fails quietly if
     * other files remain in it.
     */
    override fun clear() {
        checkOpen()
        for (f in listMessageFiles()) {
            f.delete()
        }
        (secondary as File).delete()
    }

    /**
     * Releases the store lock if one was taken, removes the directory only when no message files
     * remain, then clears secondary so later store calls fail checkOpen. listMessageFiles calls
     * checkOpen too, so closing a store that is not open throws.
     */
    override fun close() {
        synchronized(this) {
            if (tertiary != null) {
                (tertiary as StoreLock).release()
            }
            if (listMessageFiles().isEmpty()) {
                // Store is empty - remove directory
                (secondary as File).delete()
            }
            secondary = null
        }
    }

    override fun d(
        tokenData: PrimerPaymentMethodTokenData,
        decisionHandler: `DefaultPostTokenizationHandler$createManualDecisionHandler$1`
    ) {}

    /**
     * Does nothing below API 33, where the delegate is null.
     */
    fun setVisibleAnimated(visible: Boolean) {
        (primary as BackCallbackDelegate?)?.startListening(secondary as com.google.android.material.motion.MaterialBackHandler, tertiary as View, visible)
    }

    fun detachView() {
        (primary as BackCallbackDelegate?)?.stopListening(tertiary as View)
    }

    /**
     * Returns the sorted time at index; an index below 0 or at or past the length throws
     * IllegalArgumentException.
     */
    override fun getTimeUs(index: Int): Long {
        val cues = tertiary as LongArray
        androidx.media3.common.util.Assertions.checkArgument(index >= 0)
        androidx.media3.common.util.Assertions.checkArgument(index < cues.size)
        return cues[index]
    }

    /**
     * True as soon as any network reports internet capability; false when there are no networks.
     */
    override fun hasInternetCapability(): Boolean {
        val connectivityManager = primary as ConnectivityManager
        for (network in connectivityManager.allNetworks) {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            if (networkCapabilities != null
                && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Adjusts Options before decoding: a hardware config the policy refuses off the main thread
     * becomes ARGB_8888. When network reads are enabled, it registers the callbacks if needed and
     * reads the online flag under their lock; offline, the network cache policy becomes DISABLED.
     * The flag marks any such change; with none, the same Options object comes back.
     */
    fun maybeConvertConfig(request: coil.request.Options): coil.request.Options {
        var config = request.config
        var thumbnailSize = request.networkCachePolicy
        var isHardwareConfigSet = false
        val convertConfig = BitmapConfigs.isHardware(config) && !(tertiary as HardwareAllocationPolicy).allowOnWorkerThread()
        if (convertConfig) {
            config = Bitmap.Config.ARGB_8888
            isHardwareConfigSet = true
        }
        if (request.networkCachePolicy.readEnabled) {
            val networkState = secondary as NetworkStateCallbacks
            val isConnected: Boolean
            synchronized(networkState) {
                networkState.ensureRegistered()
                isConnected = networkState.isOnline
            }
            if (!isConnected) {
                isHardwareConfigSet = true
                thumbnailSize = coil.request.CachePolicy.DISABLED
            }
        }
        return if (isHardwareConfigSet) {
            coil.request.Options(
                request.context, config, request.colorSpace, request.size, request.scale,
                request.allowInexactSize, request.allowRgb565, request.premultipliedAlpha, request.diskCacheKey,
                request.headers, request.tags, request.parameters, request.memoryCachePolicy, request.diskCachePolicy,
                thumbnailSize
            )
        } else {
            request
        }
    }

    override fun getUri(): Uri {
        return primary as Uri
    }

    override fun getDescription(): ClipDescription {
        return secondary as ClipDescription
    }

    /**
     * Encodes the data to a JSON string with the serializer in secondary and the format held in
     * tertiary, then wraps it as an OkHttp body with the media type in primary.
     */
    override fun encodeBody(data: Any?): Any {
        val baseRequestBody = tertiary as JsonFormatHolder
        val mediaType = primary as MediaType
        val type = secondary as kotlinx.serialization.SerializationStrategy<Any?>
        val jsonString = baseRequestBody.format.encodeToString(type, data)
        return jsonString.toRequestBody(mediaType)
    }

    /**
     * Works like detectImageType, but returns the first orientation other than -1; -1 means no
     * parser could tell.
     */
    override fun decodeImageOrientation(): Int {
        val parsers = secondary as ArrayList<ImageHeaderParser>
        val byteArrayPool = primary as com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
        val image = tertiary as ParcelFileDescriptorRewinder

        for (i in parsers.indices) {
            val parser = parsers[i]
            var `is`: com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream? = null
            val result = try {
                `is` = com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream(FileInputStream(image.rewindAndGet().fileDescriptor), byteArrayPool)
                parser.getOrientation(`is`, byteArrayPool)
            } finally {
                if (`is` != null) {
                    `is`.release()
                }
                image.rewindAndGet()
            }
            if (result != -1) {
                return result
            }
        }
        return -1
    }

    override fun j(
        resumeToken: String,
        decisionHandler: `DefaultPostResumeHandler$createManualDecisionHandler$1`
    ) {}

    override fun k() {}

    /**
     * Keeps the old message as m.msg.bup while writing m.msg; if the rename fails, any stale
     * backup is deleted and the rename retried. Header bytes come first, then the payload's first
     * payloadLength bytes when a payload exists.
     */
    override fun writeMessage(messageName: String, message: RecordSource) {
        checkOpen()

        val f = File(secondary as File, messageName + ".msg")
        val fb = File(secondary as File, messageName + ".msg.bup")

        if (f.exists() && !f.renameTo(fb)) {
            fb.delete()
            f.renameTo(fb)
        }

        try {
            val out = FileOutputStream(f)
            out.write(message.headerBytes(), 0, message.headerBytes().size)
            if (message.payloadBytes() != null) {
                out.write(message.payloadBytes(), 0, message.payloadLength())
            }

            // Syncing the descriptor before close gets the new data onto storage before the backup
            // is deleted.
            val fd = out.fd
            fd.sync()
            out.close()

            if (fb.exists()) {
                fb.delete()
            }
        } catch (e: IOException) {
            throw StoreException(e)
        } finally {
            // A backup still present here means the write failed, so the old message is moved back
            // over the partial file; after a successful write the backup is already gone and
            // nothing happens.
            if (fb.exists() && !fb.renameTo(f)) {
                // move failed, try more forceful way
                f.delete()
                fb.renameTo(f)
            }
        }
    }

    override fun getMediaUri(): Uri? {
        return tertiary as Uri?
    }

    override fun n(checkoutData: PrimerCheckoutData) {}

    /**
     * Collects the cues active at timeUs, where start <= timeUs < end, so a cue ending exactly at
     * timeUs is left out. Cues with a set line are added as they are.
     */
    override fun buildCues(timeUs: Long): MutableList<Any?> {
        val dialogues = primary as List<*>
        val cues: MutableList<Any?> = mutableListOf()
        val positionAnchorCues = ArrayList<TimedCue>()
        for (i in dialogues.indices) {
            val times = secondary as LongArray
            val positionTimeUs: Long = times[i * 2]
            if (positionTimeUs <= timeUs && timeUs < times[i * 2 + 1]) {
                val dialogue = dialogues[i] as TimedCue
                val cue = dialogue.cue
                // A line equal to Media3's Cue.DIMEN_UNSET means the cue has no position of its
                // own.
                if (cue.line == -3.4028235E38f) {
                    positionAnchorCues.add(dialogue)
                } else {
                    cues.add(cue)
                }
            }
        }
        // Unpositioned cues are sorted by the comparator, then given lines -1, -2 and so on in
        // that order and appended after the positioned ones; two such cues get -1 and -2.
        Collections.sort(positionAnchorCues, TaggedComparator(19))
        for (i in positionAnchorCues.indices) {
            val builder = positionAnchorCues[i].cue.buildUpon()
            builder.setLine((-1 - i).toFloat(), 1)
            cues.add(builder.build())
        }
        return cues
    }

    /**
     * Stops location updates and resumes a still-active continuation with null, so a failure gives
     * the caller a null result rather than an exception.
     */
    override fun onFailure(exception: Exception) {
        (primary as LocationClientProvider).client().removeLocationUpdates(secondary as com.google.android.gms.location.LocationCallback)
        val nextContinuation = tertiary as kotlinx.coroutines.CancellableContinuation<Any?>
        if (nextContinuation.isActive) {
            nextContinuation.resumeWith(Result.success(null))
        }
    }

    /**
     * Puts the media route button at the placeholder's index in the parent, with the placeholder's
     * layout params and the placeholder id. Without layout params it only logs a warning and
     * leaves the placeholder in place.
     */
    override fun onSuccess(result: Any?) {
        val mediaRouteButton = result as View
        val parentView = secondary as ViewGroup
        val placeholderView = primary as View
        val layoutParams = placeholderView.layoutParams
        if (layoutParams != null) {
            // Copy the placeholder's id and layout params to the media route button.
            mediaRouteButton.id = R.id.exo_media_route_button_placeholder
            mediaRouteButton.layoutParams = layoutParams

            val placeholderIndex = parentView.indexOfChild(placeholderView)
            parentView.removeView(placeholderView)
            parentView.addView(mediaRouteButton, placeholderIndex)

            // Apply the visible state after the button is added.
            mediaRouteButton.visibility = View.VISIBLE
            (tertiary as PlayerControlView).d.h(mediaRouteButton, true)
        } else {
            Log.w("PlayerControlView", "The media route button placeholder missing layout params.")
        }
    }

    /**
     * Drops the last four characters of each file name, the .msg suffix, so abc.msg is listed as
     * abc.
     */
    override fun listMessageNames(): Enumeration<String> {
        checkOpen()
        val files = listMessageFiles()
        val names: Vector<String> = Vector<String>(files.size)
        for (f in files) {
            val name = f.name
            names.addElement(name.substring(0, name.length - 4))
        }
        return names.elements()
    }

    override fun r(paymentMethodType: String) {}

    /**
     * A missing message is not an error; nothing is deleted.
     */
    override fun remove(messageName: String) {
        checkOpen()
        val f = File(secondary as File, messageName + ".msg")
        if (f.exists()) {
            f.delete()
        }
    }

    /**
     * Counts sorted times, which is twice the number of cues.
     */
    override fun getLength(): Int {
        return (tertiary as LongArray).size
    }

    /**
     * Unregisters the same callback object the constructor registered.
     */
    override fun shutdown() {
        val connectivityManager = primary as ConnectivityManager
        connectivityManager.unregisterNetworkCallback(tertiary as ConnectivityCallback)
    }

    /**
     * Rewinds first because header probing may have left the descriptor's position past the start.
     */
    override fun decodeBitmap(bitmapFactoryOptions: BitmapFactory.Options): Bitmap? {
        return BitmapFactory.decodeFileDescriptor(
            (tertiary as ParcelFileDescriptorRewinder).rewindAndGet().fileDescriptor, null, bitmapFactoryOptions
        )
    }

    /**
     * Tag 10 prints the name followed by the entries after the head, as name{a, b}; tag 13 prints
     * only the non-null uri, action and mimetype; every other tag uses the default.
     */
    override fun toString(): String {
        when (tag.toInt()) {
            10 -> {
                val result = StringBuilder(32)
                result.append(primary as String).append('{')
                var entry: ValueHolder? = (secondary as ValueHolder).next as ValueHolder?
                var separator = ""
                while (entry != null) {
                    val value = entry.value
                    result.append(separator)

                    // An array value is wrapped in a one-element array for deepToString, and the
                    // outer brackets are cut off. An IntArray [1,2] gives [[1, 2]] and prints as
                    // [1, 2].
                    if (value != null && value.javaClass.isArray) {
                        val valueStr = Arrays.deepToString(arrayOf(value))
                        result.append(valueStr, 1, valueStr.length - 1)
                    } else {
                        result.append(value)
                    }
                    entry = entry.next as ValueHolder?
                    separator = ", "
                }
                return result.append('}').toString()
            }

            13 -> {
                val mimeType = tertiary as String?
                val action = secondary as String?
                val s = StringBuilder("NavDeepLinkRequest{")
                val uri = primary as Uri?
                if (uri != null) {
                    s.append(" uri=").append(uri.toString())
                }
                if (action != null) {
                    s.append(" action=").append(action)
                }
                if (mimeType != null) {
                    s.append(" mimetype=").append(mimeType)
                }
                s.append(" }")
                return s.toString()
            }

            else -> {
                return super.toString()
            }
        }
    }

    /**
     * Turns the loaded payment methods into two lists for the waiting continuation. A non-blank
     * string in secondary replaces the currency code first, even if the continuation is no longer
     * active.
     */
    override fun u(v: List<PrimerHeadlessUniversalCheckoutPaymentMethod>) {
        val continuation = tertiary as kotlinx.coroutines.CancellableContinuation<Any?>
        val options: PaymentMethodsLoader = primary as PaymentMethodsLoader
        val currency = options.settings
        val sFee: String = secondary as String

        if (!sFee.isBlank()) currency.code = sFee

        if (continuation.isActive) {
            val context: Context = options.context
            val displayMethods = ArrayList<PaymentOption>()

            val methodsToDisplay = ArrayList<PaymentOption>()
            for (method in v) {
                val methodType = method.paymentMethodType
                val resource = PrimerHeadlessUniversalCheckoutAssetsManager.Companion.a(context, methodType)

                // An asset supplies an icon and a name, and a native view supplies only a name;
                // any other resource type throws NoWhenBranchMatchedException.
                val drawableChose: Int? = when (resource) {
                    is PrimerPaymentMethodAsset -> resource.d.a
                    is PrimerPaymentMethodNativeView -> null
                    else -> throw NoWhenBranchMatchedException()
                }

                var nameChose: String = when (resource) {
                    is PrimerPaymentMethodAsset -> resource.b
                    is PrimerPaymentMethodNativeView -> resource.b
                    else -> throw NoWhenBranchMatchedException()
                }

                // The card type matches case-insensitively and takes its name from a localized
                // string; all other types go into methodsToDisplay.
                val isCard = methodType.equals("PAYMENT_CARD", ignoreCase = true)
                if (isCard) {
                    nameChose = context.getString(R.string.payment_method_option_card)
                }
                val displayMethod = PaymentOption(methodType, nameChose, drawableChose)
                displayMethods.add(displayMethod)
                if (!isCard)
                    methodsToDisplay.add(displayMethod)
            }

            // Removing every type found in methodsToDisplay leaves only card options in the first
            // list. For [PAYMENT_CARD, X], the result is ([card], [X]).
            val toRemove = methodsToDisplay.map { it.type }.toHashSet()
            val efficientMethods =
                displayMethods.filter { it.type !in toRemove }
            continuation.resumeWith(Result.success(PaymentMethodLists(efficientMethods, methodsToDisplay)))
        }
    }

    override fun v() {}

    /**
     * Opens the store under a base directory that must be, or can be made, a writable directory;
     * anything else throws StoreException.
     */
    override fun openDirectory(iodserv: String, service: String) {
        val dir = primary as File
        // Sanity-check the public path argument.
        if ((dir.exists() && !dir.isDirectory)
            || (!dir.exists() && !dir.mkdirs())
            || !dir.canWrite()
        )
            throw StoreException(0)

        // The store name keeps only Java identifier characters and '-' from each argument and
        // joins the two parts with '-', so "a:b" and "c/d" give "ab-cd".
        val externalStoreName = StringBuffer()
        for (element in iodserv) if (element.isJavaIdentifierPart() || element == '-') externalStoreName.append(
            element
        )
        externalStoreName.append("-")
        for (element in service) if (element.isJavaIdentifierPart() || element == '-') externalStoreName.append(
            element
        )

        // Under this holder's lock, a store that is already open keeps its directory; otherwise
        // the directory is set and created if absent.
        synchronized(this) {
            if (secondary as File? == null) {
                secondary = File(primary as File, externalStoreName.toString())
                if (!(secondary as File).exists()) {
                    // Store does not exist yet - create it as a directory
                    (secondary as File).mkdir()
                }
            }

            // Now, set up the lock on this message store.
            try {
                // If the lock cannot be created, the exception is dropped and tertiary keeps its
                // previous value.
                tertiary = StoreLock(secondary as File)
            } catch (ex: Exception) {
            }

            // Strip leftover extensions from files in the store
            stripExtensions(secondary as File)
        }
    }

    override fun getInstance(): Any? {
        return null
    }

    override fun y() {}

    override fun z(additionalInfo: PrimerCheckoutAdditionalInfo) {}

    /**
     * Hides the view in primary when the load fails.
     */
    override fun onFailure(throwable: Throwable) {
        (primary as View).visibility = View.GONE
    }

    companion object {

        /**
         * Shared by every instance; listMessageFiles creates it on first use.
         */
        @JvmField
        var messageFileFilter: MessageFileFilter? = null

        @JvmField
        var instance: TaggedHolder? = null

        /**
         * Looks up the subtitle, switch and title children in that order; id follows the lookup in
         * progress, so the failure message names the first missing child. When all three exist, it
         * returns a tag 2 holder of them; a root that is not a ConstraintLayout throws
         * ClassCastException.
         */
        @JvmStatic
        fun holderFor(view: View): TaggedHolder? {
            var id = R.id.optionSubtitle
            val optionSubtitle = ViewLookup.findChildById(R.id.optionSubtitle, view) as TextView?
            if (optionSubtitle != null) {
                id = R.id.optionSwitch
                val optionSwitch = ViewLookup.findChildById(R.id.optionSwitch, view) as MaterialSwitch?
                if (optionSwitch != null) {
                    id = R.id.optionTitle
                    val optionTitle = ViewLookup.findChildById(R.id.optionTitle, view) as TextView?
                    if (optionTitle != null) {
                        view as ConstraintLayout
                        return TaggedHolder(optionSubtitle, optionSwitch, optionTitle, 2)
                    }
                }
            }
            // Reports the missing view and then returns null.
            ErrorReporter.fail("Missing required view with ID: " + view.resources.getResourceName(id))
            return null
        }

        /**
         * Builds an error result with no image for the request and throwable.
         */
        @JvmStatic
        fun decodeFailure(
            s: coil.request.ImageRequest,
            e: Throwable,
        ): coil.request.ErrorResult {
            return coil.request.ErrorResult(null, s, e)
        }

        /**
         * Any config that is not hardware is allowed. A hardware config needs the request to allow
         * hardware, and for a view target the view must also be hardware accelerated or not yet
         * attached; an attached software-rendered view gives false.
         */
        @JvmStatic
        fun isHardwareAllowed(s: coil.request.ImageRequest, config: Bitmap.Config?): Boolean {
            if (BitmapConfigs.isHardware(config)) {
                if (s.allowHardware) {
                    val target = s.target
                    if (target !is coil.target.ViewTarget<*>) {
                        return true
                    }
                    val view = target.view
                    if (!view.isAttachedToWindow || view.isHardwareAccelerated) {
                        return true
                    }
                }
                return false
            }
            return true
        }

        /**
         * Wraps styled attributes in a tag 25 holder; the first two arguments go to
         * obtainStyledAttributes as its third and fourth arguments in the order given, and the
         * caller must recycle the result.
         */
        @JvmStatic
        fun styled(
            defStyleRes: Int,
            defStyleAttr: Int,
            context: Context,
            attrs: AttributeSet?,
            attrsIds: IntArray,
        ): TaggedHolder {
            return TaggedHolder(
                context,
                context.obtainStyledAttributes(
                    attrs,
                    attrsIds,
                    defStyleRes,
                    defStyleAttr,
                ),
            )
        }

        /**
         * Same as styled but with no default style; the caller must still call recycleAttributes.
         */
        @JvmStatic
        fun styledDefault(
            context: Context,
            attrs: AttributeSet?,
            attrsIds: IntArray,
        ): TaggedHolder {
            return TaggedHolder(context, context.obtainStyledAttributes(attrs, attrsIds))
        }

        /**
         * Renames each file the filter selects by dropping the last four characters of its name;
         * for a name like m.msg.bup that gives m.msg. If the rename fails, the target is deleted
         * and the rename retried, so the leftover file replaces any current one. A null listing
         * throws StoreException.
         */
        @JvmStatic
        fun stripExtensions(storeDirectory: File) {
            val files = storeDirectory.listFiles(BackupFileFilter())
                ?: throw StoreException(0)

            for (f in files) {
                val fb = File(storeDirectory, f.name.substring(0, f.name.length - 4))
                if (!f.renameTo(fb)) {
                    fb.delete()
                    f.renameTo(fb)
                }
            }
        }
    }
}
