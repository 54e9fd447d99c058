package unnamed

import android.app.Activity
import androidx.core.util.Consumer
import androidx.window.layout.WindowLayoutInfo
import java.util.concurrent.CopyOnWriteArrayList

/** The window-layout source of the app: its registry of listeners. */
class WindowBackend(@JvmField val registry: LayoutListenerRegistry = LayoutListenerRegistry())

/** Listeners of window-layout changes, one entry per activity and consumer. */
class LayoutListenerRegistry {
    @JvmField
    val entries = CopyOnWriteArrayList<LayoutListenerEntry>()
}

/** One listener: the activity it watches, who hears the layout and the layout it heard last. */
class LayoutListenerEntry(@JvmField val activity: Activity, @JvmField val consumer: Consumer<LayoutInfo>) {
    @JvmField
    var lastInfo: LayoutInfo? = null
}

typealias LayoutInfo = WindowLayoutInfo
