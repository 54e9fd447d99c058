/*
 * Stand-in for the Optimove mobile SDK (com.optimove.android), which no registry this build
 * reaches serves. Only the members the merged classes in unnamed/ call, under the names they use;
 * it fetches nothing from a server.
 */
package com.optimove.android.main.sdk_configs.configs;

import java.util.Collections;
import java.util.Map;

/**
 * The tenant's SDK configuration: event definitions (a), logging (b), Optitrack (c) and realtime
 * (d) settings, tenant id (e) and which reporters are on (f realtime, g Optitrack).
 */
public class Configs {
    /** Logging settings: the log endpoint (a) and whether production logs are on (b). */
    public static class LogsConfigs {
        public String a() {
            return "";
        }

        public boolean b() {
            return false;
        }
    }

    /** Optitrack settings: its endpoint (a). */
    public static class OptitrackConfigs {
        public String a() {
            return "";
        }
    }

    /** Realtime settings: its endpoint (a). */
    public static class RealtimeConfigs {
        public String a() {
            return "";
        }
    }

    private final int tenantId;

    public Configs(int tenantId) {
        this.tenantId = tenantId;
    }

    public Map<String, Object> a() {
        return Collections.emptyMap();
    }

    public LogsConfigs b() {
        return new LogsConfigs();
    }

    public OptitrackConfigs c() {
        return new OptitrackConfigs();
    }

    public RealtimeConfigs d() {
        return new RealtimeConfigs();
    }

    public int e() {
        return tenantId;
    }

    public boolean f() {
        return false;
    }

    public boolean g() {
        return false;
    }
}
