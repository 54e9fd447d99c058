package unnamed

import androidx.fragment.app.Fragment

/**
 * The games screen's way back to the lottery app that opened it (kind 0: the wallet toolbar's back
 * button, set on MainActivity while the games screen is shown; 1: the lobby's lottery entry): the
 * task goes to the back, returning to the app below it.
 */
class LotteryListener(private val fragment: Fragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        fragment.activity?.moveTaskToBack(true)
    }
}
