/*
 * Navigation parameters that keep a session key. The constructor rejects null for both arguments
 * through getClass but stores only sessionKey, not the intent.
 */
package unnamed;

import io.primer.android.PrimerSessionIntent;
import io.primer.android.paymentmethods.core.ui.navigation.NavigationParams;

import java.io.Serializable;

public abstract class SessionNavigationParams implements Serializable, NavigationParams {
    public final String sessionKey;

    public SessionNavigationParams(String sessionKey, PrimerSessionIntent primerSessionIntent) {
        sessionKey.getClass();
        primerSessionIntent.getClass();
        this.sessionKey = sessionKey;
    }
}
