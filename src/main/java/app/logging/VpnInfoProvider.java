package app.logging;

import android.content.Context;

public interface VpnInfoProvider {
    boolean isConnected();
    void fetchVPNInfo(Context context);
}
