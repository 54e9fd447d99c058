package unnamed

import android.animation.ValueAnimator
import com.airbnb.lottie.LottieAnimationView

/**
 * The launcher's intro animation. [onPlay] runs when it starts playing, [onFinish] once it is done
 * (or skipped); [handled] keeps the finish path to one run and [released] is set when the view goes.
 */
class IntroController(
    val animationView: LottieAnimationView,
    val onPlay: () -> Unit,
    val onFinish: () -> Unit,
) {
    var released: Boolean = false
    var handled: Boolean = false

    /** The intro has something to show. */
    val canPlay: Boolean get() = animationView.composition != null

    /** Animations are switched off on the device, or there is no intro to show: routing goes on without it. */
    val skipIntro: Boolean get() = !ValueAnimator.areAnimatorsEnabled() || !canPlay

    fun stop() {
        animationView.cancelAnimation()
    }
}
