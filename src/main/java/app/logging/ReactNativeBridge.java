/*
 * Exposes the hybrid support behaviour of HybridSupportAdapter under the ReactNativeSupport
 * interface, bound to one ProfilingManager.
 */
package app.logging;

import com.tortazo.threatmetrix.ReactNativeSupport;

public class ReactNativeBridge extends HybridSupportAdapter implements ReactNativeSupport {
    public ReactNativeBridge(ProfilingManager manager) {
        super(manager);
    }
}
