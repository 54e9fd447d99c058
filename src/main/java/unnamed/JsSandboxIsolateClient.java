/*
 * Binder interface whose DESCRIPTOR is built at class load by turning each '$' into '.'.
 */
package unnamed;

import android.os.IInterface;

public interface JsSandboxIsolateClient extends IInterface {
    String DESCRIPTOR = "org$chromium$android_webview$js_sandbox$common$IJsSandboxIsolateClient".replace('$', '.');
}
