/*
 * Checks whether any network known to the ConnectivityManager uses a VPN transport and keeps the
 * answer in vpnChecked, which isConnected returns. fetchVPNInfo resets the flag, scans each
 * network's capabilities and stops at the first VPN match. A SecurityException is logged and
 * buffered, and any other exception goes to MessageBuilder.reportException; none of them
 * propagates.
 */
package app.logging;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import unnamed.MessageBuilder;

class VpnDetector extends BaseNetworkProvider {
    private static String logTag = AppLog.tagFor(VpnDetector.class);

    @Override
    public void fetchVPNInfo(Context context) {
        try {
            ConnectivityManager connectivityManager = getConnectivityManager(context);
            // When no manager is returned, the flag keeps its previous value.
            if (connectivityManager != null) {
                // The flag is reset before scanning, so an exception during the scan leaves it
                // false.
                this.vpnChecked = false;
                for (Network network : connectivityManager.getAllNetworks()) {
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                    // Transport 4 is NetworkCapabilities.TRANSPORT_VPN; a network with null
                    // capabilities is skipped.
                    if (networkCapabilities != null && networkCapabilities.hasTransport(4)) {
                        this.vpnChecked = true;
                        return;
                    }
                }
            }
        } catch (SecurityException e) {
            AppLog.NoOpLog.debug(logTag, AppLog.toLogString(e));
            ExceptionLog.logException(e);
            ErrorBuffer.getInstance().addThrowable(e);
        } catch (Exception e2) {
            MessageBuilder.reportException(e2, logTag, e2);
        }
    }

    public VpnDetector() {}

    @Override
    public boolean isConnected() {
        // Returns the result of the last fetchVPNInfo scan, not a live check.
        return this.vpnChecked;
    }
}
