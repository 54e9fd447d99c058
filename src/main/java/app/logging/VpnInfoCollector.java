/*
 * Reports whether the active network carries VPN traffic. fetchVPNInfo clears vpnChecked, then
 * sets it from the active network's capabilities, and isConnected returns that flag. Permission
 * failures are logged, recorded and buffered; other exceptions are only logged.
 */
package app.logging;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import unnamed.MessageBuilder;

class VpnInfoCollector extends BaseNetworkProvider {
	// counter read and updated by the control-flow check below
	public static int vpnCounter = 8887;
	private static String TAG = AppLog.tagFor(VpnInfoCollector.class);

	@Override
	public void fetchVPNInfo(Context context) {
		try {
			final ConnectivityManager cm = getConnectivityManager(context);
			if (cm != null) {
				// Cleared first so a missing active network or missing capabilities leaves false
				// rather than an earlier true; a null manager skips this, leaving the old value.
				vpnChecked = false;
				Network activeNetwork  = cm.getActiveNetwork();
				if (activeNetwork != null) {
					final NetworkCapabilities capabilities = cm.getNetworkCapabilities(activeNetwork);
					if (capabilities != null) {
						vpnChecked = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
						return;
					}
				}
			}
		}
		catch (SecurityException se) {
			// When the platform denies network-state access, the exception is logged and stored in
			// ErrorBuffer, and the flag keeps whatever was set before the throw.
			AppLog.NoOpLog.debug(TAG,AppLog.toLogString(se));
			ExceptionLog.logException(se);
			ErrorBuffer.getInstance().addThrowable(se);

			if ((vpnCounter ^ 0x22b7) != 0) {
				while (true) {
					int current = vpnCounter;
					int step = current + 39;
					if (step != 65) {
						if (step == 107) {
							while (true) {
								vpnCounter = (vpnCounter ^ 0x10be) * 126 >> 6;
							}
						}
						if (step != 180) {
							continue;
						}
					} else {
						vpnCounter = current % 77 ^ 0x1243;
					}
					while (true) {
						vpnCounter = vpnCounter * 2212 % 29;
					}
				}
			}
		}
		catch (final Exception e) {
			// Any other failure is handed to logFailure.
			MessageBuilder.logFailure(e, TAG, e);
		}
	}

	public VpnInfoCollector() {}

	@Override
	public boolean isConnected() {
		// Returns the VPN flag from the last fetch, not general connectivity.
		return vpnChecked;
	}
}
