/*
 * Picks one of five startup actions for a FragmentActivity from the kind byte and runs it when
 * invoked as a no-argument function, returning that action's result.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity

internal class ActivityInitializer(
    private val activity: FragmentActivity,
    private val kind: Byte
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind.toInt()) {
        0 -> {
            activity.reportFullyDrawn()
            Unit
        }
        1 -> ComponentActivity.f(activity)
        2 -> {
            val input = w01()
            activity.navigationEventDispatcher.b(input)
            // Case 2 hands the new object to the dispatcher and also returns it to the caller.
            input
        }
        3 -> qm4(activity.application, activity, activity.intent?.extras)
        else -> {
            val dispatcher = fj3(ActivityAction(activity, 1))
            // From API 33 the dispatcher is hooked to the lifecycle, always on the main thread
            if (Build.VERSION.SDK_INT >= 33) {
                // Off the main thread the observer registration is posted to the main looper; on
                // it, the observer is added at once.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Handler(Looper.getMainLooper()).post(PostedAction(activity, dispatcher, 12))
                } else {
                    activity.lifecycle.a(DispatcherObserver(dispatcher, activity, 0))
                }
            }
            dispatcher
        }
    }
}
