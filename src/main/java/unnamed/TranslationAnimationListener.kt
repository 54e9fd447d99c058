/*
 * Listens to both the Animator running a view's translation and the Transition that owns it.
 * Construction takes and clears any position left in the transition_position tag. A cancelled
 * transition stores the view's on-screen location there, while a normal end clears it. Pause parks
 * the view at the terminal translation and resume restores where it was. Animation cancel and
 * transition end both leave the view at the terminal translation.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.transition.Transition

/**
 * Keeps the position a translation animation reached when it is cancelled (as the transition_position
 * tag on the scene-root view) and puts the view's translation back when it ends.
 */
class TranslationAnimationListener(
    private val movingView: View,
    private val viewInHierarchy: View,
    private val terminalX: Float,
    private val terminalY: Float,
) : AnimatorListenerAdapter(), Transition.TransitionListener {
    private var transitionPosition: IntArray? = null
    private var pausedX = 0f
    private var pausedY = 0f
    /**
     * Set by either cancel callback; once it is set, the end callbacks leave the stored position
     * in the tag.
     */
    private var isTransitionCanceled = false

    init {
        transitionPosition = viewInHierarchy.getTag(com.dramenix.gameservices.R.id.transition_position) as IntArray?
        if (transitionPosition != null) viewInHierarchy.setTag(com.dramenix.gameservices.R.id.transition_position, null)
    }

    override fun onAnimationCancel(animation: Animator) {
        isTransitionCanceled = true
        movingView.translationX = terminalX
        movingView.translationY = terminalY
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!isTransitionCanceled) viewInHierarchy.setTag(com.dramenix.gameservices.R.id.transition_position, null)
    }

    override fun onAnimationPause(animation: Animator) {
        // The current translation is saved before jumping to the terminal values, so
        // onAnimationResume can put the view back mid-animation.
        pausedX = movingView.translationX
        pausedY = movingView.translationY
        movingView.translationX = terminalX
        movingView.translationY = terminalY
    }

    override fun onAnimationResume(animation: Animator) {
        movingView.translationX = pausedX
        movingView.translationY = pausedY
    }

    override fun onTransitionStart(transition: Transition) {}

    override fun onTransitionEnd(transition: Transition) {
        if (!isTransitionCanceled) {
            viewInHierarchy.setTag(com.dramenix.gameservices.R.id.transition_position, null)
        }
        movingView.translationX = terminalX
        movingView.translationY = terminalY
        // The listener detaches itself, so one built for a single run gets no callbacks from later
        // runs of the same transition.
        transition.removeListener(this)
    }

    override fun onTransitionCancel(transition: Transition) {
        isTransitionCanceled = true
        val pos = IntArray(2)
        movingView.getLocationOnScreen(pos)
        viewInHierarchy.setTag(com.dramenix.gameservices.R.id.transition_position, pos)
    }

    override fun onTransitionPause(transition: Transition) {}

    override fun onTransitionResume(transition: Transition) {}
}
