package unnamed

import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView

/** View binding of fragment_launcher. */
class LauncherBinding(val root: FrameLayout, val introLottie: LottieAnimationView)
