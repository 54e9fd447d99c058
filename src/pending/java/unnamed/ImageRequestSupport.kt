package unnamed

import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import coil.request.ImageRequest
import coil.size.Size
import coil.size.isOriginal
import java.lang.ref.WeakReference

/** Bitmap configs the image loader treats specially. */
object BitmapConfigs {
    @JvmStatic
    fun isHardware(config: Bitmap.Config?): Boolean = Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE
}

/** The bitmap configs a transformation can work on. */
object TransformationConfigs {
    @JvmField
    val valid: Array<Bitmap.Config> = if (Build.VERSION.SDK_INT >= 26) {
        arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)
    } else {
        arrayOf(Bitmap.Config.ARGB_8888)
    }
}

object ArrayUtils {
    @JvmStatic
    fun <T> contains(array: Array<T>, element: T): Boolean = array.contains(element)
}

/** Request-level defaults the decode options take. */
object RequestDefaults {
    /** A request may decode at an inexact size unless it asked for exact precision with a real size. */
    @JvmStatic
    fun allowInexactSize(request: ImageRequest): Boolean = when (request.precision) {
        coil.size.Precision.EXACT -> false
        coil.size.Precision.INEXACT -> true
        coil.size.Precision.AUTOMATIC -> request.target !is coil.target.ViewTarget<*> || request.sizeResolver !is coil.size.ViewSizeResolver<*>
    }
}

/** Whether hardware bitmaps may be allocated now. */
interface HardwareAllocationPolicy {
    fun allowOnMainThread(size: Size): Boolean

    fun allowOnWorkerThread(): Boolean
}

/** A fixed answer for both threads (kind 1). */
class FixedHardwareService(private val kind: Int, private val allowHardware: Boolean) : HardwareAllocationPolicy {
    override fun allowOnMainThread(size: Size): Boolean = allowHardware

    override fun allowOnWorkerThread(): Boolean = allowHardware
}

/** Devices whose hardware bitmaps are known to be broken. */
object HardwareBlocklist {
    private val blockedModels = setOf("SM-J320F", "SM-J320FN", "SM-J320H", "SM-J320M", "SM-J320Y", "SM-J320YZ")

    @JvmField
    val isDeviceBlocked: Boolean = Build.VERSION.SDK_INT == 26 && Build.MODEL in blockedModels
}

/**
 * Hardware bitmaps on API 26 and 27 each hold a file descriptor: allowed on the main thread only
 * for sizes of at least 100 pixels a side, and on workers while few descriptors are open (kind 8).
 */
class TaggedDelegate(private val kind: Int) : HardwareAllocationPolicy {
    override fun allowOnMainThread(size: Size): Boolean {
        if (size.isOriginal) return true
        val width = size.width
        val height = size.height
        return width is coil.size.Dimension.Pixels && width.px > 100 && height is coil.size.Dimension.Pixels && height.px > 100
    }

    override fun allowOnWorkerThread(): Boolean = synchronized(lock) {
        if (decodesSinceCheck++ >= 30 || System.currentTimeMillis() > lastCheck + 30_000) {
            decodesSinceCheck = 0
            lastCheck = System.currentTimeMillis()
            val count = java.io.File("/proc/self/fd").list()?.size ?: 0
            hasAvailableDescriptors = count < 800
        }
        hasAvailableDescriptors
    }

    private companion object {
        val lock = Any()
        var decodesSinceCheck = 0
        var lastCheck = 0L
        var hasAvailableDescriptors = true
    }
}

/**
 * Whether the image loader is online; it registers for network changes on first use and shuts
 * down once the loader is gone.
 */
class NetworkStateCallbacks(imageLoader: Any, private val connectivityManager: ConnectivityManager?) {
    @JvmField
    val imageLoaderRef = WeakReference(imageLoader)
    @JvmField
    var isOnline = true
    private var observer: TaggedHolder? = null
    private var isShutdown = false

    @Synchronized
    fun ensureRegistered() {
        if (observer != null || isShutdown || connectivityManager == null) return
        val holder = TaggedHolder(connectivityManager, this)
        observer = holder
        isOnline = holder.hasInternetCapability()
    }

    @Synchronized
    fun shutdown() {
        if (isShutdown) return
        isShutdown = true
        observer?.shutdown()
        observer = null
    }
}

/** Passes network changes to the holder that registered it (kind 1: internet state). */
class ConnectivityCallback(private val holder: TaggedHolder, private val kind: Int) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) = holder.updateNetworkState(network, true)

    override fun onLost(network: Network) = holder.updateNetworkState(network, false)
}
