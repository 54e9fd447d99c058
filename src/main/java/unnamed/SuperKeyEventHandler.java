/*
 * Contract for a single method that takes a KeyEvent and returns a boolean result.
 */
package unnamed;

import android.view.KeyEvent;

public interface SuperKeyEventHandler {
    boolean superDispatchKeyEvent(KeyEvent keyEvent);
}
