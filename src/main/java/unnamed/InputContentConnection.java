/*
 * Wraps an input connection so that committed rich content is offered to a callback first. If the
 * callback declines, the content falls through to the wrapped connection.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class InputContentConnection extends InputConnectionWrapper {
    public final SwitchAdapter callback;
    public InputContentConnection(InputConnection connection, SwitchAdapter callback) {
        // The wrapper is created as not mutable, so its target connection cannot be replaced
        // later.
        super(connection, false);
        this.callback = callback;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle options) {
        BackButtonBinding wrapIfValid;
        // InputContentInfo exists only from API 25. On older versions, or when the info is null,
        // the callback receives null.
        if (inputContentInfo != null && Build.VERSION.SDK_INT >= 25) {
            wrapIfValid = new BackButtonBinding(new InputContentWrapper(inputContentInfo), (byte)1);
        } else {
            wrapIfValid = null;
        }
        // A true result means the callback consumed the content, and the wrapped connection never
        // sees it.
        if (this.callback.commitContent(wrapIfValid, flags, options)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, options);
    }
}
