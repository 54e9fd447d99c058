/*
 * Keeps a navigation bar's checked item in step with the NavController's current destination,
 * holding the bar only through a weak reference so the listener does not keep it alive, and
 * unregistering itself once the bar has been collected.
 */
package unnamed;

import androidx.navigation.FloatingWindow;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import com.google.android.material.navigation.NavigationBarView;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import java.lang.ref.WeakReference;

public final class MenuItemSelectionListener implements NavController.OnDestinationChangedListener {
    public final WeakReference menuViewRef;
    public final NavController navController;

    public MenuItemSelectionListener(WeakReference weakReference, NavController navController) {
        this.menuViewRef = weakReference;
        this.navController = navController;
    }

    @Override
    public final void onDestinationChanged(NavController navController, NavDestination componentBase, Bundle bundle) {
        componentBase.getClass();
        NavigationBarView dVar = (NavigationBarView) this.menuViewRef.get();
        if (dVar == null) {
            // The menu view is gone, so stop listening
            this.navController.removeOnDestinationChangedListener(this);
        } else if (!(componentBase instanceof FloatingWindow)) {
            Menu menu = dVar.getMenu();
            menu.getClass();
            int size = menu.size();
            for (int i = 0; i < size; i++) {
                MenuItem item = menu.getItem(i);
                item.getClass();
                // Each item whose id ChainUtils.containsEntryId finds for the destination is
                // checked; no item is unchecked explicitly here.
                if (ChainUtils.containsEntryId(item.getItemId(), componentBase)) {
                    item.setChecked(true);
                }
            }
        }
    }
}
