package unnamed

import android.animation.Animator

/** Player controls with an overflow row shown and hidden by animators. */
interface OverflowControls {
  val showOverflowAnimator: Animator
  val hideOverflowAnimator: Animator

  fun resetHideTimer()
}
