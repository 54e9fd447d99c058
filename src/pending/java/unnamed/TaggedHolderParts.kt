package unnamed

import android.os.Build
import android.view.View
import android.window.BackEvent
import android.window.OnBackAnimationCallback
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.activity.BackEventCompat
import androidx.annotation.RequiresApi
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.media3.common.text.Cue
import com.google.android.material.motion.MaterialBackHandler
import kotlinx.serialization.StringFormat

/** Moves a service's lifecycle to [event] once, however often it is run. */
class EventDispatchRunnable(private val registry: LifecycleRegistry, private val event: Lifecycle.Event) : Runnable {
    private var wasExecuted = false

    override fun run() {
        if (!wasExecuted) {
            registry.handleLifecycleEvent(event)
            wasExecuted = true
        }
    }
}

/** A subtitle cue and the time range it is shown in. */
class TimedCue(@JvmField val cue: Cue, @JvmField val startTimeUs: Long, @JvmField val endTimeUs: Long)

/** Orders values by kind; kind 19 orders timed cues by start time. */
class TaggedComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        19 -> (a as TimedCue).startTimeUs.compareTo((b as TimedCue).startTimeUs)
        else -> 0
    }
}

/** The four right-angle rotations. */
enum class RotationValues { ROTATION_0, ROTATION_90, ROTATION_180, ROTATION_270 }

/** The serialization format a request body is written in. */
class JsonFormatHolder(@JvmField val format: StringFormat)

/**
 * Passes system back gestures on a view's window to a back handler (API 33: the invocation only).
 */
@RequiresApi(33)
open class BackCallbackDelegate {
    private var callback: OnBackInvokedCallback? = null

    open fun createCallback(handler: MaterialBackHandler): OnBackInvokedCallback =
        OnBackInvokedCallback { handler.handleBackInvoked() }

    fun startListening(handler: MaterialBackHandler, view: View, priorityOverlay: Boolean) {
        if (callback != null) return
        val dispatcher = view.findOnBackInvokedDispatcher() ?: return
        val newCallback = createCallback(handler)
        callback = newCallback
        val priority = if (priorityOverlay) OnBackInvokedDispatcher.PRIORITY_OVERLAY else OnBackInvokedDispatcher.PRIORITY_DEFAULT
        dispatcher.registerOnBackInvokedCallback(priority, newCallback)
    }

    fun stopListening(view: View) {
        val dispatcher = view.findOnBackInvokedDispatcher()
        callback?.let { dispatcher?.unregisterOnBackInvokedCallback(it) }
        callback = null
    }
}

/** From API 34 the back handler also follows the gesture's progress. */
@RequiresApi(34)
class AnimatedBackCallbackDelegate : BackCallbackDelegate() {
    override fun createCallback(handler: MaterialBackHandler): OnBackInvokedCallback =
        object : OnBackAnimationCallback {
            override fun onBackStarted(backEvent: BackEvent) {
                handler.startBackProgress(BackEventCompat(backEvent))
            }

            override fun onBackProgressed(backEvent: BackEvent) {
                handler.updateBackProgress(BackEventCompat(backEvent))
            }

            override fun onBackInvoked() {
                handler.handleBackInvoked()
            }

            override fun onBackCancelled() {
                handler.cancelBackProgress()
            }
        }
}

/** The menu of a popup anchored to a view (TaggedHolder kind 16): no item handles a selection, and mode changes need nothing. */
class MenuCallback(private val owner: TaggedHolder, private val kind: Int) : androidx.appcompat.view.menu.MenuBuilder.Callback {
    override fun onMenuItemSelected(menu: androidx.appcompat.view.menu.MenuBuilder, item: android.view.MenuItem): Boolean = false

    override fun onMenuModeChange(menu: androidx.appcompat.view.menu.MenuBuilder) {}
}

/** Told when the anchored popup closes; nothing else listens for it. */
class PopupDismissListener : android.widget.PopupWindow.OnDismissListener {
    override fun onDismiss() {}
}
