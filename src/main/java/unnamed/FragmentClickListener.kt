package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.dramenix.gameservices.R

/**
 * Click handlers of the onboarding screens, by kind: 4 the welcome screen's login / sign-up button
 * (on to phone entry), 2 the states picker's close button.
 */
class FragmentClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val navController = NavHostFragment.findNavController(fragment)
        when (kind) {
            4 -> if (navController.currentDestination?.id == R.id.welcomeFragment) {
                navController.navigate(R.id.action_welcome_to_phone_entry)
            }
            2 -> navController.popBackStack()
        }
    }
}
