package unnamed

import android.os.Handler
import android.os.Looper

/** Small media helpers. */
object ArrayUtil {
    /** A handler on the calling thread's looper, or the main looper when the thread has none. */
    @JvmStatic
    fun createHandler(callback: Handler.Callback?): Handler = Handler(Looper.myLooper() ?: Looper.getMainLooper(), callback)
}
