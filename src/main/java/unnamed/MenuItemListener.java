package unnamed;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarView;

/**
 * R8's name for the bottom navigation's item listener as CallbackDispatcher implements it
 * (MainActivity sets it on the bottom navigation): its onMenuItemClick is the item selection.
 */
public interface MenuItemListener extends NavigationBarView.OnItemSelectedListener {
    boolean onMenuItemClick(MenuItem item);

    @Override
    default boolean onNavigationItemSelected(MenuItem item) {
        return onMenuItemClick(item);
    }
}
