package unnamed

import android.widget.ImageView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentContainerView
import com.dramenix.gameservices.core.ui.NavigationDrawerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView

/** View binding of activity_main; the root is the drawer layout itself. */
class ActivityMainBinding(
    val rootLayout: DrawerLayout,
    val appBar: AppBarLayout,
    val bottomNavigation: BottomNavigationView,
    val drawerLayout: DrawerLayout,
    val navHostFragment: FragmentContainerView,
    val navigationDrawer: NavigationDrawerView,
    val rewardsToolbarActions: RewardsToolbarActionsBinding,
    val toolbar: MaterialToolbar,
    val toolbarLogo: ImageView,
    val toolbarTitleCentered: TextView,
    val walletToolbar: WalletToolbarBinding,
)
