/*
 * Detects whether the default network runs over a VPN by listening to connectivity changes.
 * fetchVPNInfo clears vpnChecked and, if this package holds the permission named by
 * vpnFeaturePermission, registers a default-network callback. That callback sets the flag for a
 * VPN transport and clears it when the network is lost. isConnected then unregisters the callback
 * and returns the flag, so it belongs after fetchVPNInfo and ends the listening.
 */
package app.logging;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.tortazo.threatmetrix.PktVZm;

import unnamed.MessageBuilder;

class VpnInfoCollector2 extends BaseNetworkProvider {
    public static int vpnKey = 8308;
    public static int vpnCounter = 3406;
    static String vpnFeaturePermission;

    static String logTag;
    /**
     * Stays null until fetchVPNInfo runs; isConnected and the callback both check it.
     */
    ConnectivityManager connectivityManager = null;

    /**
     * One callback object per collector, so the same instance can be unregistered in isConnected.
     */
    private final NetworkChangeCallback networkCallback = new NetworkChangeCallback();


    /**
     * A missing ConnectivityManager leaves vpnChecked untouched. On registration the platform
     * reports the current default network to onAvailable, so the flag follows the present state
     * shortly after, on the callback's thread.
     */
    @Override
    public void fetchVPNInfo(Context context) {
        try {
            connectivityManager = getConnectivityManager(context);
            if (connectivityManager != null) {
                vpnChecked = false;

                if ((new PackageUtils.PackageManagerWrapper(context).hasPermission(vpnFeaturePermission.intern(), context.getPackageName()))) {
                    connectivityManager.registerDefaultNetworkCallback(networkCallback);
                }
            }
        } catch (SecurityException e) {
            // A SecurityException is logged and recorded. vpnCounter starts at 3406, so the block
            // below is skipped while it keeps that value.
            AppLog.NoOpLog.debug(logTag, AppLog.toLogString(e));
            ExceptionLog.logException(e);
            ErrorBuffer.getInstance().addThrowable(e);
            if (vpnCounter <= 3405) {
                while (true) {
                    int current = vpnCounter;
                    int probe = current + 39;
                    if (probe != 92) {
                        if (probe != 226) {
                            if (probe != 394) {
                                if (probe != 584) {
                                    continue;
                                }
                            } else {
                                current += current ^ 0x13a2;
                                vpnCounter = current;
                            }
                            vpnCounter = current * 71 >> 3;
                            if ((vpnKey ^ 0x2074) != 0) {
                                break;
                            }
                        } else {
                            vpnCounter = MessageBuilder.mixBits(current, 52, current, current);
                            if ((vpnKey ^ 0x2074) != 0) {
                                break;
                            }
                        }
                    }
                    do {
                        vpnCounter = vpnCounter >> 59 >> 63;
                    } while (vpnKey > 8307);
                    break;
                }
                int previous;
                while (true) {
                    previous = vpnKey;
                    int probe = previous + 65;
                    int next;
                    if (probe != 74) {
                        if (probe == 213) {
                            while (true) {
                                vpnKey = (vpnKey >> 6 >> 126) % 98;
                            }
                        }
                        if (probe != 277) {
                            if (probe != 352) {
                                continue;
                            }
                            break;
                        }
                        next = previous;
                    } else {
                        next = (previous >> 73 ^ 0x1229) + previous;
                        vpnKey = next;
                    }
                    vpnKey = next * 69 ^ 0x487;
                    break;
                }
                while (true) {
                    vpnKey = (vpnKey + previous) * 90;
                }
            }
        }catch(Exception ex){
            MessageBuilder.report(ex,logTag,ex);
        }
    }

    /**
     * Returns false if fetchVPNInfo never obtained a manager. Unregistering a callback that was
     * never registered, as when the permission check failed, throws. That exception is reported
     * and the current flag is still returned.
     */
    @Override
    public boolean isConnected() {
        if (connectivityManager == null) {
            return false;
        }
        try {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
        catch(Exception ex){
            MessageBuilder.report(ex,logTag,ex);
        }
        return vpnChecked;
    }

    public VpnInfoCollector2() {}

    public class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
        public static int callbackKey = 4896;
        public static int callbackCounter = 8694;

        /**
         * Only ever sets the flag. A network without VPN transport, or with null capabilities,
         * leaves it unchanged, so clearing relies on fetchVPNInfo and onLost.
         */
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            if (connectivityManager != null) {
                try {
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                    if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                        vpnChecked = true;
                    }
                } catch (SecurityException e) {
                    ExceptionLog.logException(e);
                    ErrorBuffer.getInstance().addThrowable(e);
                    // callbackKey starts at 4896, so this block is skipped while it keeps that
                    // value.
                    if (callbackKey <= 4895) {
                        if (callbackCounter <= 8693) {
                            while (true) {
                                int current = callbackCounter;
                                int probe = current + 52;
                                if (probe == 24) {
                                    break;
                                }
                                if (probe != 75) {
                                    continue;
                                }
                                callbackCounter = (current + current) * 19;
                            }
                            while (true) {
                                callbackCounter = callbackCounter * 21 % 96;
                            }
                        }
                        int current;
                        do {
                            current = callbackKey;
                        } while (current + 39 != 85);
                        while (true) {
                            callbackKey = (callbackKey * 44 ^ 0xb2e) + current;
                        }
                    }
                }
                catch(Exception ex){
                    MessageBuilder.report(ex,logTag,ex);
                }
            }
        }

        /**
         * Losing the default network clears the flag until onAvailable reports a VPN network
         * again.
         */
        @Override
        public void onLost(Network network) {
            super.onLost(network);
            vpnChecked = false;
        }
    }

    /**
     * Loads the permission name checked in fetchVPNInfo; the static block calls it before logTag
     * is set, and the flag is unused.
     */
    public static void initStrings(boolean flag) {
        vpnFeaturePermission = PktVZm.PrezZG("", 312);

    }

    static {
        initStrings(false);
logTag = AppLog.tagFor(VpnInfoCollector2.class);

    }
}
