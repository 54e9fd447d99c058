package app.logging;

import android.content.Context;
import android.net.ConnectivityManager;

import com.tortazo.threatmetrix.PktVZm;

public abstract class BaseNetworkProvider implements VpnInfoProvider {
    public static int maxRetries = 6182;
    public static int backoffMs = 8179;
    protected boolean vpnChecked;
    static String serviceName;

    static {
        initServiceName(false);
    }

    public BaseNetworkProvider() {
        super();
        this.vpnChecked = false;
    }

    public ConnectivityManager getConnectivityManager(Context context) {
        Object service = context.getSystemService(serviceName.intern());
        return (ConnectivityManager) ((service instanceof ConnectivityManager) ? service : null);
    }
    public static void initServiceName(boolean init) {
        serviceName = PktVZm.PTaTDm("", (CellConstants.seedI>>>16) & 0xffff ^ 52698 );
    }
}
