package unnamed

import android.view.View
import android.view.ViewGroup

/** Splash exit: the splash view, where there is one, is taken off the screen at once. */
class ExitAnimationListener(private val kind: Byte) : SplashController.ExitListener {
    override fun onSplashScreenExit(splashView: View?) {
        (splashView?.parent as? ViewGroup)?.removeView(splashView)
    }
}
