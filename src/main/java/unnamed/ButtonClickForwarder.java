/*
 * Turns a menu item click into a click on the held button, so the button's own listeners run, and
 * returns true so the menu treats the click as consumed.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.Button;

import com.google.android.material.button.MaterialButtonGroup;

public final class ButtonClickForwarder implements MenuItem.OnMenuItemClickListener {
   public final Button button;

   public ButtonClickForwarder(Button button) {
      this.button = button;
   }

   @Override
   public final boolean onMenuItemClick(MenuItem item) {
      Object ignored = MaterialButtonGroup.K;
      button.performClick();
      return true;
   }
}
