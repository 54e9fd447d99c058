package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver

/**
 * What MainActivity uses of androidx.core:core-splashscreen (that artifact is not on Maven
 * Central): the first frame is held back while the keep-on-screen condition holds, and the exit
 * listener is called once it lets go. The app theme is the manifest theme, so install() has no
 * theme to switch.
 */
open class SplashController(val activity: Activity) {

    /** Called once the splash may leave; [splashView] is null where no separate splash view exists. */
    fun interface ExitListener {
        fun onSplashScreenExit(splashView: View?)
    }

    private var exitListener: ExitListener? = null

    open fun install() {}

    open fun setKeepOnScreenCondition(condition: Flagged) {
        val content = activity.findViewById<View>(android.R.id.content)
        content.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                if (condition.isFlagged()) return false
                content.viewTreeObserver.removeOnPreDrawListener(this)
                exitListener?.onSplashScreenExit(null)
                return true
            }
        })
    }

    open fun setOnExitAnimationListener(listener: ExitListener) {
        exitListener = listener
    }
}
