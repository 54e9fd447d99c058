package unnamed

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver

import androidx.fragment.app.FragmentActivity

class FullyDrawnExecutor(private val activity: FragmentActivity) :
    ReportExecutor, ViewTreeObserver.OnDrawListener, Runnable {
    /**
     * Pending command, run on the next draw and then cleared.
     */
    private var runnable: Runnable? = null

    // Whether this executor is registered as a draw listener.
    private var listening = false

    // Past this uptime, a draw without a pending runnable stops the listening.
    private val deadlineTime = SystemClock.uptimeMillis() + DEADLINE_UPTIME_MS

    /**
     * Adds the listener only once; repeat calls are ignored while listening.
     */
    fun registerDrawListener(view: View) {
        if (!listening) {
            listening = true
            val observer = view.viewTreeObserver
            observer.addOnDrawListener(this)
        }
    }

    /**
     * Replaces any command that has not run yet.
     */
    override fun execute(command: Runnable) {
        runnable = command
        val decorView = activity.window.decorView
        if (listening) {
            // We've already set up our draw listener, so we can simply invalidate
            if (Looper.myLooper() == Looper.getMainLooper()) {
                decorView.invalidate()
            } else {
                decorView.postInvalidate()
            }
        } else {
            // Not listening yet: defer to the next animation frame.
            decorView.postOnAnimation(DeferredDrawRunnable(this, 10))
        }
    }

    override fun onDraw() {
        val runnable = runnable
        if (runnable != null) {
            runnable.run()
            this.runnable = null
            val fullyDrawnReporter = activity.fullyDrawnReporter
            // The reported flag is read under the reporter's lock.
            val didReport = synchronized(fullyDrawnReporter.lock) {
                fullyDrawnReporter.isFullyDrawnReported
            }
            // Android forbids removing an OnDrawListener inside onDraw, so removal is posted to
            // run later.
            if (didReport) {
                listening = false
                // run() removes the draw listener once posted
                activity.window.decorView.post(this)
            }
        } else if (SystemClock.uptimeMillis() > deadlineTime) {
            // Past the deadline: stop listening
            listening = false
            // Same posted removal as above, so onDraw never removes the listener itself.
            activity.window.decorView.post(this)
        }
    }

    override fun run() {
        activity.window.decorView.viewTreeObserver.removeOnDrawListener(this)
    }

    companion object {
        const val DEADLINE_UPTIME_MS = 10 * 1000L
    }
}
