/*
 * Drawer click listener whose action depends on menuType. With 0, it logs a click on the profile
 * header and navigates to the profile fragment. With any other value, it closes the drawers. Both
 * paths do nothing when the drawer view has no callbacks set.
 */
package unnamed;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.dramenix.gameservices.R;
import com.dramenix.gameservices.core.ui.NavigationDrawerView;

public final class NavigationDrawerClickListener implements View.OnClickListener {
    public final byte menuType;
    public final NavigationDrawerView drawerView;

    @Override
    public final void onClick(View view) {
        byte b = this.menuType;
        NavigationDrawerView navigationDrawerView = this.drawerView;
        switch (b) {
            case 0:
                NavigationDrawerCallbacks profileCallbacks = navigationDrawerView.callbacks;
                if (profileCallbacks != null) {
                    // The callbacks must be a DrawerHostCallbacks and the target's drawerViewModel
                    // must be a BalanceCardViewModel; either cast fails with ClassCastException
                    // otherwise.
                    NavigationDrawerHost navigationPresenter = ((DrawerHostCallbacks) profileCallbacks).target;
                    ((BalanceCardViewModel) navigationPresenter.drawerViewModel).analytics.logClick("menu_profile_header", "hamburger_menu", null);
                    // Runs only after the analytics click has been logged.
                    navigationPresenter.navigate(R.id.profileFragment);
                }
                return;
            default:
                NavigationDrawerCallbacks closeCallbacks = navigationDrawerView.callbacks;
                if (closeCallbacks != null) {
                    ((DrawerLayout) ((DrawerHostCallbacks) closeCallbacks).target.drawerLayout).closeDrawers();
                }
                return;
        }
    }

    /**
     * The byte selects the branch in onClick: 0 for the profile header, any other value to close
     * the drawers.
     */
    public NavigationDrawerClickListener(NavigationDrawerView navigationDrawerView, byte b) {
        this.menuType = b;
        this.drawerView = navigationDrawerView;
    }
}
