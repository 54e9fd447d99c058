/*
 * Reads the default WebView user agent for the activity and stores it in the tracker's
 * lastFocusName field.
 */
package app.telemetry;

import android.app.Activity;
import android.webkit.WebSettings;

class UserAgentTask implements Runnable {
    public static int userAgentCounter = 4845;
    final Activity activity;
    final FocusTracker focusTracker;

    public UserAgentTask(FocusTracker focusTracker, Activity activity) {
        this.focusTracker = focusTracker;
        this.activity = activity;
    }

    @Override
    public void run() {
        // getDefaultUserAgent needs a Context, and the activity serves as that context.
        this.focusTracker.lastFocusName = WebSettings.getDefaultUserAgent(this.activity);
    }
}
