package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** Listens to the intro animation: when it ends, the intro's finish runs unless the launcher view is gone. */
class AnimatorCallbacks(private val controller: IntroController, private val kind: Byte) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        controller.animationView.removeAnimatorListener(this)
        if (!controller.released) controller.onFinish.invoke()
    }
}
