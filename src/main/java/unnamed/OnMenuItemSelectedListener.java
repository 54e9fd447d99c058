/*
 * Single-method callback that receives a selected menu item and returns a boolean result.
 */
package unnamed;

import android.view.MenuItem;

public interface OnMenuItemSelectedListener {

    boolean onMenuItemClick(MenuItem item);
}
