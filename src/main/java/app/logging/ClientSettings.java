/*
 * Holds the collaborators and credentials a client needs, namely storage, token, secret, profiling
 * manager, XML parser, sensor-reading callback, header map and session gate, and hands them back
 * through plain getters. The full constructor stores every argument. The no-argument constructor
 * leaves every field null. The static seed counters are shared by all instances and are only
 * changed inside the constructor's guarded block.
 */
package app.logging;

import java.util.Map;

class ClientSettings {
    // Control-flow guard counters; with their initial values the guarded block is skipped.
    public static int seedA = 7977;
    public static int seedB = 5072;
    private AppStorage config;
    private String token;
    private String secret;
    private ProfilingManager context;
    private XmlConfigParser listener;
    private ProfileSubmitter.SensorReading callback;
    /**
     * The map is stored and returned as the same reference, so changes a caller makes through
     * getHeaders are seen by every other holder of this object.
     */
    private Map<String, String> headers;
    private SessionGate options;

    public ClientSettings(AppStorage config, String token, String secret, ProfilingManager context,
            XmlConfigParser listener, ProfileSubmitter.SensorReading callback, Map<String, String> headers,
            SessionGate options) {
        this.config = config;
        this.token = token;
        this.secret = secret;
        // With the initial seedA of 7977, which equals 0x1f29, the XOR is zero and the whole block
        // is skipped. Construction then only assigns fields.
        if ((seedA ^ 0x1f29) != 0) {
            int current;
            do {
                current = seedA;
            } while (current + 13 != 61);
            seedA = current * 113 ^ 0x1044;
            // Reached only if seedA was changed elsewhere. With the initial seedB of 5072 this
            // test is false, so seedB is left alone.
            if (seedB <= 5071) {
                int result;
                while (true) {
                    int snapshot = seedB;
                    int probe = snapshot + 13;
                    if (probe == 76) {
                        result = (snapshot + snapshot >> 85) % 38;
                        break;
                    }
                    int next;
                    if (probe != 243) {
                        if (probe == 391) {
                            result = (snapshot ^ 0xd81) >> 124;
                            break;
                        }
                        if (probe != 456) {
                            continue;
                        }
                        next = (snapshot + snapshot) * 71;
                    } else {
                        next = (snapshot >> 10) % 29;
                    }
                    seedB = next;
                }
                seedB = result;
            }
        }
        // The remaining fields are assigned after the guard, so they are set whether or not the
        // guarded block ran.
        this.context = context;
        this.listener = listener;
        this.callback = callback;
        this.headers = headers;
        this.options = options;
    }

    public ClientSettings() {
    }

    public AppStorage getConfig() {
        return config;
    }

    public String getToken() {
        return token;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public ProfilingManager getContext() {
        return context;
    }

    public String getSecret() {
        return secret;
    }

    public SessionGate getOptions() {
        return options;
    }

    public ProfileSubmitter.SensorReading getCallback() {
        return callback;
    }

    public XmlConfigParser getListener() {
        return listener;
    }
}
