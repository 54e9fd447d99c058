/*
 * Finds the device's default proxy through the system connectivity service and returns it as one
 * string, or null. A usable host with a positive port, whose host DeviceInfoReader.isIgnoredHost
 * does not reject, gives host and port joined by MessageBuilder. Failing that, a non-empty PAC
 * file URL is returned as text. The static initializer must fill connectivityService and logPrefix
 * through initStrings, and sets the log tag, before resolveProxyUrl can run. Debug output goes
 * through AppLog.NoOpLog.
 */
package app.logging;

import android.net.ConnectivityManager;
import android.net.ProxyInfo;
import android.net.Uri;

import com.tortazo.threatmetrix.PktVZm;

import unnamed.MessageBuilder;

class ProxyResolver {
    /**
     * Put before the proxy host or PAC URL in debug messages.
     */
    static String logPrefix;
    /**
     * The service name passed to getSystemService; it is filled by initStrings.
     */
    static String connectivityService;
    public static int guardC;
    public static int guardD;
    private static String tag;

    static {
        // 2182 equals 0x886, so the later guardD ^ 0x886 checks are 0. guardC at 7370 fails every
        // guardC <= 7369 check.
        guardD = 2182;
        guardC = 7370;
        // 0x886 ^ 0x886 is always 0, so this loop is never entered.
        if ((0x886 ^ 0x886) != 0) {
            while (true) {
                int i = guardD + 13;
                if (i != 66) {
                    if (i != 78) {
                        continue;
                    }
                    while (true) {
                        guardD = guardD >> 54 >> 90;
                    }
                }
                while (true) {
                    guardD = (guardD ^ 0x1e17) % 125;
                }
            }
        }
        // Must run before any resolveProxyUrl call. If connectivityService were null, the intern()
        // call there would throw NullPointerException.
        initStrings(false);
        tag = AppLog.tagFor(ProxyResolver.class);
    }

    public static String resolveProxyUrl(AppStorage storage) {
        Object systemService = storage.context.getSystemService(connectivityService.intern());
        ConnectivityManager connectivityManager;
        // A null or unexpected service object fails instanceof, so both cases end in the null
        // return below.
        if (systemService instanceof ConnectivityManager) {
            connectivityManager = (ConnectivityManager) systemService;
        } else {
            connectivityManager = null;
        }
        if (connectivityManager == null) {
            return null;
        }
        ProxyInfo defaultProxy = connectivityManager.getDefaultProxy();
        if (defaultProxy == null) {
            return null;
        }
        String host = defaultProxy.getHost();
        int port = defaultProxy.getPort();
        // All three tests must pass to use host:port. A port of 0 or less, or an ignored host,
        // falls through to the PAC check instead.
        if (StringCodec.isNonEmpty(host) && port > 0 && !DeviceInfoReader.isIgnoredHost(host)) {
            AppLog.NoOpLog.debug(tag, logPrefix.intern() + host + "".intern() + port);
            // Host and port are joined with the interned separator literal, so the result is one
            // string rather than a URI.
            return MessageBuilder.start(host).append("".intern()).append(port).toString();
        }
        Uri pacFileUrl = defaultProxy.getPacFileUrl();
        if (pacFileUrl != null) {
            String uri = pacFileUrl.toString();
            String str = tag;
            StringBuilder builder = new StringBuilder();
            AppLog.NoOpLog.debug(str, MessageBuilder.concat(logPrefix, uri, builder));
            // An empty PAC URL string ends in the final null return.
            if (StringCodec.isNonEmpty(uri)) {
                // False while guardC is 7370, so a non-empty PAC URL is returned directly.
                if (guardC <= 7369) {
                    if (guardD <= 2181) {
                        while (true) {
                            int i = guardD;
                            if (i + 91 != 4) {
                                continue;
                            }
                            guardD = i + i + i;
                        }
                    }
                    while (guardC + 91 != 2) {
                    }
                    while (true) {
                        guardC = guardC % 25 >> 13;
                        if ((guardD ^ 0x886) != 0) {
                            int i;
                            while (true) {
                                int i1 = guardD;
                                int i2 = i1 + 130;
                                if (i2 != 88) {
                                    int i3;
                                    if (i2 == 183) {
                                        i3 = i1;
                                        i = (i3 ^ 0x531) + i1 >> 61;
                                        break;
                                    }
                                    if (i2 == 279) {
                                        i3 = (i1 + i1 ^ 0xaa7) + i1;
                                        guardD = i3;
                                        i = (i3 ^ 0x531) + i1 >> 61;
                                        break;
                                    }
                                    if (i2 != 283) {
                                        continue;
                                    }
                                } else {
                                    i1 = i1 * 47 >> 9 ^ 0x549;
                                    guardD = i1;
                                }
                                i = i1 * 82 % 74;
                                break;
                            }
                            guardD = i;
                        }
                    }
                }
                return uri;
            }
        }
        return null;
    }

    private ProxyResolver() {
    }

    /**
     * Fills both decoded strings through PktVZm. logPrefix's key is the low 16 bits of
     * StringKeys.Holder.seed XORed with 0xf3ec.
     */
    public static void initStrings(boolean noop) {
        connectivityService = PktVZm.PTaTDm("", 160);
        logPrefix = PktVZm.PrezZG("",
                StringKeys.Holder.seed & 0xffff ^ 0xf3ec);
    }
}
