package unnamed

import com.dramenix.gameservices.MainActivity
import com.dramenix.gameservices.R

/** The rewards toolbar action of MainActivity (shown on the rewards screen): opens the rewards points history. */
class SessionStarter(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.navController.navigate(R.id.rewardsInfoFragment)
    }
}
